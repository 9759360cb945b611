/*
 * Declares suspend Retrofit calls against one server and a factory that builds the client behind
 * them. Most calls POST a HashMap that Gson writes as a JSON object, and Gson decodes each reply
 * into the declared bean. create joins an OkHttpClient with 6-second timeouts, a disk cache and
 * AddParamsInterceptor to a Gson converter, then asks Retrofit for an implementation of this
 * interface, whose methods must be called from a coroutine.
 */
package com.welsatec.fz.http

import android.content.Context
import com.welsatec.fz.http.bean.BaseBean
import com.welsatec.fz.http.bean.CategoryBean
import com.welsatec.fz.http.bean.ReportBean
import com.welsatec.fz.http.bean.SourceListBean
import com.welsatec.fz.http.interceptor.AddParamsInterceptor
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import java.io.File
import java.util.concurrent.TimeUnit

interface PictureApi {
  /**
   * Because these return the bean rather than Response, a non-2xx status is thrown as
   * retrofit2.HttpException and a network failure as IOException from the suspend call.
   */
  @POST("newWallper/searchNewWallPapersByPage")
  suspend fun searchPic(
     @Body params: HashMap<String, Any>
  ): SourceListBean

  @POST("newWallper/v2/getNewWallPapersByPage")
  suspend fun sourceList(
     @Body params: HashMap<String, Any>
  ): SourceListBean

  @POST("newWallper/getNewCatesBysource")
  suspend fun categories(
     @Body params: HashMap<String, Any>
  ): CategoryBean

  @POST("newWallper/wallCollectExport")
  suspend fun collectPic(
     @Body params: HashMap<String, Any>
  ): BaseBean

  @POST("newWallper/wallUseExport")
  suspend fun wpUseReport(
     @Body params: HashMap<String, Any>
  ): BaseBean

  @POST("newWallper/wallExportNew")
  suspend fun dataReportNew(
     @Body params: HashMap<String, Any>
  ): ReportBean

  @POST("user/getCollectsByPage")
  suspend fun getCollectionPic(
     @Body params: HashMap<String, Any>
  ): SourceListBean

  @POST("user/getUserBuyByPage")
  suspend fun getBoughtPic(
     @Body params: HashMap<String, Any>
  ): SourceListBean

  @POST("user/getUseByPage")
  suspend fun getUsedPic(
     @Body params: HashMap<String, Any>
  ): SourceListBean

  /**
   * The leading slash makes Retrofit resolve this path from the host root instead of after the
   * base URL's path, unlike the other paths here.
   */
  @POST("/api/systemconfig/getCommonConfigs")
  suspend fun getCommonConfigs(
    @Body params: HashMap<String, Any>
  ): ConfigResp<ArrayList<CommonConfigItem>>

  @POST("draw/")
  suspend fun draw(@Body params: java.util.HashMap<String, Any>): DrawResp<DrawTask>

  @POST("draw/advert/")
  suspend fun drawFree(@Body params: java.util.HashMap<String, Any>): DrawResp<DrawTask>

  @POST("draw/getAiDraw")
  suspend fun getAiDraw(@Body params: java.util.HashMap<String, Any>): DrawResp<DrawResult>

  @POST("draw/advert/getAiDraw/")
  suspend fun getAiDrawFree(@Body params: java.util.HashMap<String, Any>): DrawResp<DrawResult>

  @POST("draw/composition")
  suspend fun drawComposition(@Body params: HashMap<String, Any>): DrawResp<PageList<MyDraw>>

  /**
   * OkHttp's Cache stores only GET responses, so this and getModel are the only calls here the
   * disk cache can answer, subject to the server's cache headers.
   */
  @GET("draw/advert/composition")
  suspend fun drawCompositionFree(
    @Query("page") page: Int,
    @Query("pageSize") pageSize: Int
  ): DrawResp<PageList<MyDraw>>

  @GET("draw/getModel")
  suspend fun getModel(
  ): DrawResp<DrawOptionWrapper>

  companion object {

    // 6000 ms is six seconds per phase, a tenth of the 60 seconds UserApi.create uses.
    private const val CONNECT_TIMEOUT = 6000L
    private const val READ_TIMEOUT = 6000L
    private const val WRITE_TIMEOUT = 6000L

    internal fun create(context: Context): PictureApi {
      val cacheDir = File(context.cacheDir, "cache")
      // 10 * 1024 * 1024 is 10,485,760 bytes, stored under cacheDir/cache; the other clients keep
      // their caches in folders of their own, as OkHttp needs.
      val cache = Cache(cacheDir, 10 * 1024 * 1024)

      val retrofitClient = OkHttpClient.Builder()
        .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
        .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
        .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
        .cache(cache)
        .retryOnConnectionFailure(true)
        .apply {
          // As an application interceptor it runs once per call, ahead of the cache and connection
          // retries.
          addInterceptor(AddParamsInterceptor())
        }
      return Retrofit.Builder()
        .client(retrofitClient.build())
        .baseUrl("https://api.example/")
        .addConverterFactory(GsonConverterFactory.create())
        .build().create(PictureApi::class.java)
    }
  }
}
