/*
 * Declares a Retrofit interface for a version-check GET call, plus a factory that builds its
 * client. checkVersion sends the current version code, package name and coid as query parameters
 * and returns a nullable CheckVersionResult. create builds an OkHttpClient with 6000 ms timeouts,
 * a 10 MB disk cache and the same two interceptors used by DeviceApi, in the same order. It then
 * points a Retrofit instance with Gson conversion at the update base URL and returns the generated
 * implementation. Unlike DeviceApi's factory, this one uses context, which it needs to locate the
 * cache directory.
 */
package com.welsatec.fz.http

import android.content.Context
import com.welsatec.fz.http.bean.CheckVersionResult
import com.welsatec.fz.http.interceptor.AddParamsInterceptor
import com.welsatec.fz.http.interceptor.EncryInterceptor
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

interface DownloadApi {
    /**
     * The result is nullable, so an empty response body has to be handled by the caller.
     */
    @GET("Report/GetVerUp")
    suspend fun checkVersion(@Query("verCode") verCode:Int, @Query("packName") packName:String,@Query("coid") coid:Int): CheckVersionResult?

    companion object {
        //connect timeout
        private const val CONNECT_TIMEOUT: Long = 6000

        //read timeout
        private const val READ_TIMEOUT: Long = 6000

        //    write timeout
        private const val WRITE_TIMEOUT: Long =6000


        // Each call creates a new client that uses the same cache directory, so callers should
        // keep one instance, as repo_download does.
        internal fun create(context: Context): DownloadApi {
            // Build cache
            val cacheFile = File(context.cacheDir, "download_cache")
            // 1024 * 1024 * 10 = 10,485,760 bytes, kept on disk under cacheDir/download_cache.
            val cache = Cache(cacheFile, 1024 * 1024 * 10) //10Mb
            // Build Retrofit
            val clientBuild =
                OkHttpClient.Builder()
                    .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                    .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                    .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .cache(cache)
                    .retryOnConnectionFailure(true)
            // As with DeviceApi, AddParamsInterceptor runs before EncryInterceptor on each request
            // because of the order in which they are added.
            clientBuild.addInterceptor(AddParamsInterceptor())
            clientBuild.addInterceptor(EncryInterceptor())
            val client = clientBuild.build()
            val retrofit = Retrofit.Builder()
                .client(client)
                .baseUrl("https://update.app-service.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()

            return retrofit.create(DownloadApi::class.java)
        }
    }
}
