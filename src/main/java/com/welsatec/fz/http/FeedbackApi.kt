/*
 * Declares the feedback endpoints as Retrofit suspend functions and builds the client they run on.
 * create sets up an OkHttp client with 60-second timeouts, retry on connection failure and
 * AddParamsInterceptor. It puts that client inside a Retrofit instance that parses JSON with Gson.
 * Callers get an instance from create and then call addFeedback, feedbackList or readFeedback from
 * a coroutine.
 */
package com.welsatec.fz.http

import com.welsatec.fz.http.interceptor.AddParamsInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * feedback
 * @methods [addFeedback, feedbackList, readFeedback]
 * @properties [CONNECT_TIMEOUT, READ_TIMEOUT, WRITE_TIMEOUT]
 */
interface FeedbackApi {
    companion object {
        // 超时，单位：毫秒
        private const val CONNECT_TIMEOUT = 60_000L
        private const val READ_TIMEOUT = 60_000L
        private const val WRITE_TIMEOUT = 60_000L

        internal fun create(): FeedbackApi {

            val client = OkHttpClient.Builder()
                .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
                .apply {
                    // Every request sent by this client passes through AddParamsInterceptor.
                    addInterceptor(AddParamsInterceptor())
                }.build()

            // The endpoint paths begin with '/', so Retrofit resolves them from the root of this
            // host.
            return Retrofit.Builder().client(client).baseUrl("https://support.example/")
                .addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(FeedbackApi::class.java)
        }

    }

    /**
     * The Gson converter writes FeedbackReqData as the JSON request body.
     */
    @POST("/userFeedback/add")
    suspend fun addFeedback(@Body body: FeedbackReqData): FeedbackRespData

    /**
     * Sends page and limit as query parameters. The declared return type allows a null response.
     */
    @GET("/userFeedback/list")
    suspend fun feedbackList(
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): FeedbackListRespData?

    @GET("/userFeedback/read")
    suspend fun readFeedback()
}
