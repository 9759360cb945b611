/*
 * Rewrites each outgoing request and, when it is marked, the response body. A process-wide key in
 * Holder.mAesKey is filled once from Love.g. For POST the whole body text, and for GET the encoded
 * query, is replaced by Love.e of that text and the key. The key, passed through
 * RsaKeyEncrypter.encrypt with the string from Love.gr for the current coid and ncoid, goes in
 * header x-r-a beside x-c-i and x-n-i. After the call, a 200 response whose x-r-a header is "1"
 * gets its body replaced by Love.d2 of that body and the same key, and every failure reaches the
 * caller as an IOException.
 */
package com.welsatec.fz.http.interceptor;

import android.text.TextUtils;
import android.util.Log;

import com.agg.common.love.Love;
import com.welsatec.fz.utils.AppContextProvider;

import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import crypto.RsaKeyEncrypter;
import v2.DeviceInfo;
import v2.SdkInitializer;

public class EncryInterceptor implements Interceptor {

    private static final String TAG = "EncryInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        try {
            Request request = chain.request();
            String newstring = "";
            okhttp3.HttpUrl url = request.url();
            String urlpath = url.encodedPath();
            // Starts as text/plain, is replaced by the body's type for POST, and is later given to
            // a rewritten response body.
            MediaType mediaType = MediaType.parse("text/plain; charset=utf-8");

            // Both calls run on every request before the key is read, and initAesKey only fills
            // the key the first time.
            SdkInitializer.initialize();
            initAesKey();

            Log.i(TAG, "encrypt start url = " + urlpath);

            // Methods other than POST and GET, such as PUT, go out unchanged, but their responses
            // are still checked for x-r-a.
            if (request.method().equals("POST")) {
                // The whole body is read as UTF-8 text, and its content type is kept for the
                // replacement body.
                RequestBody oldRequestBody = request.body();
                Buffer buffer = new Buffer();
                oldRequestBody.writeTo(buffer);
                String oldContent = buffer.readUtf8();
                mediaType = oldRequestBody.contentType();
                Log.d(TAG, "mediaType: " + mediaType);
                buffer.close();

                Log.i(TAG, "EncryInterceptor POST the request method is post form ");

                Log.i(TAG, "EncryInterceptor POST the aes random key is set");

                // Integer.parseInt throws if coid or ncoid is not a decimal number, and the
                // catch-all below turns that into an IOException.
                String publicKey = Love.gr(AppContextProvider.getContext(), Integer.parseInt(DeviceInfo.getCoid()), Integer.parseInt(DeviceInfo.getNcoid()));
                // The key goes through RsaKeyEncrypter.encrypt on every request; the result is not
                // cached.
                String encryptedAesKey = RsaKeyEncrypter.encrypt(Holder.mAesKey, publicKey);

                newstring = Love.e(AppContextProvider.getContext(), oldContent, Holder.mAesKey);

                RequestBody newRequestBody = RequestBody.create(mediaType, newstring);
                Log.i(TAG, "EncryInterceptor POST the params string encrypt by aes is " + newstring);
                // Content-Type and Content-Length are set from the new body, because its length
                // differs from the original one.
                request = request.newBuilder()
                        .header("Content-Type", newRequestBody.contentType().toString())
                        .header("Content-Length", String.valueOf(newRequestBody.contentLength()))
                        .method(request.method(), newRequestBody).header("x-r-a", encryptedAesKey).header("x-c-i", DeviceInfo.getCoid()).header("x-n-i", DeviceInfo.getNcoid()).build();
            } else if (request.method().equals("GET")) {
                Log.i(TAG, "EncryInterceptor the request method is get ");
                url = request.url();
                String scheme = url.scheme();
                String host = url.host();
                int port = url.port();
                String urlPath = url.encodedPath();
                // encodedQuery is still percent-encoded, or null when there is no query;
                // TextUtils.isEmpty treats null like an empty query.
                String oldString = url.encodedQuery();

                Log.i(TAG, "EncryInterceptor GET the aes random key is set");

                String publicKey = Love.gr(AppContextProvider.getContext(), Integer.parseInt(DeviceInfo.getCoid()), Integer.parseInt(DeviceInfo.getNcoid()));
                String encryptedAesKey = RsaKeyEncrypter.encrypt(Holder.mAesKey, publicKey);

                if (!TextUtils.isEmpty(oldString)) {
                    String encryParamString = Love.e(AppContextProvider.getContext(), oldString, Holder.mAesKey);
                    // The output of Love.e is URL-encoded as UTF-8 so it fits in the query as one
                    // piece.
                    String encryptedQuery = URLEncoder.encode(encryParamString, "utf-8");
                    Log.i(TAG + " GET", "the params string encrypt by aes is " + encryptedQuery);
                    Log.i(TAG + " GET", "newrequest is " + urlPath + "?" + encryptedQuery);
                    // the encrypted key and ids travel in headers, the encrypted query replaces the original one
                    if (!TextUtils.isEmpty(String.valueOf(port))) {
                        request = request.newBuilder().header("x-r-a", encryptedAesKey).header("x-c-i", DeviceInfo.getCoid()).header("x-n-i", DeviceInfo.getNcoid()).url(scheme + ":" + host + ":" + port + urlPath + "?" + encryptedQuery).build();
                    } else {
                        request = request.newBuilder().header("x-r-a", encryptedAesKey).header("x-c-i", DeviceInfo.getCoid()).header("x-n-i", DeviceInfo.getNcoid()).url(scheme + ":" + host + urlPath + "?" + encryptedQuery).build();
                    }
                } else {
                    // Without a query the URL is rebuilt from scheme, host, port and path only,
                    // and the three headers are still sent.
                    Log.i(TAG + " GET", "params string  is null ");
                    Log.i(TAG + " GET", "newrequest is " + url.toString());
                    if (!TextUtils.isEmpty(String.valueOf(port))) {
                        request = request.newBuilder().header("x-r-a", encryptedAesKey).header("x-c-i", DeviceInfo.getCoid()).header("x-n-i", DeviceInfo.getNcoid()).url(scheme + ":" + host + ":" + port + urlPath).build();
                    } else {
                        request = request.newBuilder().header("x-r-a", encryptedAesKey).header("x-c-i", DeviceInfo.getCoid()).header("x-n-i", DeviceInfo.getNcoid()).url(scheme + ":" + host + urlPath).build();
                    }
                }
            }
            Log.i(TAG, "url " + urlpath + " request end.." + "\n\n\n");

            // Responses are checked whatever the request method, and only status 200 with x-r-a
            // equal to "1" is rewritten.
            Response response = chain.proceed(request);
            String respHeader = response.header("x-r-a");
            Log.d(TAG, "EncryInterceptor respHeader: " + respHeader);
            // a response header x-r-a of "1" marks an encrypted body
            if (response.code() == 200 && null != respHeader && "1".equals(respHeader)) {
                ResponseBody responseBody = response.body();
                // string() reads the whole body into memory and consumes it, so the response must
                // get a new body instead of the old one being read again.
                String encryAesContent = responseBody.string();

                Log.i(TAG, urlpath + " response is " + encryAesContent);
                String result = Love.d2(AppContextProvider.getContext(), encryAesContent, Holder.mAesKey);

                responseBody.close();
                // The new body takes mediaType from the request side (text/plain for GET), not the
                // response's own content type.
                responseBody = ResponseBody.create(mediaType, result);
                response = response.newBuilder().body(responseBody).build();
            }
            return response;
        } catch (IOException e) {
            // IOExceptions pass through unchanged, while any other error, including runtime errors
            // from parsing or the Love calls, is wrapped so callers see a failed call.
            e.printStackTrace();
            throw e;
        } catch (Throwable e) {
            e.printStackTrace();
            throw new IOException(e);
        }
    }

    /**
     * Holds the one key shared by every instance of the interceptor and by getAesKey; it stays
     * null until initAesKey runs.
     */
    public static class Holder {
        public static String mAesKey;
    }

    /**
     * Returns null until the first request or an explicit initAesKey call has filled the key.
     */
    public static String getAesKey() {
        return Holder.mAesKey;
    }

    /**
     * The unlocked test skips locking once a key exists, and the second test inside the lock stops
     * two threads that both saw it empty from each filling it.
     */
    public static void initAesKey() {
        if (TextUtils.isEmpty(Holder.mAesKey)) {
            synchronized (EncryInterceptor.Holder.class) {
                if (TextUtils.isEmpty(Holder.mAesKey)) {
                    // If Love.g gives back null or an empty string, the key stays empty, and the
                    // next call tries again.
                    Holder.mAesKey = Love.g(AppContextProvider.getContext(), "11");
                }
            }
        }
    }
}
