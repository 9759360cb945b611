/*
 * Counts the bytes that pass through the wrapped source. It posts the running total and the body's
 * content length to the listener on the main thread, but only when the total has changed since the
 * last post.
 */
package com.welsatec.fz.utils.progress;

import androidx.annotation.NonNull;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

/**
 * 此类处理响应流中的字节数据
 */
class ProgressSource extends ForwardingSource {
    public long bytesRead;  //当前读取字节的长度
    //上一次上报的下载计数，如果下载计数没有改变就不返回进度
    public long lastReported;
    public final ProgressResponseBody progressResponseBody;

    public ProgressSource(ProgressResponseBody progressResponseBody, Source source) {
        super(source);
        this.progressResponseBody = progressResponseBody;
    }

    @Override
    public long read(@NonNull Buffer sink, long byteCount) throws IOException {
        //本次读取的字节数
        long currentBytesRead = super.read(sink, byteCount);
        //增加当前读取的字节数，如果读取完成了就等于-1
        bytesRead += currentBytesRead == -1 ? 0 : currentBytesRead;

        //使用mainHandler发布异步任务
        if (ProgressResponseBody.getListener(progressResponseBody) != null && lastReported != bytesRead) {
            //判断下载进度
            lastReported = bytesRead;
            // The posted lambda reads bytesRead when it runs, so the listener may see a later
            // total than the one that triggered it. For reads of 8192, 8192 and then -1, the
            // totals are 8192 and 16384 and two posts are made; the final -1 read leaves the total
            // equal to lastReported, so it posts nothing.
            ProgressResponseBody.getMainHandler().post(
                    () -> ProgressResponseBody.getListener(progressResponseBody)
                            .onProgress(ProgressResponseBody.getTag(progressResponseBody),
                            bytesRead, progressResponseBody.contentLength()));
        }

        return currentBytesRead;
    }
}
