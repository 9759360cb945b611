/*
 * Exercises SearchActivity2 against the test server. The activity has two pages: search_input
 * holds the hot words and history, and search_output holds the results. Helpers find each page by
 * fragment tag, and shows checks both the adapter's non-ad items and the empty view against the
 * expected keyword and count. History is stored on the device in SearchHistoryDb, so it is cleared
 * before every test, and some tests open a second activity to show that it persisted. Paging and
 * the feed ad row are driven through SmartRefreshLayout and through switches set both on the
 * server and in sp_mao.
 */
package com.welsatec.fz.search

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.welsatec.fz.R
import com.welsatec.fz.http.bean.SourceListResult
import com.welsatec.fz.http.sp_mao
import com.welsatec.fz.server
import com.welsatec.fz.tapAfterDebounce
import com.welsatec.fz.ui.common.SourceItemAdapter
import com.welsatec.fz.ui.main.MainActivity
import com.welsatec.fz.ui.search.SearchActivity2
import com.welsatec.fz.ui.search.SearchHistoryDb
import com.welsatec.fz.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SearchTest {

    private val searchPath = "/newWallper/searchNewWallPapersByPage"

    @Before
    fun noHistory() {
        // A bare reference evaluated for its side effect, before the history database is cleared.
        server
        SearchHistoryDb(RuntimeEnvironment.getApplication()).clearHistory()
    }

    private fun idle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun open(intent: Intent = Intent()): SearchActivity2 =
        Robolectric.buildActivity(SearchActivity2::class.java, intent.setClassName("com.elvenia.mjhhbz", SearchActivity2::class.java.name))
            .setup().get()

    /**
     * The non-null assertion throws if no fragment has the tag, so a missing page fails the test
     * at once.
     */
    private fun SearchActivity2.page(tag: String) = supportFragmentManager.findFragmentByTag(tag)!!

    private fun SearchActivity2.field() = findViewById<EditText>(R.id.et_search)

    private fun SearchActivity2.grid() = page("search_output").requireView().findViewById<RecyclerView>(R.id.rv)

    /** The texts of the chips a list shows. */
    private fun chips(rv: RecyclerView): List<String> =
        (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.tv_content).text.toString() }

    private fun SearchActivity2.history() = findViewById<RecyclerView>(R.id.rv_history)

    /** Types the keyword and taps the search button; waits for the first page of its wallpapers (count of them). */
    private fun SearchActivity2.searchFor(keyword: String, count: Int) {
        field().setText(keyword)
        tapAfterDebounce(findViewById(R.id.tv_search_btn))
        // Once the results match, another 500 ms of idle lets posted work after binding settle
        // before the caller continues.
        waitUntil { idle(); shows(keyword, count) }
        idle(500)
    }

    /** The grid holds count wallpapers of the keyword, or the empty view shows for none. */
    private fun SearchActivity2.shows(keyword: String, count: Int): Boolean {
        // Ad rows are excluded, so the count and keyword checks see only wallpapers.
        val items = (grid().adapter as SourceItemAdapter).items.filter { !it.isAdInSearch }
        val empty = page("search_output").requireView().findViewById<ViewGroup>(R.id.fEmpty).childCount > 0
        // Every item must contain the keyword in its title or keywords, and the empty view must
        // show exactly when count is 0. For example, count 0 with no empty view returns false.
        return items.size == count && items.all { "${it.title} ${it.keywords}".contains(keyword) } && empty == (count == 0)
    }

    /**
     * mapNotNull skips children without a tvTitle view.
     */
    private fun titles(rv: RecyclerView) = (0 until rv.childCount).mapNotNull { rv.getChildAt(it).findViewById<TextView>(R.id.tvTitle)?.text?.toString() }

    @Test
    fun theWallpaperAndSkinTabsSearchButtonsOpenSearch() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var box: View? = null
        // box is assigned inside the wait, so the view that was found is kept for tapping.
        waitUntil { idle(); box = main.supportFragmentManager.findFragmentByTag("tab0")?.view?.findViewById(R.id.tvSearch); box != null }
        tapAfterDebounce(box!!)
        assertEquals(SearchActivity2::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // Position 1 of the tab list switches to tab1, whose search button is btnSearch.
        main.binding.tabList.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitUntil { idle(); box = main.supportFragmentManager.findFragmentByTag("tab1")?.view?.findViewById(R.id.btnSearch); box != null }
        tapAfterDebounce(box!!)
        assertEquals(SearchActivity2::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun aKeywordExtraIsFilledInAndSearched() {
        val a = open(Intent().putExtra("keyword", "动漫"))
        assertEquals("动漫", a.field().text.toString())
        waitUntil { idle(); a.shows("动漫", 6) }
        assertTrue(a.page("search_input").isHidden)
        // The extra is sent as the keyword parameter and saved as the only history entry.
        assertEquals("动漫", server.last(searchPath).param("keyword"))
        assertEquals(listOf("动漫"), SearchHistoryDb(a).getHistory())
    }

    @Test
    fun aHotWordChipSearchesThatWordAndSavesIt() {
        val a = open()
        val hot = a.findViewById<RecyclerView>(R.id.rv_hot_search)
        waitUntil { idle(); hot.childCount == 3 }
        assertEquals(listOf("风景", "动漫", "萌宠"), chips(hot))
        // Hot words are requested from getCommonConfigs with dataCategory 50.
        assertEquals("50", server.last("/api/systemconfig/getCommonConfigs").param("dataCategory"))

        tapAfterDebounce(hot.getChildAt(2))
        waitUntil { idle(); a.shows("萌宠", 4) }
        assertEquals("萌宠", a.field().text.toString())
        assertEquals("萌宠", server.last(searchPath).param("keyword"))
        assertEquals(listOf("萌宠"), SearchHistoryDb(a).getHistory())
    }

    @Test
    fun historyIsKeptNewestFirstWithoutDuplicatesAndTheTrashClearsIt() {
        val a = open()
        a.searchFor("风景", 10)
        a.field().setText("动漫")
        // The keyboard's search action searches just as the button does.
        a.field().onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil { idle(); a.shows("动漫", 6) }
        a.searchFor("风景", 10)
        // The second 风景 search moves that word back to the front instead of adding a second entry.
        assertEquals(listOf("风景", "动漫"), SearchHistoryDb(a).getHistory())

        // kept on the device: a new screen shows it; a history chip searches its word
        val b = open()
        idle()
        assertEquals(View.VISIBLE, b.findViewById<View>(R.id.ll_history_header).visibility)
        assertEquals(listOf("风景", "动漫"), chips(b.history()))
        // Child 1 is 动漫. Searching it moves it to the front of the stored history.
        tapAfterDebounce(b.history().getChildAt(1))
        waitUntil { idle(); b.shows("动漫", 6) }
        assertEquals(listOf("动漫", "风景"), SearchHistoryDb(b).getHistory())

        tapAfterDebounce(b.findViewById(R.id.btn_history_clear))
        assertEquals(View.GONE, b.findViewById<View>(R.id.ll_history_header).visibility)
        assertEquals(View.GONE, b.history().visibility)
        assertEquals(emptyList<String>(), SearchHistoryDb(b).getHistory())
    }

    @Test
    fun chipsWrapOntoNewLines() {
        val db = SearchHistoryDb(RuntimeEnvironment.getApplication())
        (1..30).forEach { db.saveKeyword("关键字$it") }
        val rv = open().history()
        idle()
        assertEquals(30, rv.childCount)
        val tops = (0 until rv.childCount).map { rv.getChildAt(it).top }.distinct()
        assertTrue(tops.size > 1)
        (0 until rv.childCount).forEach { assertTrue(rv.getChildAt(it).right <= rv.width) }
        // the lines grow downwards and the list is as tall as they are
        assertEquals(tops.sorted(), tops)
        // The last chip's bottom equals the list's height, so the list is exactly as tall as its
        // lines.
        assertEquals(rv.getChildAt(29).bottom, rv.height)
    }

    @Test
    fun resultsPageOnTheEmptyViewShowsAndACellOpensItsDetail() {
        val a = open()
        a.searchFor("风景", 10)
        val rv = a.grid()
        assertEquals("风景 1", titles(rv).first())
        // currentPage counts from 1.
        assertEquals("1", server.last(searchPath).param("currentPage"))
        val refresh = rv.parent.parent as SmartRefreshLayout
        // Two seconds of idle before each autoLoadMore let the previous load finish completely
        // before the next one starts.
        idle(2000)
        assertTrue(refresh.autoLoadMore())
        waitUntil { idle(); rv.adapter!!.itemCount == 20 }
        idle(2000)
        assertTrue(refresh.autoLoadMore())
        // 10 + 10 + 3 gives 23, so the third page comes back short.
        waitUntil { idle(); rv.adapter!!.itemCount == 23 }
        assertEquals("3", server.last(searchPath).param("currentPage"))
        idle(2000)
        // After the short page no further load starts, so autoLoadMore returns false.
        assertFalse(refresh.autoLoadMore())

        tapAfterDebounce(rv.findViewHolderForAdapterPosition(0)!!.itemView)
        val intent = shadowOf(a).nextStartedActivity
        assertEquals("com.welsatec.fz.ui.main.f_bz.PicDetailActivity", intent.component!!.className)
        // The tapped result reaches the detail as a serializable SourceListResult with id 101-1.
        assertEquals("101-1", (intent.getSerializableExtra("result") as SourceListResult).id)

        a.searchFor("没有这种壁纸", 0)
        val empty = a.page("search_output").requireView().findViewById<ViewGroup>(R.id.fEmpty)
        assertEquals("没有找到相关壁纸", ((empty.getChildAt(0) as ViewGroup).getChildAt(1) as TextView).text)

        // a new search starts again from its first page, and may load more
        a.searchFor("炫酷", 10)
        idle(2000)
        assertTrue(refresh.autoLoadMore())
        waitUntil { idle(); rv.adapter!!.itemCount == 20 }
    }

    @Test
    fun theFeedAdRowLeadsTheResultsWhenOneLoaded() {
        // The ad switch is set both on the server and in sp_mao. The finally block restores both,
        // with blankAd, so later tests run without ads.
        server.setSwitch("mj_all_ad_switch", 1)
        sp_mao.edit().putInt("mj_all_ad_switch", 1).commit()
        NativeExpressAD.blankAd = true
        try {
            val a = open()
            // The ad must be loaded before the search, so the ad row can lead the results.
            waitUntil { idle(); a.adLoaded }
            a.searchFor("动漫", 6)
            val rv = a.grid()
            // Six wallpapers plus the ad row at position 0 make seven items.
            assertEquals(7, rv.adapter!!.itemCount)
            val row = rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<FrameLayout>(R.id.container)
            assertTrue(row.getChildAt(0) is NativeExpressADView)
        } finally {
            NativeExpressAD.blankAd = false
            sp_mao.edit().putInt("mj_all_ad_switch", 0).commit()
            server.setSwitch("mj_all_ad_switch", 0)
        }
    }

    @Test
    fun anEmptyFieldTheClearIconAndBack() {
        val a = open()
        // Text that is only whitespace counts as empty: a toast shows and the input page stays
        // visible.
        a.field().setText("   ")
        tapAfterDebounce(a.findViewById(R.id.tv_search_btn))
        idle()
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast())
        assertFalse(a.page("search_input").isHidden)

        a.searchFor("风景", 10)
        assertTrue(a.page("search_input").isHidden)
        // The clear icon empties the field, hides itself and switches from the results page back
        // to the input page.
        a.findViewById<View>(R.id.iv_cha).performClick()
        idle()
        assertEquals("", a.field().text.toString())
        assertEquals(View.GONE, a.findViewById<View>(R.id.iv_cha).visibility)
        assertFalse(a.page("search_input").isHidden)
        assertTrue(a.page("search_output").isHidden)

        // Back is sent as a down and up key pair, like a hardware key press.
        fun back() {
            a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
            idle()
        }
        a.searchFor("动漫", 6)
        // The first back leaves the results for the input page without finishing, and only the
        // second back finishes the activity.
        back()
        assertFalse(a.page("search_input").isHidden)
        assertTrue(a.page("search_output").isHidden)
        assertFalse(a.isFinishing)
        back()
        assertTrue(a.isFinishing)
    }
}
