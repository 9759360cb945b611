/*
 * Shows a static wallpaper image, read from the path stored in preferences, stretched to fill a
 * SurfaceView. loadWallpaper decodes the file and clears the drawn flag. The surface callbacks
 * drive drawing: surfaceCreated clears the flag, and surfaceChanged draws through safeDraw.
 */
package com.welsatec.fz.utils.wallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;

import com.welsatec.fz.config.FzPref;

public class StaticWallpaperView extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "StaticWallpaperView";
    private Bitmap bitmap;
    private Paint paint;
    private boolean drawn;
    /**
     * Only the paint is set up here. Surface callbacks arrive only once this view is added as its
     * holder's callback.
     */
    public StaticWallpaperView(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
    }

    private void drawWallpaper(SurfaceHolder holder) {
        Log.d(TAG, "previewPaper111: ");
        // Draws at most once per loaded bitmap and surface. loadWallpaper and surfaceCreated clear
        // drawn, so the next surface change draws again.
        if (bitmap == null || bitmap.isRecycled() || drawn) {
            return;
        }
        Log.d(TAG, "previewPaper222: ");
        // lockCanvas returns null when the surface is not ready. drawn then stays false, so the
        // next surfaceChanged retries.
        Canvas canvas = holder.lockCanvas();
        if (canvas == null) {
            return;
        }
        Rect rect = new Rect();
        rect.top = 0;
        rect.left = 0;
        rect.bottom = canvas.getHeight();
        rect.right = canvas.getWidth();
        // A null source rect means the whole bitmap, scaled to the canvas without keeping its
        // aspect ratio. For example, a 1000x2000 image on a 1080x1920 canvas is stretched to
        // exactly 1080x1920.
        canvas.drawBitmap(bitmap, null,rect,paint);
        holder.unlockCanvasAndPost(canvas);
        drawn = true;
    }

    /**
     * Exceptions are printed and swallowed so that a failed draw does not escape the surface
     * callback. If drawWallpaper throws before its last line, drawn stays false and a later call
     * can retry.
     */
    public void safeDraw(SurfaceHolder holder) {
        try {
            drawWallpaper(holder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This does not draw by itself; the new bitmap appears on the next surfaceChanged. An empty
     * path leaves the previous bitmap and flag untouched. An undecodable file sets bitmap to null,
     * so nothing is drawn.
     */
    public void loadWallpaper() {
        String staticWpUrl = FzPref.INSTANCE.getStaticWpUrl();
        if (!TextUtils.isEmpty(staticWpUrl)) {
            bitmap = BitmapFactory.decodeFile(staticWpUrl);
            drawn = false;
            Log.d(TAG, "initView: " + (bitmap != null));
        }

    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        // A new surface is blank, so the next surfaceChanged draws the bitmap again.
        drawn = false;
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
        // surfaceChanged follows surfaceCreated with the final size, so the first draw of each
        // surface happens here.
        safeDraw(holder);
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {

    }
}
