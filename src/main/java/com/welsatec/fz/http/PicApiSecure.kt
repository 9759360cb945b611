/*
 * Declares a Retrofit service with two suspend POST calls that send a JSON map and return a
 * DrawResp wrapping a DrawTask or a DrawResult. create builds the client that runs every call
 * through AddParamsInterceptor and then LoveInterceptor, in that order, so the added parameters
 * already exist when the request is rewritten.
 */
package com.welsatec.fz.http

import android.content.Context
import com.welsatec.fz.http.interceptor.AddParamsInterceptor
import com.welsatec.fz.http.interceptor.LoveInterceptor
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST
import java.io.File
import java.util.concurrent.TimeUnit

interface PicApiSecure {

    @POST("draw/advert/")
    suspend fun drawFree(@Body params: HashMap<String, Any>): DrawResp<DrawTask>

    @POST("draw/advert/getAiDraw/")
    suspend fun getAiDrawFree(@Body params: HashMap<String, Any>): DrawResp<DrawResult>

    companion object {
        internal fun create(context: Context): PicApiSecure {
            //缓存
            val cacheFile = File(context.cacheDir, "pic_secure_cache")
            // 1024 * 1024 * 10 sets a 10 MiB limit for the on-disk cache.
            val cache = Cache(cacheFile, 1024 * 1024 * 10)

            val clientBuilder = OkHttpClient.Builder()
                .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .cache(cache)
                .retryOnConnectionFailure(true)
            // Application interceptors run in the order they are added, so LoveInterceptor always
            // receives the request after AddParamsInterceptor.
            clientBuilder.addInterceptor(AddParamsInterceptor())
            clientBuilder.addInterceptor(LoveInterceptor())

            return Retrofit.Builder()
                .client(clientBuilder.build())
                .baseUrl("https://pic-api.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(PicApiSecure::class.java)
        }

        // 1000 * 6 is 6000 ms, six seconds, and the same value is used for read, write and
        // connect.
        private const val READ_TIMEOUT: Long = 1000 * 6

        private const val WRITE_TIMEOUT: Long = 1000 * 6

        private const val CONNECT_TIMEOUT: Long = 1000 * 6
    }
}
