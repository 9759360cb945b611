// Stand-in for Tiny (com.zxy.tiny, not served): decodes a picture and writes it again as a JPEG file, off the main thread.
package com.zxy.tiny;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.callback.FileWithBitmapCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class Tiny {
    private static final Tiny INSTANCE = new Tiny();
    private Application application;

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    public Source source(Uri uri) {
        return new Source(uri);
    }

    public static class BitmapCompressOptions {
        public Bitmap.Config config = Bitmap.Config.ARGB_8888;
    }

    public static class FileCompressOptions extends BitmapCompressOptions {
        public int quality = 76;
    }

    public final class Source {
        private final Uri uri;

        Source(Uri uri) {
            this.uri = uri;
        }

        public FileCompressEngine asFile() {
            return new FileCompressEngine(uri);
        }
    }

    public final class FileCompressEngine {
        private final Uri uri;
        private FileCompressOptions options = new FileCompressOptions();

        FileCompressEngine(Uri uri) {
            this.uri = uri;
        }

        public FileCompressEngine withOptions(FileCompressOptions options) {
            this.options = options;
            return this;
        }

        /** Writes files/tiny/tiny-*.jpg at the options' quality; the callback runs on the main thread. */
        public void compress(FileWithBitmapCallback callback) {
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                try (InputStream in = application.getContentResolver().openInputStream(uri)) {
                    BitmapFactory.Options decode = new BitmapFactory.Options();
                    decode.inPreferredConfig = options.config;
                    Bitmap bitmap = BitmapFactory.decodeStream(in, null, decode);
                    if (bitmap == null) throw new IOException("not a picture: " + uri);
                    File out = new File(new File(application.getFilesDir(), "tiny"), "tiny-" + System.nanoTime() + ".jpg");
                    out.getParentFile().mkdirs();
                    try (OutputStream os = new FileOutputStream(out)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, options.quality, os);
                    }
                    main.post(() -> callback.callback(true, bitmap, out.getAbsolutePath(), null));
                } catch (Exception | OutOfMemoryError e) {
                    main.post(() -> callback.callback(false, null, null, e));
                }
            }).start();
        }
    }
}
