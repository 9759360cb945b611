/*
 * Wraps an OkHttp response body so that reading it reports download progress to a listener on the
 * main thread. Length and type come from the wrapped body. source() wraps the wrapped body's
 * source in a ProgressSource, which counts the bytes and reads the tag, listener and shared
 * main-thread Handler through the static getters.
 */
package com.welsatec.fz.utils.progress;

import android.os.Handler;
import android.os.Looper;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {
    private String tag;
    private ResponseBody body;
    private BufferedSource bufferedSource;
    private ProgressListener listener;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ProgressResponseBody(String tag,ProgressListener listener, ResponseBody body) {
        this.tag = tag;
        this.listener = listener;
        this.body = body;
    }

    public static ProgressListener getListener(ProgressResponseBody progressResponseBody){
        return progressResponseBody.listener;
    }

    public static String getTag(ProgressResponseBody progressResponseBody){
        return progressResponseBody.tag;
    }

    public static Handler getMainHandler(){
        return mainHandler;
    }


    private Source wrapSource(Source source) {
        return new ProgressSource(this,source);
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public BufferedSource source() {
        // The wrapped source is built once and cached, so repeated source() calls share one byte
        // counter. A second wrap would start counting again from zero.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(body.source()));
        }
        return bufferedSource;
    }

    public interface ProgressListener {
        void onProgress(String tag, long current, long total);
    }
}
