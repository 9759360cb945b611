/*
 * Thin wrappers over Glide: one returns the process-wide Glide instance, the other a request
 * manager for a given context.
 */
package com.welsatec.fz.config

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

object GlideHelper {
    fun getGlide(context: Context): Glide = Glide.get(context)

    fun withContext(context: Context): RequestManager = Glide.with(context)
}
