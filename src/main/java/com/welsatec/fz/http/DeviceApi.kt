/*
 * Declares a Retrofit interface for two GET calls to a device service and a factory that builds
 * the client behind them. One call reports a union id, company ids and system details. The other
 * requests a union id from device identifiers such as imei, oaid and androidId. Both take a
 * timestamp, nonce and signature as query parameters. create assembles an OkHttpClient with 6000
 * ms timeouts and two interceptors, then a Retrofit instance with Gson conversion, and returns a
 * generated implementation of this interface. The suspend methods run through Retrofit's coroutine
 * support.
 */
package com.welsatec.fz.http

import android.content.Context
import com.welsatec.fz.http.bean.BaseResult
import com.welsatec.fz.http.bean.UnionIdResult
import com.welsatec.fz.http.interceptor.AddParamsInterceptor
import com.welsatec.fz.http.interceptor.EncryInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

interface DeviceApi {
    /**
     * Every argument becomes a URL query parameter. Retrofit leaves out any nullable parameter
     * passed as null, so the server may get fewer keys than are listed here.
     */
    @GET("device/system")
    suspend fun deviceInfo(
        @Query("unionId") unionId: String,
        @Query("coid") coid: String,
        @Query("ncoid") ncoid: String,
        @Query("timestamp") timestamp: String,
        @Query("nonce") nonce: String?,
        @Query("appVersion") appVersion: String?,
        @Query("signature") signature: String?,
        @Query("channel") channel: String?,
        @Query("manufacture") systemManufacture: String,
        @Query("brand") systemBrand: String?,
        @Query("deviceModel") systemModel: String?,
        @Query("sdkVersion") systemSdkVersion: String?,
        @Query("systemVersion") systemVersion: String?,
        @Query("density") density: String?,
        @Query("resolution") resolution: String?,
    ): BaseResult


    /**
     * The result is nullable, so callers must handle a missing or empty body. imei is the only
     * identifier typed non-null.
     */
    @GET("device/uid")
    suspend fun getUnionId(
        @Query("timestamp") timestamp: String, @Query("nonce") nonce: String?,
        @Query("appVersion") appVersion: String?, @Query("imei") imei: String,
        @Query("oaid") oaid: String?, @Query("androidId") androidId: String?,
        @Query("channel") channel: String?, @Query("signature") signature: String?,
    ): UnionIdResult?

    companion object {

        //connect timeout
        private const val CONNECT_TIMEOUT: Long = 6000

        //read timeout
        private const val READ_TIMEOUT: Long = 6000

        //    write timeout
        private const val WRITE_TIMEOUT: Long = 6000


        // Each call builds a new OkHttpClient and Retrofit pair, so callers should share one
        // instance; the top-level device_api and DeviceRepo.api do this.
        internal fun create(context: Context): DeviceApi {
            // Build Retrofit
            val clientBuild =
                OkHttpClient.Builder()
                    .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                    .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                    .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .retryOnConnectionFailure(true)
            // Application interceptors run in the order they are added. AddParamsInterceptor
            // therefore handles each request before EncryInterceptor sees it, and swapping these
            // two lines changes that order.
            clientBuild.addInterceptor(AddParamsInterceptor())
            clientBuild.addInterceptor(EncryInterceptor())
            val client = clientBuild.build()
            val retrofit = Retrofit.Builder()
                .client(client)
                .baseUrl("https://uid.device-service.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()

            return retrofit.create(DeviceApi::class.java)
        }
    }


}
