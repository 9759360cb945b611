/*
 * Runs single OkHttp interceptors against an unknown path on the test server to see how they treat
 * answers and bodies they cannot use. call builds a fresh client with only the given interceptor
 * for each request, and posts only when a body is passed.
 */
package com.welsatec.fz.http

import com.welsatec.fz.http.interceptor.AddParamsInterceptor
import com.welsatec.fz.http.interceptor.EncryInterceptor
import com.welsatec.fz.http.interceptor.LoveInterceptor
import com.welsatec.fz.server
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class InterceptorsTest {

    private fun call(interceptor: Interceptor, url: String, body: RequestBody? = null) =
        OkHttpClient.Builder().addInterceptor(interceptor).build()
            .newCall(Request.Builder().url(url).apply { if (body != null) post(body) }.build()).execute()

    @Test
    fun theEncryptingClientsHandOnAnAnswerTheyDoNotDecrypt() {
        // Both encrypting interceptors must pass the plain 404 through with its body still
        // readable.
        for (interceptor in listOf(EncryInterceptor(), LoveInterceptor())) {
            call(interceptor, server.baseUrl() + "/nothing?x=1").use {
                assertEquals(404, it.code)
                assertTrue(it.body!!.string().contains("not found"))
            }
        }
    }

    @Test
    fun postsWithAnEmptyJsonBodyOrNoMediaTypeGoOutAndAJsonBodyOfNullSaysWhy() {
        val json = "application/json".toMediaType()
        // An empty JSON body and a body with no media type are both sent, and the server's 404
        // shows that each request went out.
        for (body in listOf("".toRequestBody(json), "{}".toByteArray().toRequestBody())) {
            call(AddParamsInterceptor(), server.baseUrl() + "/nothing", body).use { assertEquals(404, it.code) }
        }
        // For a JSON body of null, the thrown IOException carries the NullPointerException as its
        // cause, so the reason reaches the caller.
        val e = assertThrows(IOException::class.java) { call(AddParamsInterceptor(), server.baseUrl() + "/nothing", "null".toRequestBody(json)) }
        assertTrue(e.cause is NullPointerException)
    }
}
