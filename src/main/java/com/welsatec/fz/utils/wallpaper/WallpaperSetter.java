/*
 * Sets an image file as the wallpaper. On EMUI and MIUI it hands the file's Uri to that system's
 * own wallpaper screen. If that launch throws, or on any other system, it decodes the file and
 * applies it through WallpaperManager with the lock or home flag. The result is reported through
 * SetResultCallback, except when the context or path is missing.
 */
package com.welsatec.fz.utils.wallpaper;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.welsatec.fz.FzApp;

import java.io.IOException;

/**
 * 壁纸设置Util
 */
public class WallpaperSetter {
    /**
     * These are this class's own codes, mapped in applyBitmap: 1 selects the lock screen and 2 the
     * home screen. That is the reverse of WallpaperManager's FLAG_SYSTEM (1) and FLAG_LOCK (2), so
     * platform constants must not be passed through unchanged.
     */
    private static int LOCK_FLAG = 1;
    private static int HOME_FLAG = 1 << 1;
    private static final String TAG = "WallpaperUtil";

    public interface SetResultCallback {
        void onSuccess();
        void onFailure();
    }

    /**
     * 设置壁纸
     * @param context
     * @param path
     * @param flag
     * @param callback
     */
    public static void setWallpaper(Context context,String path,int flag,SetResultCallback callback){
        // A null context or empty path returns without calling either callback method.
        if(context==null || TextUtils.isEmpty(path)){
            return;
        }
        FzApp.instance.setEnterWallpaperSetup(true);
        Log.d(TAG, "setWallpaper path: "+path);
        // On Android 7.0 and later this is a content Uri. The read-permission flag added below
        // lets the external wallpaper screen open it.
        Uri uri = FileUtil.toUri(context, path);
        if (RomUtil.isEmui()){
            try {
                ComponentName componentName = new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.Wallpaper");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, "image/*");
                intent.putExtra("mimeType", "image/*");
                intent.setComponent(componentName);
                context.startActivity(intent);
                // Success here only means the external screen started. Whether the user actually
                // applies the wallpaper is not reported back.
                callback.onSuccess();
            }catch (Exception e){
                e.printStackTrace();
                // Reached, for example, when the named component is not installed. Decoding and
                // applying directly with the caller's flag follows.
                applyBitmap(context,flag,BitmapLoader.decodeBitmap(path),callback);
            }
        }else if(RomUtil.isMiui()){
            try{
                ComponentName componentName = new ComponentName("com.android.thememanager", "com.android.thememanager.activity.WallpaperDetailActivity");
                Intent intent = new Intent("miui.intent.action.START_WALLPAPER_DETAIL");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, "image/*");
                intent.putExtra("mimeType", "image/*");
                intent.setComponent(componentName);
                context.startActivity(intent);
                callback.onSuccess();
            }catch (Exception e){
                e.printStackTrace();
                applyBitmap(context,flag,BitmapLoader.decodeBitmap(path),callback);
            }
        }else{
            applyBitmap(context,flag,BitmapLoader.decodeBitmap(path),callback);
        }
    }

    private static void applyBitmap(Context context, int flag,Bitmap bitmap,SetResultCallback callback) {
        // A file that is not a picture sets nothing.
        if (bitmap == null) {
            callback.onFailure();
            return;
        }
        try {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(context.getApplicationContext());
            // The flag-taking setBitmap exists only from Android 7.0. Below that, the bitmap goes
            // to the home screen and flag is ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //Android 7.0 以上
                if (flag == LOCK_FLAG) {
                    // A null crop hint uses the whole image, and true allows the wallpaper to be
                    // backed up.
                    wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
                } else if (flag == HOME_FLAG) {
                    wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                }
            } else {
                wallpaperManager.setBitmap(bitmap);
            }
            // On Android 7.0 and later, a flag other than 1 or 2 sets nothing but still reaches
            // onSuccess.
            callback.onSuccess();
        } catch (IOException e) {
            e.printStackTrace();
            callback.onFailure();
        }
    }
}
