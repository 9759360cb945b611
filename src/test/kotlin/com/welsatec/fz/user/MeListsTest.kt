/*
 * Covers the lists the me tab opens as SourceListFragment pages on top of MainActivity. Favourites
 * must show what the server holds for the device's union id, and the used list shows its empty
 * view when nothing comes back. The second test adds a list directly and checks that loading more
 * repeats the wall type given to newInstance. titles reads the bound item titles of the topmost
 * list.
 */
package com.welsatec.fz.user

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.welsatec.fz.R
import com.welsatec.fz.http.bean.CategoryData
import com.welsatec.fz.http.pic_api
import com.welsatec.fz.server
import com.welsatec.fz.tapAfterDebounce
import com.welsatec.fz.ui.main.MainActivity
import com.welsatec.fz.ui.user.SourceListFragment
import com.welsatec.fz.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MeListsTest {

    private fun titles(main: MainActivity): List<String> {
        // Returns an empty list while the top fragment is not a SourceListFragment or has no view
        // yet, so waitUntil keeps polling instead of failing.
        val rv = (main.supportFragmentManager.fragments.last() as? SourceListFragment)?.view?.findViewById<RecyclerView>(R.id.rv)
            ?: return emptyList()
        // Counts only bound child views, not adapter items, so titles scrolled out of view are not
        // included.
        return (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.tvTitle).text.toString() }
    }

    @Test
    fun favouritesAndUsedOpenOverTheMeTabWithTheDevicesLists() {
        server
        // the union id as the splash stores it (FzPref keeps the first test's prefs object)
        RuntimeEnvironment.getApplication().getSharedPreferences("fz_cloudwp_sp", 0).edit()
            .putString("report_info_unionid", "U-me").commit()
        // Puts one favourite on the local server before the activity starts, so the favourites
        // list has exactly one entry to show.
        runBlocking { pic_api.collectPic(hashMapOf("wallType" to 1, "wallId" to "101-3", "cateId" to "101", "isCollect" to true)) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        LoginTest.openMeTab(main)

        tapAfterDebounce(main.findViewById<View>(R.id.btnMyFav))
        waitUntil { titles(main) == listOf("风景 3") }
        // Back pops the list, and the next wait confirms no SourceListFragment remains before the
        // other button is tapped.
        main.onBackPressedDispatcher.onBackPressed()
        waitUntil { main.supportFragmentManager.fragments.none { it is SourceListFragment } }

        tapAfterDebounce(main.findViewById<View>(R.id.btnMyUsed))
        // The empty state is detected by fEmpty having children, since the used list has nothing
        // for this device.
        waitUntil { (main.supportFragmentManager.fragments.last() as? SourceListFragment)?.view?.findViewById<View>(R.id.fEmpty)?.let { (it as android.view.ViewGroup).childCount > 0 } == true }
        // Confirms that the empty view followed a request to the used-list route, the last request
        // the server received.
        assertEquals("/user/getUseByPage", server.received().last().path)
    }

    @Test
    fun laterPagesOfAListAskForTheWallTypeItWasGiven() {
        server
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val path = "/newWallper/v2/getNewWallPapersByPage"
        val list = SourceListFragment.newInstance(SourceListFragment.NORMAL_LIST, 4, CategoryData("101", 1, "风景"))
        main.supportFragmentManager.beginTransaction().add(R.id.container, list).commitNow()
        // Waits for the first page of ten items to be bound before asking for more.
        waitUntil { list.view!!.findViewById<RecyclerView>(R.id.rv).adapter!!.itemCount == 10 }
        // Advances the main looper's clock by two seconds, so any work the list posted with a
        // delay of up to that long has run before loading more.
        shadowOf(main.mainLooper).idleFor(Duration.ofSeconds(2))
        assertTrue((list.view as SmartRefreshLayout).autoLoadMore())
        // last is nullable here, because no second-page request may have arrived yet.
        waitUntil { server.last(path)?.param("currentPage") == "2" }
        assertEquals("4", server.last(path)!!.param("wallType"))
    }
}
