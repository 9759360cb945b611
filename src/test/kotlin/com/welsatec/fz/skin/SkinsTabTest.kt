/*
 * Exercises the skins tab of MainActivity against the test server. Each wall type's page loads its
 * category titles and first grid, and cells and buttons open the right screens. The own-photo flow
 * goes from login, through the photo picker, to a stored, compressed skin and the permission
 * screen. The helpers select the tab by its label, poll until the wanted page is resumed and its
 * grid has rows, and drive the ViewPager to the end of a smooth scroll. Native graphics mode is on
 * so real bitmaps can be encoded and decoded. The nested Photos provider serves the single image
 * the picker lists.
 */
package com.welsatec.fz.skin

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.huantansheng.easyphotos.ui.EasyPhotosActivity
import com.welsatec.fz.R
import com.welsatec.fz.config.FzPref
import com.welsatec.fz.http.UserAuth
import com.welsatec.fz.http.bean.CategoryData
import com.welsatec.fz.http.bean.SourceListResult
import com.welsatec.fz.pay.UserHolder
import com.welsatec.fz.server
import com.welsatec.fz.tapAfterDebounce
import com.welsatec.fz.ui.main.MainActivity
import com.welsatec.fz.ui.main.TabMainFaceFragment
import com.welsatec.fz.ui.main.f_face.FaceMainFragment
import com.welsatec.fz.ui.main.f_face.QingService
import com.welsatec.fz.ui.permission.PermissionActivity
import com.welsatec.fz.ui.setting.SettingActivity
import com.welsatec.fz.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SkinsTabTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** MainActivity with its skins tab selected. */
    private fun skinsTab(): Pair<MainActivity, TabMainFaceFragment> {
        server
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = main.findViewById<RecyclerView>(R.id.rv_tab)
        // The tab list has no child views until it is measured and laid out, so it is given a size
        // before its labels are searched.
        tabs.measure(0, 0)
        tabs.layout(0, 0, 1080, 160)
        (0 until tabs.childCount).map { tabs.getChildAt(it) as TextView }.first { it.text == "皮肤" }.performClick()
        idle()
        return main to main.supportFragmentManager.fragments.filterIsInstance<TabMainFaceFragment>().single()
    }

    /** The page of a wall type, once its category tabs and its first grid show. */
    private fun page(tab: TabMainFaceFragment, wallType: Int): Pair<List<String>, RecyclerView> {
        // Pages load asynchronously, so this polls: each round idles and finds the resumed page
        // for the wall type and then its resumed inner fragment's grid. It records the indicator
        // texts once the grid has a child.
        var shown: Pair<List<String>, RecyclerView>? = null
        waitUntil {
            idle()
            val page = tab.childFragmentManager.fragments.filterIsInstance<FaceMainFragment>()
                .firstOrNull { it.requireArguments().getInt(FaceMainFragment.WALL_TYPE_KEY) == wallType && it.isResumed }
            val rv = page?.childFragmentManager?.fragments?.firstOrNull { it.isResumed }?.view?.findViewById<RecyclerView>(R.id.rv)
            if (rv != null && rv.childCount > 0) shown = texts(page.requireView().findViewById(R.id.magic_indicator)) to rv
            shown != null
        }
        return shown!!
    }

    /** Taps a page label; its pager scrolls smoothly, and the frames that end the scroll on a device are run. */
    private fun tapLabel(tab: TabMainFaceFragment, label: Int) {
        tapAfterDebounce(tab.requireView().findViewById(label))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // computeScroll is called by hand because no drawing pass calls it in the test, and the
        // pager only settles when its scroller finishes.
        repeat(2) { tab.requireView().findViewById<ViewPager>(R.id.viewPager).computeScroll() }
    }

    /**
     * Collects texts depth-first in child order, so the indicator's titles come out in the order
     * they are shown.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun eachSkinPageShowsItsCategoriesAndACellOpensTheDetail() {
        val (main, tab) = skinsTab()
        val (titles, grid) = page(tab, 4)
        assertEquals(listOf("可爱", "治愈"), titles)
        // server.received() lists the requests made; the category request carries the wall type as
        // a string parameter.
        assertTrue(server.received().any { it.path == "/newWallper/getNewCatesBysource" && it.param("wallType") == "4" })
        assertEquals("可爱 1", grid.getChildAt(0).findViewById<TextView>(R.id.tvTitle).text)

        tapAfterDebounce(grid.getChildAt(0))
        val detail = shadowOf(main).nextStartedActivity
        assertEquals("com.welsatec.fz.ui.main.f_bz.PicDetailActivity", detail.component!!.className)
        assertEquals("401-1", (detail.getSerializableExtra("result") as SourceListResult).id)
        // The detail receives the tapped cell's result and its category: id 401, wall type 4,
        // title 可爱.
        assertEquals(CategoryData("401", 4, "可爱"), detail.getSerializableExtra("category"))

        tapLabel(tab, R.id.btnC)
        // The third label leads to wall type 13.
        assertEquals(listOf("简约", "星空"), page(tab, 13).first)
        // back two pages: the WeChat page still shows its categories and grid
        tapLabel(tab, R.id.btnA)
        assertEquals(listOf("可爱", "治愈"), page(tab, 4).first)
        // its view rebuilt, as a pager does with a page it lets go: categories and grid again
        val wechat = tab.childFragmentManager.fragments.filterIsInstance<FaceMainFragment>().first { it.isResumed }
        // Detaching and then attaching destroys and rebuilds the page's view while keeping the
        // fragment, so the page must show its categories and grid again from the same instance.
        tab.childFragmentManager.beginTransaction().detach(wechat).commitNow()
        tab.childFragmentManager.beginTransaction().attach(wechat).commitNow()
        assertEquals(listOf("可爱", "治愈"), page(tab, 4).first)
        tapLabel(tab, R.id.btnB)
        val (qq, qqGrid) = page(tab, 5)
        assertEquals(listOf("卡通"), qq)
        // The qq page has one category, and its grid holds 5 items.
        assertEquals(5, qqGrid.adapter!!.itemCount)
        // Only the selected label's indicator is visible; the others are INVISIBLE and so keep
        // their space.
        assertEquals(View.VISIBLE, tab.requireView().findViewById<View>(R.id.indicatorB).visibility)
        assertEquals(View.INVISIBLE, tab.requireView().findViewById<View>(R.id.indicatorA).visibility)

        tapAfterDebounce(tab.requireView().findViewById(R.id.btnSettings))
        assertEquals(SettingActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    /** The device's photo library: one PNG of 40 x 30. */
    class Photos : ContentProvider() {
        val file by lazy {
            File(context!!.cacheDir, "me.png").apply {
                outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
        }

        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf("_id", "_display_name", "_data", "mime_type")).apply { addRow(arrayOf(7L, "me.png", file.path, "image/png")) }
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        override fun getType(uri: Uri) = "image/png"
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun ownPhotoAsSkinAsksLoginThenStoresTheCompressedPhotoAndOpensThePermissionScreen() {
        val (main, tab) = skinsTab()
        page(tab, 4)
        // The button is looked up on each call so it always comes from the currently resumed
        // page's view.
        val useLocal = { tab.childFragmentManager.fragments.filterIsInstance<FaceMainFragment>().first { it.isResumed }.requireView().findViewById<View>(R.id.btnUseLocal) }

        // Signed out: the login dialog, no picker
        tapAfterDebounce(useLocal())
        idle()
        assertNotNull(main.supportFragmentManager.findFragmentByTag("LoginDialog"))
        assertNull(shadowOf(main).nextStartedActivity)
        // The login dialog is removed so it does not cover the next tap.
        main.supportFragmentManager.beginTransaction().remove(main.supportFragmentManager.findFragmentByTag("LoginDialog")!!).commitNow()

        // A stored unionId holding an access token, loaded by UserHolder, is what lets the next
        // tap open the picker.
        FzPref.unionId = Gson().toJson(UserAuth().apply { accessToken = "T-skin" })
        UserHolder.loadUserInfo()
        // The switch is turned off first, so its being on at the end shows the flow turned it on.
        FzPref.isWefaceSwitch = false
        tapAfterDebounce(useLocal())
        val pick = shadowOf(main).nextStartedActivity
        assertEquals(EasyPhotosActivity::class.java.name, pick.component!!.className)

        // The album lists the library's photo; a tap returns it
        Robolectric.setupContentProvider(Photos::class.java, MediaStore.AUTHORITY)
        // Read permission is granted before the album is built, so the album can list the
        // library's photo.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES)
        val album = Robolectric.buildActivity(EasyPhotosActivity::class.java, pick).setup().get()
        val cells = album.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView
        cells.getChildAt(0).performClick()
        assertTrue(album.isFinishing)
        // The album's result code and data are passed back to main with the original pick intent,
        // as the system would after the picker finished.
        shadowOf(main).receiveResult(pick, shadowOf(album).resultCode, shadowOf(album).resultIntent)

        // Compressed, stored as the WeChat skin, switch on, the permission screen for WeChat
        var permission: Intent? = null
        // The permission screen starts only after the photo has been processed, so the test polls
        // and keeps the intent once it appears.
        waitUntil { idle(); shadowOf(main).nextStartedActivity?.also { permission = it } != null }
        assertEquals(PermissionActivity::class.java.name, permission!!.component!!.className)
        assertEquals(3, permission!!.getIntExtra("serviceType", 0))
        val skin = File(QingService.getWechatSource()!!)
        // The skin is stored under filesDir/tiny.
        assertEquals(File(main.filesDir, "tiny"), skin.parentFile)
        val jpeg = skin.readBytes()
        // The first byte 0xFF begins a JPEG marker, and the decoded width of 40 equals the
        // source's, so the PNG was re-encoded as JPEG without being scaled at this size.
        assertEquals(0xFF.toByte(), jpeg[0])
        assertEquals(40, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size).width)
        assertTrue(FzPref.isWefaceSwitch)

        // Back from the permission screen with the service on: 设置成功
        Robolectric.setupService(QingService::class.java)
        val screen = Robolectric.buildActivity(PermissionActivity::class.java, permission).setup().get()
        screen.finish()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // Main receives OK for the permission request and toasts 设置成功.
        shadowOf(main).receiveResult(permission, Activity.RESULT_OK, null)
        idle()
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast())
    }
}
