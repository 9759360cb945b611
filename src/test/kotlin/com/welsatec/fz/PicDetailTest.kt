/*
 * Robolectric tests of the wallpaper detail pager: paging through the server's list, liking,
 * opening search from a keyword, downloading the original, setting the lock screen and desktop,
 * and turning a skin wallpaper into that skin. Wallpapers come from the test server's routes by
 * ids such as "101-5"; `open` converts one into the app's bean and starts the screen with it as a
 * list cell would. The @Before step lines up storage, device id and permission, and the @After
 * step restores the server address and signs out so no test inherits a login. Waits run the main
 * looper in small steps inside the condition, so each check sees fresh state.
 */
package com.welsatec.fz

import android.app.WallpaperManager
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.ViewRootImpl
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemVideoDetailListBinding
import com.google.gson.Gson
import com.welsatec.fz.config.FzPref
import com.welsatec.fz.http.UserAuth
import com.welsatec.fz.http.bean.CategoryData
import com.welsatec.fz.http.bean.SourceListResult
import com.welsatec.fz.pay.UserHolder
import com.welsatec.fz.ui.main.f_bz.PicDetailActivity
import com.welsatec.fz.ui.search.SearchActivity2
import com.welsatec.fz.ui.user.SourceListFragment
import localserver.WallpaperRoutes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBitmapFactory
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PicDetailTest {

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The route object whose per-wallpaper maps (checkNum, oriImage) and per-key collects and uses
     * lists the tests read and change.
     */
    private val wallpapers get() = server.routes(WallpaperRoutes::class.java)
    private val listPath = "/newWallper/v2/getNewWallPapersByPage"

    private fun idle(ms: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Original downloads (Glide's thumbnails ask the same file with a size). */
    private fun downloads() = server.received().count { it.path == "/files/pic.png" && it.param("size") == null }

    @Before
    fun device() {
        // Evaluated only for the effect of accessing it.
        server
        // FileProvider keeps the storage roots of its first use; Robolectric gives each test new ones
        ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()
        // on a device Downloads lies in the external storage (FileProvider's external-path); Robolectric keeps them apart
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        // The like test later looks up this id as "device:U-pic".
        app.getSharedPreferences("fz_cloudwp_sp", 0).edit().putString("report_info_unionid", "U-pic").commit()
        // With the permission granted, the save runs without a permission prompt.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @After
    fun signOut() {
        // Restores the address in case a test failed while pointed at the unreachable port.
        System.setProperty("fz.server", server.baseUrl())
        FzPref.unionId = ""
        // Reloaded so the holder reflects the cleared id, which leaves the user signed out.
        UserHolder.loadUserInfo()
    }

    private fun signIn(token: String) {
        // Stores a serialized UserAuth carrying only the token; the server then keys this user as
        // "user:T-pic".
        FzPref.unionId = Gson().toJson(UserAuth().apply { accessToken = token })
        UserHolder.loadUserInfo()
    }

    /** The detail screen as a static cell (or a skin cell) opens it. */
    private fun open(id: String): PicDetailActivity {
        // The Gson round trip turns the route's map into the app's SourceListResult.
        val result = Gson().fromJson(Gson().toJson(wallpapers.wallpaper(id)), SourceListResult::class.java)
        val intent = Intent(app, PicDetailActivity::class.java).putExtra("result", result)
            .putExtra("category", CategoryData(result.cateId, result.wallType, result.category))
        val a = Robolectric.buildActivity(PicDetailActivity::class.java, intent).setup().get()
        // Robolectric leaves the window's app visibility off, which the system turns on for a shown
        // activity; animations (the like's Lottie) wait for it
        (a.window.decorView.parent as ViewRootImpl).dispatchAppVisibility(true)
        (a.supportFragmentManager.findFragmentByTag("GuideDialog") as DialogFragment?)?.dismissAllowingStateLoss()
        return a
    }

    private fun pager(a: PicDetailActivity) = a.findViewById<RecyclerView>(R.id.rvPics)

    private fun page(a: PicDetailActivity, position: Int = 0) =
        pager(a).findViewHolderForAdapterPosition(position)?.let { ItemVideoDetailListBinding.bind(it.itemView.findViewById<View>(R.id.ll_like).parent as View) }

    private fun tap(v: View) {
        Thread.sleep(600)
        v.performClick()
    }

    /**
     * Reads the custom toast's text view and is null for a toast without that view.
     */
    private fun toastShown() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_text)?.text?.toString()

    @Test
    fun thePagerShowsTheTappedWallpaperFirstAndLoadsTheRestAsTheUserPagesOn() {
        // Cleared so this test sees the first-run guide.
        FzPref.isJtIsShowGuide = false
        // Request count before the screen opens, so later checks drop everything earlier.
        val asked = server.received().size
        val result = Gson().fromJson(Gson().toJson(wallpapers.wallpaper("101-5")), SourceListResult::class.java)
        val intent = Intent(app, PicDetailActivity::class.java).putExtra("result", result)
            .putExtra("category", CategoryData("101", 1, "风景"))
        val a = Robolectric.buildActivity(PicDetailActivity::class.java, intent).setup().get()
        waitUntil { idle(); page(a) != null }
        // The title joins the category name and the wallpaper's number.
        assertEquals("风景 5", page(a)!!.tvTitle.text)
        // the guide shows the first time only
        val guide = a.supportFragmentManager.findFragmentByTag("GuideDialog") as DialogFragment
        guide.requireView().performClick()
        assertTrue(FzPref.isJtIsShowGuide)

        val rv = pager(a)
        waitUntil { idle(); rv.adapter!!.itemCount == 13 } // 12 of page 1 with the tapped one, and the footer
        assertEquals("1", server.last(listPath).param("currentPage"))
        // no network at the end of the list: the footer says so, and a tap on it asks again
        System.setProperty("fz.server", "http://127.0.0.1:1")
        rv.scrollToPosition(11)
        idle(500)
        // The jump to 11 and then a smooth scroll onto the footer set off the load-more.
        rv.smoothScrollToPosition(12)
        var footer: View? = null
        // Keeps scrolling to the footer until its failure view shows, and captures that footer
        // row.
        waitUntil { idle(); rv.scrollToPosition(12); rv.findViewHolderForAdapterPosition(12)?.itemView?.takeIf { it.findViewById<View>(com.chad.library.R.id.load_more_load_fail_view).isShown }.also { footer = it } != null }
        // Restored before the retry tap, so the retry reaches the server.
        System.setProperty("fz.server", server.baseUrl())
        tap(footer!!)
        waitUntil { idle(); rv.adapter!!.itemCount == 24 }
        assertEquals("2", server.last(listPath).param("currentPage"))
        // Only pages 1 and 2 reached the server; the failed attempt never arrived, and the retry
        // asked page 2 once.
        assertEquals(listOf("1", "2"), server.received().drop(asked).filter { it.path == listPath }.map { it.param("currentPage") })
        // the view is reported once, for the tapped wallpaper
        assertEquals(1, wallpapers.wallpaper("101-5")["checkNum"])
        assertEquals(1, server.received().drop(asked).count { it.path == "/newWallper/wallExportNew" })

        val again = open("101-6")
        // The flag set by the guide click keeps it away on the next opening.
        assertNull(again.supportFragmentManager.findFragmentByTag("GuideDialog"))
    }

    @Test
    fun theHeartLikesWithItsAnimationAndTheServerKeepsTheLike() {
        val a = open("101-7")
        waitUntil { idle(); page(a) != null }
        val page = page(a)!!
        assertEquals("0", page.tvLikeCount.text)
        page.rlLike.performClick()
        // The count and heart color change at the click, before the server has answered.
        assertEquals("1", page.tvLikeCount.text)
        assertEquals(a.getColor(R.color.color_FF0041), page.ivLike.currentTextColor)
        assertEquals(View.VISIBLE, page.animationView.visibility)
        // The heart ignores taps while its animation plays.
        assertFalse(page.rlLike.isClickable)
        // The like is stored on the server under the device key.
        waitUntil { idle(); "101-7" in wallpapers.collects("device:U-pic") }
        // the heart takes taps again once the animation has played
        waitUntil { idle(100); page.rlLike.isClickable }

        page.rlLike.performClick()
        assertEquals("0", page.tvLikeCount.text)
        assertEquals(a.getColor(R.color.white), page.ivLike.currentTextColor)
        waitUntil { idle(); "101-7" !in wallpapers.collects("device:U-pic") }
    }

    @Test
    fun aKeywordOpensSearchWithItAndTheShellButtonSaysItIsComing() {
        val a = open("102-2")
        // This wallpaper has a single keyword tag.
        waitUntil { idle(); page(a)?.rvTag?.childCount == 1 }
        val tag = page(a)!!.rvTag.getChildAt(0).findViewById<TextView>(R.id.tv)
        assertEquals("动漫", tag.text)
        tap(tag)
        val search = shadowOf(a).nextStartedActivity
        assertEquals(SearchActivity2::class.java.name, search.component!!.className)
        assertEquals("动漫", search.getStringExtra("keyword"))

        tap(page(a)!!.icShell)
        // The shell button only shows its message toast.
        waitUntil { idle(); ShadowToast.getTextOfLatestToast() == "感谢您的支持，当前功能尚未完成，敬请期待" }
    }

    @Test
    fun downloadingTheOriginalAsksLoginFirstThenSavesItIntoDownloads() {
        val a = open("101-8")
        waitUntil { idle(); page(a) != null }
        val label = a.findViewById<TextView>(R.id.tvOriginal)
        assertEquals("下载原图", label.text)
        tap(a.findViewById(R.id.llOriginalPic))
        waitUntil { idle(); a.supportFragmentManager.findFragmentByTag("LoginDialog") != null }
        // Without a login the tap opens the login dialog and fetches nothing.
        assertEquals(0, downloads())

        signIn("T-pic")
        (a.supportFragmentManager.findFragmentByTag("LoginDialog") as DialogFragment).dismissAllowingStateLoss()
        idle()
        tap(a.findViewById(R.id.llOriginalPic))
        // Runs pending transactions so the progress dialog added by the click can be found at
        // once.
        a.supportFragmentManager.executePendingTransactions()
        assertNotNull(a.supportFragmentManager.findFragmentByTag("progress"))
        waitUntil { idle(); label.text == "已下载" }
        // Prefs map the original's URL to the saved file's path.
        val saved = File(FzPref.getString(wallpapers.wallpaper("101-8")["oriImage"] as String))
        // Downloads lands under external storage because of the directory set in @Before.
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), saved.parentFile)
        assertTrue(saved.length() > 0)
        waitUntil { idle(); a.supportFragmentManager.findFragmentByTag("progress") == null }
        // The server records the download as a use for the signed-in user.
        assertTrue("101-8" in wallpapers.uses("user:T-pic"))

        // saved: signed out, the next tap asks no login and fetches nothing
        signOut()
        val downloads = downloads()
        tap(a.findViewById(R.id.llOriginalPic))
        idle(500)
        assertNull(a.supportFragmentManager.findFragmentByTag("LoginDialog"))
        // The file is already saved, so no login is asked and the counter is unchanged.
        assertEquals(downloads, downloads())

        // an original the server no longer has (404): the progress closes and the user is told
        wallpapers.wallpaper("101-7")["oriImage"] = server.baseUrl() + "/files/gone.png"
        signIn("T-pic")
        val b = open("101-7")
        waitUntil { idle(); page(b) != null }
        tap(b.findViewById(R.id.llOriginalPic))
        waitUntil { idle(); ShadowToast.getTextOfLatestToast() == "下载失败" }
        assertNull(b.supportFragmentManager.findFragmentByTag("progress"))
    }

    @Test
    fun lockScreenAndDesktopAreSetFromTheOriginalAndAFileThatIsNoPictureFails() {
        signIn("T-set")
        val before = downloads()
        val a = open("101-9")
        waitUntil { idle(); page(a) != null }
        val manager = shadowOf(WallpaperManager.getInstance(app))
        tap(a.findViewById(R.id.llLock))
        waitUntil { idle(); toastShown() == "设置成功" }
        assertNotNull(manager.getBitmap(WallpaperManager.FLAG_LOCK))
        // Setting the lock screen leaves the desktop untouched.
        assertNull(manager.getBitmap(WallpaperManager.FLAG_SYSTEM))
        ShadowToast.reset()
        tap(a.findViewById(R.id.llDesktop))
        waitUntil { idle(); toastShown() == "设置成功" }
        assertNotNull(manager.getBitmap(WallpaperManager.FLAG_SYSTEM))
        // Lock and desktop together fetched the original once; the second set reused the saved
        // file.
        assertEquals(before + 1, downloads())

        // an original that is not a picture sets nothing (decoded as on a device: no bitmap)
        ShadowBitmapFactory.setAllowInvalidImageData(false)
        val broken = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "broken.png")
        broken.apply { parentFile!!.mkdirs() }.writeText("no picture")
        // Mapping the URL to this file makes the screen use it without downloading.
        FzPref.saveString(wallpapers.wallpaper("101-10")["oriImage"] as String, broken.path)
        val b = open("101-10")
        waitUntil { idle(); page(b) != null }
        ShadowToast.reset()
        tap(b.findViewById(R.id.llLock))
        waitUntil { idle(); toastShown() == "设置失败" }

        // the me tab's lists: what the user set, newest first, and nothing bought
        val used = list(SourceListFragment.MY_USE_LIST)
        // Newest first, so 101-10, set last, comes before 101-9.
        waitUntil { idle(); titles(used) == listOf("风景 10", "风景 9") }
        val bought = list(SourceListFragment.MY_BOUGHT_LIST)
        // The empty view has children once it has been inflated into fEmpty.
        waitUntil { idle(); bought.requireView().findViewById<ViewGroup>(R.id.fEmpty).childCount > 0 }
        assertEquals(emptyList<String>(), titles(bought))
    }

    @Test
    fun aSkinWallpaperBecomesThatSkinAndOpensThePermissionScreen() {
        // A one-byte file mapped as the saved original, so no download takes place.
        val saved = java.io.File(app.filesDir, "skin.png").apply { writeBytes(byteArrayOf(1)) }
        FzPref.saveString(wallpapers.wallpaper("501-1")["oriImage"] as String, saved.path)
        val a = open("501-1")
        waitUntil { idle(); page(a) != null }
        tap(a.findViewById(R.id.llWechat))
        var started: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        waitUntil { idle(); shadowOf(a).nextStartedActivityForResult?.also { started = it } != null }
        assertEquals(com.welsatec.fz.ui.permission.PermissionActivity::class.java.name, started!!.intent.component!!.className)
        // The permission screen is started with serviceType 4.
        assertEquals(4, started!!.intent.getIntExtra("serviceType", 0))
        assertEquals(saved.path, com.welsatec.fz.ui.main.f_face.QingService.getQqSource())
        assertTrue(FzPref.isWefaceSwitchQq)
    }

    /**
     * Each list gets its own host activity; commitNow attaches it synchronously, so requireView
     * works at once.
     */
    private fun list(type: String) = SourceListFragment.newInstance(type, 1).also {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
    }

    private fun titles(list: SourceListFragment): List<String> {
        val rv = list.requireView().findViewById<RecyclerView>(R.id.rv)
        // Reads only the attached children, so titles covers just the rows laid out.
        return (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.tvTitle)!!.text.toString() }
    }
}
