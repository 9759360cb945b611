/*
 * Declares a Retrofit endpoint that posts ad statistics as form fields, plus the factory that
 * builds its client. create sets up an OkHttpClient with 6000 ms (6 s) timeouts, a disk cache,
 * retry on connection failure and two interceptors. It then wraps that client in Retrofit with a
 * Gson converter and an RxJava2 call adapter and generates the implementation. Callers get a
 * suspend call whose JSON reply is parsed into MaoBean.
 */
package com.welsatec.fz.http

import android.content.Context
import com.welsatec.fz.http.interceptor.AddParamsInterceptor
import com.welsatec.fz.http.interceptor.EncryInterceptor
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AdsApi {
    /**
     * Each argument goes out as a form field of the same name, except name, which is sent as the
     * title field.
     */
    @FormUrlEncoded
    @POST("Stat/AdverLog")
    suspend fun reportAds(
        @Field("positionID") positionID: String?,
        @Field("placeID") placeID: Int,
        @Field("adverID") adverID: String?,
        @Field("sourceID") sourceID: Int,
        @Field("type") type: Int,
        @Field("adType") adType: Int,
        @Field("title") name: String?,
        @Field("desc") desc: String?,
        @Field("adSdkVer") adSdkVer: String?
    ): MaoBean


    companion object {

         //读取超时
        private const val READ_TIMEOUT: Long = 6000

        //连接超时
        private const val CONNECT_TIMEOUT: Long = 6000

        //写入超时
        private const val WRITE_TIMEOUT: Long = 6000

        /**
         * Each call builds a new OkHttpClient and a new Cache over the same folder.
         */
        internal fun create(context: Context): AdsApi {
            val cacheFile = File(context.cacheDir, "ads_cache")
            // The response cache is capped at 1024 * 1024 * 10 = 10,485,760 bytes (10 MB), in the
            // "ads_cache" folder under the app cache dir.
            val cache = Cache(cacheFile, 1024 * 1024 * 10)
                val client = OkHttpClient.Builder().readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                    .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                    .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .cache(cache)
                    .retryOnConnectionFailure(true)
                // Interceptors run in the order they are added, so AddParamsInterceptor handles
                // each request before EncryInterceptor does.
                client.addInterceptor(AddParamsInterceptor())
                client.addInterceptor(EncryInterceptor())
            val retrofit = Retrofit.Builder().client(client.build())
                    .baseUrl("http://adstat.vendor.example/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
            return retrofit.create(AdsApi::class.java)
        }
    }
}
