package com.welsatec.fz.utils.wallpaper

import android.app.WallpaperManager
import android.content.Context
import android.service.wallpaper.WallpaperService

class LiveWallpaperView : WallpaperService() {

    override fun onCreateEngine(): Engine = Engine()

    companion object {
        /**
         * True when this app's live wallpaper is the current wallpaper.
         */
        @JvmStatic
        fun isActive(context: Context): Boolean =
            WallpaperManager.getInstance(context).wallpaperInfo?.packageName == context.packageName

        /** The same check, under the name the permission screen calls. */
        @JvmStatic
        fun isLiveWallpaperRunning(context: Context): Boolean = isActive(context)
    }
}
