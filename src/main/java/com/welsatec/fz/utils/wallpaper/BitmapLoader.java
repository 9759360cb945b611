/*
 * Decodes an image file path into a full-size Bitmap, or null when undecodable.
 */
package com.welsatec.fz.utils.wallpaper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 *  Bitmap Loader
 */
public class BitmapLoader {
    public static Bitmap decodeBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
