/*
 * Sends the user to the system page that sets this app's live wallpaper service.
 */
package com.welsatec.fz.utils.wallpaper

import android.app.Activity
import android.app.WallpaperManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent

object LiveWallpaperHelper {
    /**
     * Opens the system preview of this app's live wallpaper, or the live wallpaper chooser where
     * there is no such preview; the result comes back with requestCode.
     */
    fun openLiveWallpaperSetting(activity: Activity, requestCode: Int) {
        // ACTION_CHANGE_LIVE_WALLPAPER with LiveWallpaperView's component asks the system to
        // preview that service directly.
        val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).putExtra(
            WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
            ComponentName(activity, LiveWallpaperView::class.java)
        )
        try {
            activity.startActivityForResult(intent, requestCode)
        } catch (e: ActivityNotFoundException) {
            // Where no activity handles the preview action, the general chooser lists every live
            // wallpaper and the user has to pick this one.
            activity.startActivityForResult(Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), requestCode)
        }
    }
}
