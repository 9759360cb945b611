/*
 * These tests drive MainActivity's wallpaper tab against the local server: the static and dynamic
 * pages, category tabs and grids, refresh and paging, collecting, favourites, back-to-top,
 * settings, detail screens and the rounded-corner transform. Each test builds MainActivity through
 * main(), which first stores the union id U-wall, so device collects land under device:U-wall. The
 * helpers build on one another: page finds a page inside tab0's child fragments, grid waits for
 * that page's resumed category list to show cells, and titles reads the category labels.
 */
package com.welsatec.fz

import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.google.gson.Gson
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.welsatec.fz.config.FzPref
import com.welsatec.fz.http.UserAuth
import com.welsatec.fz.http.bean.CategoryData
import com.welsatec.fz.http.bean.SourceListResult
import com.welsatec.fz.pay.UserHolder
import com.welsatec.fz.ui.main.MainActivity
import com.welsatec.fz.ui.main.TabMainBzFragment
import com.welsatec.fz.ui.main.f_bz.DynamicDetailActivity
import com.welsatec.fz.ui.main.f_bz.DynamicMainFragment
import com.welsatec.fz.ui.main.f_bz.PicDetailActivity
import com.welsatec.fz.ui.main.f_bz.PicMainFragment
import com.welsatec.fz.ui.setting.SettingActivity
import com.welsatec.fz.ui.user.SourceListFragment
import com.welsatec.fz.widget.RoundedCornersTransformation
import kotlinx.coroutines.flow.MutableStateFlow
import localserver.WallpaperRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.security.MessageDigest
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WallpaperTabTest {

    /**
     * The paged list request path. lastPage and pagesAsked filter the server's received requests
     * on it together with a cateId.
     */
    private val listPath = "/newWallper/v2/getNewWallPapersByPage"

    /**
     * Advances the paused main looper clock by ms, 100 by default, running any posted or delayed
     * work that falls due.
     */
    private fun idle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Polls get until it returns non-null, idling 20 ms of looper time per try, and returns that
     * value. It inherits waitUntil's ten-second limit.
     */
    private fun <T> waitFor(get: () -> T?): T {
        var v: T? = null
        waitUntil { idle(20); get().also { v = it } != null }
        return v!!
    }

    /** The last page asked of a category, and how many were asked. */
    private fun lastPage(cateId: String) = server.received().last { it.path == listPath && it.param("cateId") == cateId }

    /**
     * Counts every list request for the category, so a test can compare counts before and after an
     * action.
     */
    private fun pagesAsked(cateId: String) = server.received().count { it.path == listPath && it.param("cateId") == cateId }

    /** A tap after the half second in which ViewClickUtils ignores a second tap. */
    private fun tap(v: View) {
        // 600 ms is past the 500 ms window, so two taps in a row within a test both register.
        Thread.sleep(600)
        v.performClick()
    }

    /** MainActivity as the splash opens it, on a device the server knows as U-wall. */
    private fun main(): MainActivity {
        server
        // the union id as the splash stores it (FzPref keeps the first test's prefs object)
        RuntimeEnvironment.getApplication().getSharedPreferences("fz_cloudwp_sp", 0).edit()
            .putString("report_info_unionid", "U-wall").commit()
        // setup drives the activity through create, start and resume to visible, before the
        // helpers look for fragments.
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * The cast fails the test if the fragment tagged tab0 is not a TabMainBzFragment.
     */
    private fun tab(a: MainActivity) = a.supportFragmentManager.findFragmentByTag("tab0") as TabMainBzFragment

    /**
     * Takes the first child of type T whose view exists. A page still being built is skipped until
     * it has a view.
     */
    private inline fun <reified T : Fragment> page(a: MainActivity): T =
        waitFor { tab(a).childFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.view != null } }

    /** The grid on screen of a page: the resumed one of its category pages, once it shows items. */
    private fun grid(page: Fragment): RecyclerView = waitFor { shown(page.childFragmentManager.fragments.firstOrNull { it.isResumed }) }

    /**
     * Returns the list's rv only once its adapter has items and at least one child is laid out.
     * Otherwise it returns null, which keeps waitFor polling.
     */
    private fun shown(list: Fragment?) =
        list?.view?.findViewById<RecyclerView>(R.id.rv)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 && it.childCount > 0 }

    private fun titles(page: Fragment): List<String> = texts(page.requireView().findViewById(R.id.magic_indicator))

    /**
     * Collects text depth-first in child order, so the labels come out in the order the indicator
     * holds them.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Looks a cell up by adapter position. The !! fails the test when that position has no
     * laid-out holder.
     */
    private fun cell(rv: RecyclerView, position: Int) = rv.findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun staticWallpapersByCategoryWithRefreshLoadMoreAndEmptyView() {
        val pic = page<PicMainFragment>(main())
        // The three categories show as tabs. The first one, 101, fills ten cells from its first
        // page, each titled by category name and number.
        assertEquals(listOf("风景", "动漫", "极简"), waitFor { titles(pic).takeIf { it.isNotEmpty() } })
        val rv = grid(pic)
        assertEquals(10, rv.adapter!!.itemCount)
        assertEquals("风景 1", cell(rv, 0).findViewById<TextView>(R.id.tvTitle).text)

        // The grid sits two levels below the SmartRefreshLayout, which drives both the pull
        // refresh and load-more.
        val refresh = rv.parent.parent as SmartRefreshLayout
        val requests = pagesAsked("101")
        // A refresh asks page 1 again, adding exactly one request for category 101.
        refresh.autoRefresh()
        waitUntil { idle(); pagesAsked("101") == requests + 1 }
        assertEquals("1", lastPage("101").param("currentPage"))

        // Two seconds of looper time between actions lets the previous refresh or load settle
        // before the next one starts. autoLoadMore returns true when it starts a load.
        idle(2000)
        assertTrue(refresh.autoLoadMore())
        // Pages hold ten items. Page 2 brings the count to 20, and page 3 adds only 3, giving 23.
        waitUntil { idle(); rv.adapter!!.itemCount == 20 }
        idle(2000)
        assertTrue(refresh.autoLoadMore())
        waitUntil { idle(); rv.adapter!!.itemCount == 23 }
        assertEquals("3", lastPage("101").param("currentPage"))
        assertEquals("10", lastPage("101").param("pageSize"))
        idle(2000)
        // the last page was short: no further page is asked
        assertFalse(refresh.autoLoadMore())
        idle(2000)
        // Three requests since the count was taken: the refresh and two load-mores, with none for
        // the refused attempt.
        assertEquals(requests + 3, pagesAsked("101"))

        // the empty category's tab shows the empty view
        findTitle(pic.requireView(), "极简").performClick()
        // Waits until the resumed category page's fEmpty container has a child. Its texts are then
        // read as the empty view.
        val empty = waitFor {
            pic.childFragmentManager.fragments.firstOrNull { it.isResumed }?.view?.findViewById<ViewGroup>(R.id.fEmpty)
                ?.takeIf { it.childCount > 0 }
        }
        assertEquals(listOf("还没有使用过的数据"), texts(empty))
    }

    /**
     * Starts at the first view whose text contains the given text and walks up its parents to the
     * first one with a click listener. The clickable container may be an ancestor of the label.
     */
    private fun findTitle(v: View, text: String): View =
        generateSequence(v.rootView.findViewWithText(text)) { it.parent as? View }
            .first { it.hasOnClickListeners() }

    /**
     * Searches the whole tree below the receiver with FIND_VIEWS_WITH_TEXT, which matches by
     * case-insensitive containment. It takes the first match and throws if there is none.
     */
    private fun View.findViewWithText(text: String): View =
        ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.first()

    @Test
    fun aStaticPageWhoseViewIsRebuiltKeepsOneCategoryCollector() {
        val a = main()
        val pic = page<PicMainFragment>(a)
        waitFor { titles(pic).takeIf { it.isNotEmpty() } }
        // its view rebuilt, as a pager does with a page it lets go: the tabs again, and one collector of them
        tab(a).childFragmentManager.beginTransaction().detach(pic).commitNow()
        tab(a).childFragmentManager.beginTransaction().attach(pic).commitNow()
        assertEquals(listOf("风景", "动漫", "极简"), waitFor { titles(pic).takeIf { it.isNotEmpty() } })
        // A subscription count of 1 shows that the rebuilt view's collector took the place of the
        // old one rather than joining it.
        assertEquals(1, (pic.viewModel.picCategories as MutableStateFlow).subscriptionCount.value)
    }

    @Test
    fun roundedCornersCropASquareFromATallPictureAndKeyTheirRadius() {
        val app = RuntimeEnvironment.getApplication()
        // Two transformations with radii 10 and 20 must differ both by equals and by the disk
        // cache key they write.
        val t = RoundedCornersTransformation(app, 10f)
        val other = RoundedCornersTransformation(app, 20f)
        // Feeds the key bytes into a SHA-256 digest and compares the digests, so any difference in
        // what updateDiskCacheKey writes shows up.
        fun key(t: RoundedCornersTransformation) = MessageDigest.getInstance("SHA-256").also { t.updateDiskCacheKey(it) }.digest().toList()
        assertFalse(t == other || key(t) == key(other))
        // A 50 by 100 bitmap asked to fit 100 by 100 comes back 50 wide. The square is cut at the
        // narrower side, not scaled up to the target.
        val tall = BitmapResource.obtain(Bitmap.createBitmap(50, 100, Bitmap.Config.ARGB_8888), Glide.get(app).bitmapPool)!!
        assertEquals(50, t.transform(app, tall, 100, 100).get().width)
    }

    @Test
    fun dynamicWallpapersByCategory() {
        val a = main()
        // btnB switches the tab's pager to the dynamic page.
        tap(tab(a).requireView().findViewById(R.id.btnB))
        val dyn = page<DynamicMainFragment>(a)
        assertEquals(listOf("炫酷", "萌宠", "节日"), waitFor { titles(dyn).takeIf { it.isNotEmpty() } })
        val rv = grid(dyn)
        // Dynamic lists are asked with wallType 2, here for category 201.
        assertEquals("2", lastPage("201").param("wallType"))
        assertEquals("炫酷 1", cell(rv, 0).findViewById<TextView>(R.id.tvTitle).text)
    }

    @Test
    fun labelsAndSwipesSwitchPagesAndMarkTheSelectedLabel() {
        val view = tab(main()).requireView()
        val pager = view.findViewById<ViewPager>(R.id.viewPager)
        val (a, b) = view.findViewById<TextView>(R.id.btnA) to view.findViewById<TextView>(R.id.btnB)
        // A label counts as selected when it is bold and 24sp, converted to pixels with the
        // display metrics.
        fun selected(t: TextView) = t.typeface.style == Typeface.BOLD &&
            t.textSize == TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24f, t.resources.displayMetrics)
        assertTrue(selected(a) && !selected(b))
        tap(b)
        idle(1000)
        assertEquals(1, pager.currentItem)
        assertTrue(selected(b) && !selected(a))
        // a swipe to the right goes back to the static page
        pager.beginFakeDrag()
        // Ten drags of a tenth of the width each, with looper time between them, move the pager
        // one full width to the right.
        for (i in 1..10) {
            pager.fakeDragBy(pager.width / 10f)
            idle(10)
        }
        pager.endFakeDrag()
        idle(1000)
        assertEquals(0, pager.currentItem)
        assertTrue(selected(a) && !selected(b))
    }

    @Test
    fun collectFromACellFlipsTheIconAndIsKeptForTheDevice() {
        val rv = grid(page<PicMainFragment>(main()))
        // Cell 1 is the second item, which the server stores as 101-2.
        val collect = cell(rv, 1).findViewById<View>(R.id.btnCollect)
        // The route object keeps collects per key. It is queried directly below, instead of going
        // through another request.
        val collects = server.routes(WallpaperRoutes::class.java)
        tap(collect)
        // The icon flips at the tap itself; only the toast waits for the server's answer.
        assertEquals(R.drawable.ic_collect_1, shadowOf((collect as android.widget.ImageView).drawable).createdFromResId)
        waitUntil { idle(); ShadowToast.getTextOfLatestToast() == "收藏成功" }
        assertTrue("101-2" in collects.collects("device:U-wall"))

        tap(collect)
        assertEquals(R.drawable.ic_collect_0, shadowOf(collect.drawable).createdFromResId)
        waitUntil { idle(); ShadowToast.getTextOfLatestToast() == "取消收藏" }
        assertFalse("101-2" in collects.collects("device:U-wall"))
    }

    @Test
    fun signedInUserCollectsAreKeptForTheUserAndListedInTheirFavourites() {
        // A stored auth with an access token signs the user in once UserHolder reloads. The
        // finally block clears it, so later tests run signed out.
        FzPref.unionId = Gson().toJson(UserAuth().apply { accessToken = "T-wall" })
        UserHolder.loadUserInfo()
        try {
            val a = main()
            val collects = server.routes(WallpaperRoutes::class.java)
            tap(cell(grid(page<PicMainFragment>(a)), 0).findViewById(R.id.btnCollect))
            // A signed-in user's collect is kept under user:T-wall and not under the device.
            waitUntil { idle(); "101-1" in collects.collects("user:T-wall") }
            assertFalse("101-1" in collects.collects("device:U-wall"))

            // The favourites list is added over the main screen and must list the single item
            // collected above.
            val fav = SourceListFragment.newInstance(SourceListFragment.MY_FAV_LIST, 1)
            a.supportFragmentManager.beginTransaction().add(R.id.container, fav).commitNow()
            val rv = waitFor { shown(fav) }
            assertEquals(1, rv.adapter!!.itemCount)
            assertEquals("风景 1", cell(rv, 0).findViewById<TextView>(R.id.tvTitle).text)
        } finally {
            FzPref.unionId = ""
            UserHolder.loadUserInfo()
        }
    }

    @Test
    fun backToTopShowsWhenTheHeaderIsCollapsedAndScrollsTheGridUp() {
        val view = tab(main()).requireView()
        val rv = grid(page<PicMainFragment>(view.context as MainActivity))
        val appBar = view.findViewById<AppBarLayout>(R.id.appBar)
        val top = view.findViewById<View>(R.id.actionView)
        assertEquals(View.INVISIBLE, top.visibility)
        // Position of the first visible item in the first column of the staggered grid.
        val first = { (rv.layoutManager as StaggeredGridLayoutManager).findFirstVisibleItemPositions(null)[0] }
        rv.scrollToPosition(9)
        waitUntil { idle(); first() > 0 }
        // Back-to-top needs both a scrolled grid and a collapsed header. Collapsing without
        // animation makes the change immediate.
        appBar.setExpanded(false, false)
        waitUntil { idle(); top.visibility == View.VISIBLE }

        // The tap hides the button, scrolls the grid to the top and expands the header again, so
        // appBar.top returns to 0.
        tap(top)
        waitUntil { idle(); top.visibility == View.INVISIBLE }
        waitUntil { idle(); first() == 0 }
        assertEquals(0, appBar.top)
    }

    @Test
    fun theSettingsButtonOpensSettings() {
        val a = main()
        // ivSettings2 is looked up inside waitFor because the tab's view may not exist yet.
        tap(waitFor { tab(a).view?.findViewById<View>(R.id.ivSettings2) })
        assertEquals(SettingActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test
    fun aCellOpensItsDetailScreen() {
        val a = main()
        tap(cell(grid(page<PicMainFragment>(a)), 0))
        val intent = shadowOf(a).nextStartedActivity
        assertEquals(PicDetailActivity::class.java.name, intent.component!!.className)
        // The detail intent carries the tapped item as result and its category as 101, type 1,
        // with its name.
        assertEquals("101-1", (intent.getSerializableExtra("result") as SourceListResult).id)
        assertEquals(CategoryData("101", 1, "风景"), intent.getSerializableExtra("category"))

        // On the dynamic page, a cell opens the dynamic detail screen instead.
        tap(tab(a).requireView().findViewById(R.id.btnB))
        idle(1000)
        tap(cell(grid(page<DynamicMainFragment>(a)), 0))
        assertEquals(DynamicDetailActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }
}
