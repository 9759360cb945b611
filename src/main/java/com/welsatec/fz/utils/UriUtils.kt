/*
 * Turns a Uri into a file system path. For content Uris it reads the media store's DATA column.
 */
package com.welsatec.fz.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore

object UriUtils {
    /**
     * The file path of a file or media store Uri; empty when the store has no path for it.
     */
    @JvmStatic
    fun getPath(context: Context, uri: Uri): String {
        if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path ?: ""
        // Only the first row counts. A null cursor, an empty result and a null DATA value all give
        // an empty string, and use closes the cursor on every path.
        context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
            if (it.moveToFirst()) return it.getString(0) ?: ""
        }
        return ""
    }
}
