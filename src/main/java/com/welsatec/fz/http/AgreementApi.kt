/*
 * Declares one GET for the app agreement and builds its Retrofit client. create sets 60000 ms (60
 * s) read, write and connect timeouts with retry on connection failure, and adds
 * AddParamsInterceptor. Gson parses the reply into AgreementResult. Unlike the ads client, it sets
 * no cache and no EncryInterceptor.
 */
package com.welsatec.fz.http

import com.welsatec.fz.http.interceptor.AddParamsInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET

/**
 * App协议接口
 */
interface AgreementApi {

    @GET("agreement/getAgreement")
    suspend fun getAgreement(): AgreementResult

    companion object {

        //读取超时
        private const val READ_TIMEOUT: Long = 60000

        //连接超时
        private const val CONNECT_TIMEOUT: Long = 60000

        //写入超时
        private const val WRITE_TIMEOUT: Long = 60000

        /**
         * Each call builds a new client; agreement_api keeps a single instance for shared use.
         */
        internal fun create(): AgreementApi {
            val client = OkHttpClient.Builder().readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
            client.addInterceptor(AddParamsInterceptor())
            val retrofit = Retrofit.Builder().client(client.build())
                .baseUrl("http://feedback.vendor.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
            return retrofit.create(AgreementApi::class.java)
        }
    }
}
