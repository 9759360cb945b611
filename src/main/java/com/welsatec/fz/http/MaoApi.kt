/*
 * Builds a Retrofit client for remote switch, config and feedback endpoints, and declares those
 * endpoints as suspend GET calls. create assembles an OkHttpClient with timeouts, connection
 * retry, optional body logging and AddParamsInterceptor, then gives it to Retrofit with Gson
 * decoding and an RxJava2 call adapter. openDebugMode is read only inside create, so it has to be
 * set before create is called to affect the returned instance. Each endpoint sends its arguments
 * as query parameters, and Gson maps the response body to the declared result type.
 */
package com.welsatec.fz.http

import android.content.Context
import com.welsatec.fz.http.interceptor.AddParamsInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

interface MaoApi {

    companion object {
        /**
         * Each call builds a new OkHttpClient and Retrofit proxy; nothing is cached here.
         */
        internal fun create(context: Context): MaoApi {
            val builder: OkHttpClient.Builder = OkHttpClient.Builder()
            builder
                    .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                    .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                    .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .retryOnConnectionFailure(true)//错误重连

            // Logging is added before AddParamsInterceptor, so it logs the request before that
            // interceptor handles it.
            if (openDebugMode) {
                val logging: HttpLoggingInterceptor =
                    HttpLoggingInterceptor()
                logging.setLevel(HttpLoggingInterceptor.Level.BODY)
                builder.addInterceptor(logging)
            }

            builder.addInterceptor(
                AddParamsInterceptor()
            )
            val retrofit: Retrofit =
                Retrofit.Builder()
                    .client(builder.build())
                    .baseUrl("http://api.example/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
            return retrofit.create(MaoApi::class.java)
        }

        /**
         * All three timeouts are 6 * 1000 = 6000 ms, which is six seconds.
         */
        private const val CONNECT_TIMEOUT: Long = 6 * 1000
        private const val WRITE_TIMEOUT: Long = 6 * 1000
        private const val READ_TIMEOUT: Long = 6 * 1000
        var openDebugMode: Boolean = false

    }

    @GET("AppKeeper/GetCommonSwitchList")
    suspend fun getCommonSwitch(
        @Query("name") name: String?
    ): CommonSwitchResult

    @GET("AdsSwitch/GetSwitch")
    suspend fun getAdsSwitch(
        @Query("adsCode") adsCode: String?
    ): AdConfig

    @GET("BaseConfig/GetBaseConfigValue")
    suspend fun getBaseConfigValue(
        @Query("configType") configType: String,
        @Query("configName") configName: String
    ): BaseConfigResult


    @GET("Feedback/SaveFeedBack")
    suspend fun feedback(
        @Query("contents") content: String?,
        @Query("email") email: String?
    ): FeedbackResult
}
