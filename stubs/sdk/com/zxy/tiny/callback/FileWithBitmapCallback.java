// Stand-in for Tiny's callback (com.zxy.tiny, not served): the compressed file and its bitmap.
package com.zxy.tiny.callback;

import android.graphics.Bitmap;

public interface FileWithBitmapCallback {
    void callback(boolean isSuccess, Bitmap bitmap, String outfile, Throwable t);
}
