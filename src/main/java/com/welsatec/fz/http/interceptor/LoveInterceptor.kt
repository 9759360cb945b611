/*
 * Rewrites each outgoing request by passing its query and body through Love.e with a key from
 * mAesKey, and adds headers that carry that key after RsaKeyEncrypter. A response marked by the
 * server is passed through Love.d2 with the same key and returned as plain text. Any other
 * response is returned unchanged.
 */
package com.welsatec.fz.http.interceptor

import com.agg.common.love.Love
import com.welsatec.fz.FzApp
import com.welsatec.fz.utils.AppContextProvider
import crypto.RsaKeyEncrypter
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import v2.SdkInitializer
import java.net.URLEncoder

/**
 * 加密拦截器
 */
class LoveInterceptor : Interceptor {


    /**
     * 自定义 aesKey
     */
    private val mAesKey: String by lazy {
        // The first intercept runs SdkInitializer.initialize before Love.g, and lazy keeps the
        // result for the life of this instance.
        SdkInitializer.initialize()
        Love.g(AppContextProvider.getContext(), "11")
    }

    override fun intercept(chain: Interceptor.Chain): Response {

        var aesKey = mAesKey

        val oldRequest = chain.request()
        val oldUrl = oldRequest.url
        val oldPath = oldUrl.encodedPath
        val urlScheme = oldUrl.scheme
        val urlHost = oldUrl.host
        val urlPort = oldUrl.port
        val query = oldUrl.encodedQuery

        //encryptAesKey
        val encryptedAesKey = RsaKeyEncrypter.encrypt(aesKey, Love.gr(FzApp.appContext, 25, 1))

        val encryptRequestBuilder = oldRequest.newBuilder()
            .header("x-r-a", encryptedAesKey)
            .header("x-c-i", "25")
            .header("x-n-i", "1")

        val newBuilder = encryptRequestBuilder.url(
            "$urlScheme://$urlHost:$urlPort$oldPath?" +
                    URLEncoder.encode(
                        Love.e( FzApp.appContext, query, aesKey),
                        "utf-8"
                    )
        )

        val oldRequestBody = oldRequest.body

        if (oldRequestBody != null) {
            val mediaType = oldRequestBody.contentType()
            val buffer = Buffer()
            // The entire body is copied into memory as UTF-8 text, and its original content type
            // is kept for the new body.
            oldRequestBody.writeTo(buffer)
            val oldValue = buffer.readUtf8()
            buffer.close()

            val newRequestBody = (Love.e( FzApp.appContext, oldValue, aesKey))
                .toRequestBody(mediaType)
            val contentLength = newRequestBody.contentLength()
            val contentType = newRequestBody.contentType()

            // Both headers are taken from the new body, so Content-Length matches the rewritten
            // bytes rather than the original ones.
            newBuilder.header("Content-Type", "$contentType")
            newBuilder.header("Content-Length", "$contentLength")

            newBuilder.method(oldRequest.method, newRequestBody)

        }

        val newRequest = newBuilder.build()

        var oldResponse = chain.proceed(newRequest)

        // 为处理的就直接返回
        val decryptId = oldResponse.header("x-r-a")
        // The body is decoded only when the status is 200 and x-r-a is "1".
        if (oldResponse.code != 200 || decryptId != "1") {
            return oldResponse
        }

        val responseBody = oldResponse.body!!

        // 解密
        val responseData = responseBody.string()
        val decryptData = Love.d2( FzApp.appContext, responseData, aesKey)
        responseBody.close()

        // 构建响应体
        val newResponseBody = decryptData.toResponseBody("text/plain; charset=utf-8".toMediaTypeOrNull())
        oldResponse = oldResponse.newBuilder().body(newResponseBody).build()

        return oldResponse
    }
}
