/*
 * Fetches a url with ProgressManager's OkHttp client and stores the body in a public external
 * directory under a time-stamped name. download registers a progress listener in
 * ProgressManager.listeners under the request's url before the call starts. finish removes that
 * listener however the call ends, then posts the final result to the main thread. One shared
 * instance is reached through getInstance.
 */
package com.welsatec.fz.utils.download

import android.content.Context
import android.os.Environment
import android.os.Handler
import android.os.Looper
import com.welsatec.fz.utils.progress.ProgressManager
import com.welsatec.fz.utils.progress.ProgressResponseBody
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException

/**
 * Downloads files into a public directory through ProgressManager's client.
 */
class DownloadManager private constructor() {

    /**
     * OkHttp runs enqueue callbacks on its own threads, so the final result is posted to the main
     * thread through this handler.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Fetches url into the public directory dirType (e.g. Environment.DIRECTORY_DOWNLOADS). The
     * callback runs on the main thread: mode 0 while bytes arrive, then mode 1 with the saved File,
     * or mode -1 (with the HTTP code, 0 when the connection failed) when nothing was saved.
     */
    fun download(
        url: String, context: Context, dirType: String,
        callback: (mode: Int, file: Any?, code: Int, currentByte: Long, totalBytes: Long) -> Unit
    ) {
        val request = Request.Builder().url(url).build()
        // The key must match the url text that ProgressManager's interceptor looks up. It is
        // therefore taken from the built request, whose url the builder has already parsed, rather
        // than from the raw string.
        val key = request.url.toString()
        // Passes each progress report on as mode 0, with no file and code 0.
        ProgressManager.listeners[key] = ProgressResponseBody.ProgressListener { _, current, total ->
            callback(0, null, 0, current, total)
        }
        // Every ending goes through finish, so the listener is removed once. The saved file's
        // length is passed as both current and total bytes, and both are 0 when nothing was saved.
        fun finish(mode: Int, file: File?, code: Int) {
            ProgressManager.listeners.remove(key)
            val size = file?.length() ?: 0
            mainHandler.post { callback(mode, file, code, size, size) }
        }
        ProgressManager.getOkHttpClient().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = finish(-1, null, 0)

            override fun onResponse(call: Call, response: Response) {
                val file = response.use {
                    // Returns from onResponse itself, not just the lambda. A non-2xx response ends
                    // with mode -1 and its HTTP code, e.g. 404, and nothing is written; use still
                    // closes the response.
                    if (!it.isSuccessful) return finish(-1, null, it.code)
                    val dir = Environment.getExternalStoragePublicDirectory(dirType).apply { mkdirs() }
                    // Builds a name such as 1234_video.mp4 for .../files/video.mp4?id=7 saved at
                    // millisecond 1234. The query is dropped, and the time prefix keeps repeated
                    // downloads of one url apart.
                    val target = File(dir, "${System.currentTimeMillis()}_${request.url.pathSegments.last()}")
                    // If the copy fails, the partial file is deleted and the result is null.
                    runCatching { target.outputStream().use { out -> it.body!!.byteStream().copyTo(out) } }
                        .onFailure { target.delete() }
                        .map { target }.getOrNull()
                }
                // Reports mode 1 with the file when the copy succeeded, otherwise -1. The code is
                // the response's HTTP code in both cases.
                finish(if (file != null) 1 else -1, file, response.code)
            }
        })
    }

    companion object {
        private val instance = DownloadManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
