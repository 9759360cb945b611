/*
 * Checks the list of my works that opens from the me tab. Drawings are first created directly
 * through pic_api, then the list is opened signed out and signed in, and it must show the device's
 * drawings or the account's respectively. failing points the app at an unreachable address for one
 * load, which shows that a failed page or refresh is retried once the real address is restored.
 * The list fragment is found by type, and its RecyclerView, SmartRefreshLayout and empty view are
 * reached through the layout tree.
 */
package com.welsatec.fz.draw

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.welsatec.fz.R
import com.welsatec.fz.http.DrawDetail
import com.welsatec.fz.http.pic_api
import com.welsatec.fz.pay.UserHolder
import com.welsatec.fz.server
import com.welsatec.fz.tapAfterDebounce
import com.welsatec.fz.ui.main.MainActivity
import com.welsatec.fz.ui.main.f_draw.DrawDetailActivity
import com.welsatec.fz.ui.main.f_draw.MyDrawListFragment
import com.welsatec.fz.user.LoginTest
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
class MyDrawsTest {

    private fun idle(ms: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** A drawing made through the app's picture API and finished by the renderer (one status query). */
    private fun draw(prompt: String) = runBlocking {
        // The task id and resourceId returned by drawFree are sent back in the status query.
        // generateStatus 3 is asserted so that the list only ever holds completed drawings.
        val task = pic_api.drawFree(hashMapOf("type" to "BAIDU_AI_DRAW", "prompt" to prompt, "model" to 3,
            "proportion" to "9:16", "appDeviceId" to "U-works", "sn" to "18aidraw")).data!!
        val done = pic_api.getAiDrawFree(hashMapOf("type" to "BAIDU_AI_DRAW", "picIds" to arrayOf(task.taskId),
            "resourceId" to task.resourceId, "appDeviceId" to "U-works", "sn" to "18aidraw"))
        assertEquals(3, done.data!!.pictures!![0].generateStatus)
    }

    /** My works, opened from the me tab over the current screen. */
    private fun openMyWorks(main: MainActivity): Pair<RecyclerView, ViewGroup> {
        LoginTest.openMeTab(main)
        tapAfterDebounce(main.findViewById(R.id.btnMyZuo))
        idle()
        // single fails if the tap opened no list or more than one.
        val works = main.supportFragmentManager.fragments.filterIsInstance<MyDrawListFragment>().single()
        return works.requireView().findViewById<RecyclerView>(R.id.rv) to works.requireView().findViewById(R.id.fEmpty)
    }

    /** Starts a load with the server out of reach, and waits until the list's indicator has stopped. */
    private fun failing(layout: SmartRefreshLayout, start: () -> Boolean) {
        // Port 1 on the loopback address refuses connections, so the load fails. The finally block
        // restores the real address even when an assertion throws.
        System.setProperty("fz.server", "http://127.0.0.1:1")
        try {
            // start must report that a load began, otherwise there would be no failed load to wait
            // for.
            assertTrue(start())
            // RefreshState.None means the indicator has stopped, here after the failed request.
            waitUntil { idle(); layout.state == RefreshState.None }
        } finally {
            System.setProperty("fz.server", server.baseUrl())
        }
    }

    @Test
    fun myWorksListTheDevicesDrawingsThenTheAccountsAndOpenTheirDetail() {
        // Each drawing completes on its first status query.
        server.settings().setProperty("draw.polls", "1")
        RuntimeEnvironment.getApplication().getSharedPreferences("fz_cloudwp_sp", 0).edit()
            .putString("report_info_unionid", "U-works").commit()
        // Twelve drawings at ten per page give a full first page and a second page of two.
        for (i in 1..12) draw("作品 $i")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        // Signed out: the device's drawings, newest first, ten a page
        val (rv, _) = openMyWorks(main)
        // Waiting for childCount as well ensures position 0 has a holder to tap later.
        waitUntil { idle(); rv.adapter!!.itemCount == 10 && rv.childCount > 0 }
        assertEquals("10", server.last("/draw/advert/composition").param("pageSize"))
        val layout = rv.parent.parent as SmartRefreshLayout
        failing(layout) { layout.autoLoadMore() } // the next try asks for page 2 again
        assertTrue(layout.autoLoadMore())
        waitUntil { idle(); rv.adapter!!.itemCount == 12 }
        // The successful retry asks for page 2, and the list ends at 12 items.
        assertEquals("2", server.last("/draw/advert/composition").param("page"))

        tapAfterDebounce(rv.findViewHolderForAdapterPosition(0)!!.itemView)
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(DrawDetailActivity::class.java.name, opened.component!!.className)
        val detail = opened.getParcelableExtra<DrawDetail>("drawDetail")!!
        // Position 0 is the newest drawing, the one made last. It was created with model 3, which
        // the detail names 国风.
        assertEquals(listOf("作品 12", "国风", "9:16"), listOf(detail.prompt, detail.modelName, detail.proportion))
        assertTrue(detail.url.startsWith(server.baseUrl() + "/draw/image.png?task="))
        // Back removes the list fragment from the main screen.
        main.onBackPressed()
        idle()
        assertTrue(main.supportFragmentManager.fragments.none { it is MyDrawListFragment })

        // Signed in: the account's drawings, none yet, then one made while signed in
        UserHolder.login("code-works")
        // Login completes asynchronously, so the test waits until a user is set.
        waitUntil { UserHolder.getUser() != null }
        val (rv2, empty2) = openMyWorks(main)
        waitUntil { idle(); empty2.childCount > 0 }
        assertEquals("还没有使用过的数据", (empty2.getChildAt(0) as ViewGroup).let { v ->
            (0 until v.childCount).map { v.getChildAt(it) }.filterIsInstance<TextView>().single().text })
        assertEquals(0, rv2.adapter!!.itemCount)
        // Signed in, the list comes from /draw/composition and carries the account's access token
        // as a header.
        assertTrue(server.last("/draw/composition").header("accessToken") == UserHolder.getAuth()!!.accessToken)

        draw("账号的作品")
        val layout2 = rv2.parent.parent as SmartRefreshLayout
        // A failed refresh comes first, then a real one, so the list must go from empty to one
        // item and drop its empty view.
        failing(layout2) { layout2.autoRefresh() }
        layout2.autoRefresh()
        waitUntil { idle(); rv2.adapter!!.itemCount == 1 && empty2.childCount == 0 }
    }
}
