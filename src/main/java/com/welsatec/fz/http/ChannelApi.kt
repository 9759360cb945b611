/*
 * Declares the install-channel lookup endpoint and builds the Retrofit client that serves it. The
 * create function sets up an OkHttp client with six-second timeouts and two interceptors, wraps it
 * in Retrofit with a Gson converter, and returns the generated ChannelApi. Callers invoke
 * getChannelAndTime from a coroutine, and its arguments become the URL query string.
 */
package com.welsatec.fz.http

import android.content.Context

import com.welsatec.fz.http.interceptor.AddParamsInterceptor
import com.welsatec.fz.http.interceptor.EncryInterceptor

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

interface ChannelApi {

    /**
     * Retrofit leaves a nullable parameter such as ncoid or oaid out of the query when its value
     * is null.
     */
    @GET("mobileInstallChannel/getChannelAndTime")
    suspend fun getChannelAndTime(
        @Query("coid") coid: String,
        @Query("ncoid") ncoid: String?,
        @Query("oaid") oaid: String?,
        @Query("currentChannel") currentChannel: String,
        @Query("imei") imei: String?,
        @Query("androidId") androidId: String?,
    ): ChannelAndTimeResult?

    companion object {

        // Each timeout is 6 * 1000 = 6000 milliseconds.
        private const val CONNECT_TIMEOUT = 6 * 1000L

        private const val READ_TIMEOUT = 6 * 1000L

        private const val WRITE_TIMEOUT = 6 * 1000L

        internal fun create(context: Context): ChannelApi {
            val httpBuilder: OkHttpClient.Builder =
                OkHttpClient.Builder()
            httpBuilder.readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
            // Interceptors run in the order they are added, so AddParamsInterceptor sees each
            // request before EncryInterceptor.
            httpBuilder.addInterceptor(AddParamsInterceptor())
            httpBuilder.addInterceptor(
                EncryInterceptor()
            )
            return Retrofit.Builder()
                .client(httpBuilder.build())
                .baseUrl("http://api.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(ChannelApi::class.java)
        }
    }
}
