/*
 * Exercises DynamicDetailActivity against the local server's wallpaper routes, and runs
 * LiveWallpaperView as the system would. Helpers open the screen with the extras a dynamic cell
 * sends, look up a page's binding and VideoView by position, and advance the main looper. The
 * tests cover playback and paging, the single view report, the one-time guide, saving a video as
 * the live wallpaper after login, and drawing the static wallpaper. FzPref and UserHolder hold
 * shared state, so the login test restores them when it ends.
 */
package com.welsatec.fz

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.service.wallpaper.WallpaperService
import android.view.Surface
import android.view.SurfaceHolder
import android.view.View
import android.widget.TextView
import android.widget.VideoView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemVideoDetailListBinding
import com.google.gson.Gson
import com.welsatec.fz.config.FzPref
import com.welsatec.fz.http.UserAuth
import com.welsatec.fz.http.bean.CategoryData
import com.welsatec.fz.http.bean.SourceListResult
import com.welsatec.fz.pay.UserHolder
import com.welsatec.fz.ui.main.f_bz.DynamicDetailActivity
import com.welsatec.fz.utils.wallpaper.LiveWallpaperView
import localserver.WallpaperRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DynamicDetailTest {

    /**
     * The running application, read afresh each time.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val wallpapers get() = server.routes(WallpaperRoutes::class.java)

    /**
     * Advances the main looper's clock by ms, 50 by default, and runs every task that falls due
     * within it.
     */
    private fun idle(ms: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The detail screen as a dynamic cell opens it. */
    private fun open(id: String): DynamicDetailActivity {
        server
        // Round-trips the route's record through Gson into a SourceListResult, the same shape the
        // app parses from the server.
        val result = Gson().fromJson(Gson().toJson(wallpapers.wallpaper(id)), SourceListResult::class.java)
        // Carries the same extras a dynamic cell sends: the wallpaper as "result", and a
        // CategoryData built from its category fields.
        val intent = Intent(app, DynamicDetailActivity::class.java).putExtra("result", result)
            .putExtra("category", CategoryData(result.cateId, result.wallType, result.category))
        return Robolectric.buildActivity(DynamicDetailActivity::class.java, intent).setup().get()
    }

    /**
     * Returns null while the page at that position has no view holder, e.g. before it is laid out.
     */
    private fun page(a: DynamicDetailActivity, position: Int) =
        a.findViewById<RecyclerView>(R.id.rvPics).findViewHolderForAdapterPosition(position)
            ?.let { ItemVideoDetailListBinding.bind(it.itemView) }

    /**
     * The page's VideoView is the first child of videoLayout. The result is null when the page or
     * the child is absent.
     */
    private fun video(a: DynamicDetailActivity, position: Int) =
        page(a, position)?.videoLayout?.getChildAt(0) as VideoView?

    private fun tap(v: View) {
        // Keeps successive taps more than 500 ms apart, the window within which
        // DoubleClickListener drops a tap.
        Thread.sleep(600)
        v.performClick()
    }

    /**
     * Checks that the tapped wallpaper plays first and that paging plays the rest of its category,
     * with one view report and a guide shown once.
     */
    @Test
    fun thePagerPlaysTheTappedVideoFirstThenEachPageItIsPagedTo() {
        // Setting the flag to false means the guide has not been seen yet, so it must show on this
        // open.
        FzPref.isDtIsShowGuide = false
        val a = open("201-3")
        waitUntil { idle(); video(a, 0) != null }
        // The video url carries the wallpaper's id, so the assertion pins down which wallpaper
        // plays.
        assertEquals("${server.baseUrl()}/files/video.mp4?id=201-3", shadowOf(video(a, 0)).videoPath)
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(video(a, 0)).currentVideoState)
        // the view is reported once; the guide shows and, once tapped, is not shown again
        waitUntil { idle(); wallpapers.wallpaper("201-3")["checkNum"] == 1 }
        // Dynamic wallpapers are reported with wallType "2".
        assertEquals("2", server.last("/newWallper/wallExportNew").param("wallType"))
        val guide = a.supportFragmentManager.findFragmentByTag("GuideDialog") as DialogFragment
        guide.requireView().performClick()
        // Tapping the guide records that it was seen, which is what keeps it away on the later
        // open.
        assertTrue(FzPref.isDtIsShowGuide)

        // the rest of the category follows the tapped one
        val rv = a.findViewById<RecyclerView>(R.id.rvPics)
        // Twelve or more items mean the rest of the category has been loaded after the tapped one.
        waitUntil { idle(); rv.adapter!!.itemCount >= 12 }
        rv.smoothScrollToPosition(1)
        waitUntil { idle(); video(a, 1) != null }
        // After the tapped 201-3, the next page is 201-1, the first of the category.
        assertEquals("炫酷 1", page(a, 1)!!.tvTitle.text)
        assertEquals("${server.baseUrl()}/files/video.mp4?id=201-1", shadowOf(video(a, 1)).videoPath)
        // Paging to another video sends no second view report.
        assertEquals(1, server.count("/newWallper/wallExportNew"))

        val again = open("201-4")
        // Allows 500 ms for any guide to appear before checking that none did.
        idle(500)
        assertNull(again.supportFragmentManager.findFragmentByTag("GuideDialog"))
    }

    /**
     * Checks that setting a live wallpaper asks for login first, then downloads the video once,
     * opens the system preview and reports the use. After the user confirms, the service plays the
     * saved file.
     */
    @Test
    fun setAsLiveWallpaperSavesTheVideoAfterLoginAndTheServiceThenPlaysIt() {
        // The download writes to public external storage, so the permission is granted up front.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val a = open("201-7")
        waitUntil { idle(); video(a, 0) != null }
        val set = a.findViewById<TextView>(R.id.tvAction)
        // Confirms this is the live-wallpaper button before it is tapped.
        assertEquals("设为动态壁纸", set.text)

        // not signed in and not saved yet: the login dialog comes first and nothing is fetched
        tap(a.findViewById(R.id.llWechat))
        waitUntil { idle(); a.supportFragmentManager.findFragmentByTag("LoginDialog") != null }
        // Nothing is downloaded before login.
        assertEquals(0, server.count("/files/video.mp4"))

        // Signs in by storing a UserAuth as JSON in FzPref and having UserHolder read it back.
        FzPref.unionId = Gson().toJson(UserAuth().apply { accessToken = "T-dyn" })
        UserHolder.loadUserInfo()
        try {
            tap(a.findViewById(R.id.llWechat))
            waitUntil { idle(); FzPref.isSetLiveWallpaper }
            val saved = File(FzPref.videoWpUrl)
            // The file lands in the public Download directory, and its size matches the 16 bytes
            // the server sends.
            assertTrue(saved.path.contains("Download"))
            assertEquals(16, saved.length())
            // Setting a live wallpaper clears the static flag, so the service will play the video.
            assertFalse(FzPref.isSetStaticWallpaper)
            // The next started activity is LiveWallpaperHelper's preview of this app's service.
            val chooser = shadowOf(a).nextStartedActivityForResult
            assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.intent.action)
            assertEquals(ComponentName(a, LiveWallpaperView::class.java),
                chooser.intent.getParcelableExtra<ComponentName>(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT))
            // The server records the use under the signed-in user's token.
            waitUntil { idle(); "201-7" in wallpapers.uses("user:T-dyn") }

            // the user picks it: the screen says so, and the service plays the saved video
            choose()
            // RESULT_OK from the preview is what makes the screen show the success toast.
            shadowOf(a).receiveResult(chooser.intent, Activity.RESULT_OK, null)
            waitUntil { idle(); ShadowToast.getTextOfLatestToast() == "设置成功" }
            // MediaInfo(1000, 0) gives the saved file a 1000 ms duration and no preparation delay,
            // so prepareAsync completes on the next idle.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(saved.path), ShadowMediaPlayer.MediaInfo(1000, 0))
            var player: ShadowMediaPlayer? = null
            // Captures the shadow of the player that the engine creates.
            ShadowMediaPlayer.setCreateListener { _, shadow -> player = shadow }
            val engine = Robolectric.setupService(LiveWallpaperView::class.java).onCreateEngine()
            // Uses the engine's own surface holder, as the system would when the wallpaper
            // appears.
            engine.onSurfaceCreated(engine.surfaceHolder)
            idle()
            assertEquals(DataSource.toDataSource(saved.path), player!!.dataSource)
            // STARTED shows the prepared callback ran and started playback.
            assertEquals(ShadowMediaPlayer.State.STARTED, player!!.state)

            // saved once: set again, it is not fetched again
            tap(a.findViewById(R.id.llWechat))
            // A second tap goes straight to the preview again.
            assertEquals(chooser.intent.action, shadowOf(a).nextStartedActivityForResult.intent.action)
            // The count stays at 1, so the saved file is reused rather than downloaded again.
            assertEquals(1, server.count("/files/video.mp4"))
        } finally {
            // Signs out again so the other tests start with no user.
            FzPref.unionId = ""
            UserHolder.loadUserInfo()
        }
    }

    /** What the system's live wallpaper preview does when the user sets this app's wallpaper. */
    private fun choose() {
        // setWallpaperComponent needs this permission.
        shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT")
        // Makes this app's service the current wallpaper, which WallpaperManager then reports
        // through wallpaperInfo.
        WallpaperManager.getInstance(app).setWallpaperComponent(ComponentName(app, LiveWallpaperView::class.java))
    }

    @Test
    fun isActiveOnlyWhileThisAppsLiveWallpaperIsTheCurrentOne() {
        // No live wallpaper is set yet, so wallpaperInfo is null and the answer is false.
        assertFalse(LiveWallpaperView.isActive(app))
        choose()
        assertTrue(LiveWallpaperView.isActive(app))
        assertTrue(LiveWallpaperView.isLiveWallpaperRunning(app))
    }

    @Test
    fun theServiceDrawsTheStaticWallpaperFzPrefRecords() {
        // Writes a real 4 × 4 PNG for the service to load.
        val file = File(app.filesDir, "static.png")
        file.outputStream().use {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        FzPref.staticWpUrl = file.path
        // With the static flag set, the engine takes the picture branch and creates no player.
        FzPref.isSetStaticWallpaper = true
        val screen = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        // An 8 × 8 bitmap stands in for the screen the wallpaper draws onto.
        val holder = ScreenHolder(screen)
        val engine: WallpaperService.Engine = Robolectric.setupService(LiveWallpaperView::class.java).onCreateEngine()
        engine.onSurfaceCreated(holder)
        // The picture is drawn on surface change, not on creation, so exactly one frame is posted.
        engine.onSurfaceChanged(holder, 0, 8, 8)
        assertEquals(1, holder.posted)
        // the picture of the file, stretched over the whole surface (legacy graphics describe what is drawn)
        assertEquals("Bitmap (8 x 8)\nBitmap for file:${file.path} at (0,0) with height=8 and width=8", shadowOf(screen).description)
    }

    /** A wallpaper surface that draws into a bitmap. */
    private class ScreenHolder(private val screen: Bitmap) : SurfaceHolder {
        var posted = 0
        /**
         * Each lock hands out a fresh canvas over the same bitmap, so whatever is drawn ends up in
         * screen.
         */
        override fun lockCanvas() = Canvas(screen)
        override fun lockCanvas(dirty: Rect?) = Canvas(screen)
        /**
         * Counts frames, so the test can tell how many times the wallpaper drew.
         */
        override fun unlockCanvasAndPost(canvas: Canvas) {
            posted++
        }
        override fun getSurface(): Surface? = null
        /**
         * The frame covers the whole bitmap, so the drawing is sized to 8 × 8.
         */
        override fun getSurfaceFrame() = Rect(0, 0, screen.width, screen.height)
        override fun addCallback(callback: SurfaceHolder.Callback?) {}
        override fun removeCallback(callback: SurfaceHolder.Callback?) {}
        override fun isCreating() = false
        @Deprecated("") override fun setType(type: Int) {}
        override fun setFixedSize(width: Int, height: Int) {}
        override fun setSizeFromLayout() {}
        override fun setFormat(format: Int) {}
        override fun setKeepScreenOn(screenOn: Boolean) {}
    }
}
