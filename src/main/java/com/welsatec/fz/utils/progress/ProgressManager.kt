/*
 * Shares one lazily built OkHttp client whose network interceptor wraps every response body in a
 * ProgressResponseBody. Listeners live in a concurrent map keyed by url text. Callers such as
 * DownloadManager write to the map, and OkHttp's threads read it.
 */
package com.welsatec.fz.utils.progress

import okhttp3.OkHttpClient
import java.util.concurrent.ConcurrentHashMap

/**
 * The OkHttp client Glide loads through: every response body reports its download progress to the
 * listener registered for its url, if any.
 */
object ProgressManager {
    val listeners = ConcurrentHashMap<String, ProgressResponseBody.ProgressListener>()

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder().addNetworkInterceptor { chain ->
            val response = chain.proceed(chain.request())
            val url = chain.request().url.toString()
            // The listener is looked up once, when the response headers arrive. A listener
            // registered later is not seen for this response, and a url with no entry passes null.
            response.newBuilder().body(ProgressResponseBody(url, listeners[url], response.body!!)).build()
        }.build()
    }

    @JvmStatic
    fun getOkHttpClient(): OkHttpClient = client
}
