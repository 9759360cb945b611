/*
 * A WallpaperService whose engine decides, on each surface creation, whether to draw a still
 * picture or play a video, based on FzPref. The engine keeps at most one of the two for the
 * surface's lifetime. Surface changes redraw the picture, visibility changes start and pause the
 * video, and destroying the surface releases the player. isActive and isLiveWallpaperRunning ask
 * WallpaperManager whether this service is the current wallpaper.
 */
package com.welsatec.fz.utils.wallpaper

import android.app.WallpaperManager
import android.content.Context
import android.media.MediaPlayer
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import com.welsatec.fz.config.FzPref

/**
 * The app's live wallpaper: the picture FzPref records as static wallpaper, else the video it
 * records as live wallpaper, played muted in a loop.
 */
class LiveWallpaperView : WallpaperService() {

    override fun onCreateEngine(): Engine = WallpaperEngine()

    inner class WallpaperEngine : Engine() {
        private var staticView: StaticWallpaperView? = null
        private var player: MediaPlayer? = null

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            // The static picture wins when both flags are set. With neither flag set, or with an
            // empty video url, the engine draws nothing.
            if (FzPref.isSetStaticWallpaper) {
                staticView = StaticWallpaperView(this@LiveWallpaperView).apply { loadWallpaper() }
            } else if (FzPref.isSetLiveWallpaper && FzPref.videoWpUrl.isNotEmpty()) {
                player = MediaPlayer().apply {
                    setSurface(holder.surface)
                    setDataSource(FzPref.videoWpUrl)
                    isLooping = true
                    // Volume 0 on both channels keeps the video silent.
                    setVolume(0f, 0f)
                    // prepareAsync returns at once, so playback starts only from this prepared
                    // callback.
                    setOnPreparedListener { it.start() }
                    prepareAsync()
                }
            }
        }

        override fun onSurfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            super.onSurfaceChanged(holder, format, width, height)
            // Each surface change, including the first one after creation, redraws the picture for
            // the new size.
            staticView?.safeDraw(holder)
        }

        override fun onVisibilityChanged(visible: Boolean) {
            // MediaPlayer throws IllegalStateException when start or pause comes in a state it
            // doesn't allow, such as while still preparing. runCatching swallows that exception.
            runCatching { player?.apply { if (visible) start() else pause() } }
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            // Both references are released and cleared before super, so nothing stays tied to the
            // destroyed surface. The next onSurfaceCreated builds everything afresh.
            player?.release()
            player = null
            staticView = null
            super.onSurfaceDestroyed(holder)
        }
    }

    companion object {
        /**
         * True when this app's live wallpaper is the current wallpaper.
         */
        @JvmStatic
        fun isActive(context: Context): Boolean = isLiveWallpaperRunning(context)

        @JvmStatic
        fun isLiveWallpaperRunning(context: Context): Boolean =
            WallpaperManager.getInstance(context).wallpaperInfo?.let {
                it.packageName == context.packageName && it.serviceName == LiveWallpaperView::class.java.name
            } == true
    }
}
