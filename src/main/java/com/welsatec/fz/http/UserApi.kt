/*
 * Declares suspend Retrofit calls for the user account and membership, and a factory for their
 * client. Most calls take the access token as an accessToken header. create builds an OkHttpClient
 * with 60-second timeouts, its own user_cache folder and AddParamsInterceptor, then adds Gson and
 * RxJava2 adapters to Retrofit.
 */
package com.welsatec.fz.http

import android.content.Context
import com.welsatec.fz.http.interceptor.AddParamsInterceptor
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import java.io.File
import java.util.concurrent.TimeUnit

interface UserApi {
  @POST("/user/login")
  suspend fun loginService(@Body params: LoginReqData): ApiResponse<LoginRespData>

  @GET("/user/member")
  suspend fun getMemberInfo(@Header("accessToken") access: String): ApiResponse<MemberRespData>

  /**
   * The refresh token travels as a URL query parameter, not in a header or body.
   */
  @GET("/user/refreshToken")
  suspend fun refreshToken(@Query("refreshToken") refreshToken: String): ApiResponse<LoginUserAuthRespData>

  @POST("/member/buyMember")
  suspend fun buyVip(@Header("accessToken") access: String, @Body params: BuyVipReqData): ApiResponse<BuyVipRespData>

  /**
   * With no leading slash this resolves after the base URL's path, unlike the other paths here.
   */
  @GET("pay/orderStatus")
  suspend fun vipOrderInfo(@Header("accessToken") access: String, @Query("orderNo") orderNo: String): ApiResponse<VipOrderRespData>

  @GET("/user/revoke")
  suspend fun deleteUserService(@Header("accessToken") access: String): ApiResponse<Any>

  /**
   * Retrofit leaves out a header or query parameter whose value is null, so either argument may be
   * null to omit it.
   */
  @GET("/member/getPackage")
  suspend fun getMemPackages(
    @Header("accessToken") access: String?,
    @Query("wxUnionId") wxUnionId: String?
  ): ApiResponse<ArrayList<MemPackageRespData>>

  companion object {
    fun create(context: Context): UserApi {
      val cacheDir = File(context.cacheDir, "user_cache")
      val cache = Cache(cacheDir, 10 * 1024 * 1024)
      val retrofitClient = OkHttpClient.Builder()
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .connectTimeout(60, TimeUnit.SECONDS)
        .cache(cache)
        .retryOnConnectionFailure(true)
        .apply {
          addInterceptor(AddParamsInterceptor())
        }
      return Retrofit.Builder()
        .client(retrofitClient.build())
        .baseUrl("https://api.example/")
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build().create(UserApi::class.java)
    }
  }
}
