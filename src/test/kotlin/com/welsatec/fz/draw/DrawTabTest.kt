/*
 * Drives the AI drawing tab of MainActivity under Robolectric against the shared test server. Each
 * test turns the feature on and opens the tab through drawTab, then taps options, submits prompts
 * and checks what reached the server and which dialogs or activities followed. idle advances the
 * main looper's virtual clock, and most steps wrap it in waitUntil so that background requests and
 * posted UI work finish before anything is asserted. cell can only read items that are bound and
 * laid out, which is why drawTab lays out the tab bar and can wait for the option lists. Server
 * settings properties decide how many status polls a drawing takes, so tests set them before
 * submitting.
 */
package com.welsatec.fz.draw

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.huantansheng.easyphotos.ui.EasyPhotosActivity
import com.welsatec.fz.R
import com.welsatec.fz.config.FeatureSwitches
import com.welsatec.fz.http.DrawDetail
import com.welsatec.fz.http.sp_mao
import com.welsatec.fz.server
import com.welsatec.fz.tapAfterDebounce
import com.welsatec.fz.ui.main.MainActivity
import com.welsatec.fz.ui.main.f_draw.DrawDetailActivity
import com.welsatec.fz.ui.main.f_draw.DrawWaitingDialog
import com.welsatec.fz.waitUntil
import localserver.DrawRoutes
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * Native graphics lets Bitmap.compress produce real JPEG bytes, and the reference picture upload
 * reads those bytes.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DrawTabTest {

    /**
     * Runs whatever on the main looper falls due within ms of virtual time, 50 ms by default,
     * without waiting in real time.
     */
    private fun idle(ms: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** MainActivity, with the AI-draw switch on, as the splash opens it, and the tab's views. */
    private fun drawTab(waitForOptions: Boolean = true): Pair<MainActivity, View> {
        // A bare reference, evaluated only for its side effect, so the shared server is in place
        // before any preference or activity is touched.
        server
        // Written with commit rather than apply, so the value is stored before MainActivity reads
        // it during setup.
        sp_mao.edit().putInt(FeatureSwitches.KEY_AIDRAW_SWITCH, 1).commit()
        // This unionid is the value the submit test later expects as appDeviceId, U-draw.
        RuntimeEnvironment.getApplication().getSharedPreferences("fz_cloudwp_sp", 0).edit()
            .putString("report_info_unionid", "U-draw").commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = main.findViewById<RecyclerView>(R.id.rv_tab)
        // Zero specs measure the tab bar unconstrained, and the explicit 1080 by 160 layout
        // creates its children so that one can be clicked.
        tabs.measure(0, 0)
        tabs.layout(0, 0, 1080, 160)
        (0 until tabs.childCount).map { tabs.getChildAt(it) as TextView }.first { it.text == "AI作图" }.performClick()
        // Views are looked up from the root of rvModel, so later lookups search the whole window
        // rather than one fragment.
        val tab = main.findViewById<View>(R.id.rvModel).rootView
        // Holders at rvEg position 2 and rvModel position 3 exist only once the server's options
        // are bound, so this wait marks the options as loaded. Tests about earlier behaviour pass
        // false.
        if (waitForOptions) waitUntil { idle(); cell(tab, R.id.rvEg, 2) != null && cell(tab, R.id.rvModel, 3) != null }
        return main to tab
    }

    /**
     * Returns null while the item is not bound or laid out, and callers use that as a readiness
     * check.
     */
    private fun cell(tab: View, list: Int, position: Int) =
        tab.findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(position)?.itemView

    private fun submit(tab: View, prompt: String) {
        // The text is set before the tap, so the submit handler reads this prompt.
        tab.findViewById<EditText>(R.id.etPrompt).setText(prompt)
        tapAfterDebounce(tab.findViewById(R.id.btnSubmit))
    }

    /**
     * Every attached DrawWaitingDialog. Tests expect exactly one while a drawing runs and none
     * afterwards.
     */
    private fun waiting(main: MainActivity) = main.supportFragmentManager.fragments.filterIsInstance<DrawWaitingDialog>()

    @Test
    fun theWallpapersTabBannerOpensTheDrawTab() {
        // Options are not awaited, because this test only checks navigation from the wallpaper
        // tab.
        val (main, _) = drawTab(waitForOptions = false)
        val tabs = main.findViewById<RecyclerView>(R.id.rv_tab)
        // tab0 is the wallpaper fragment. It stays added while hidden, so its banner views can
        // still be reached.
        val wallpapers = main.supportFragmentManager.findFragmentByTag("tab0")!!
        // Each banner button is checked starting from the wallpaper tab, so the loop lays out the
        // tab bar again and selects position 0 first.
        for (button in listOf(R.id.btn1, R.id.btn2)) {
            tabs.measure(0, 0)
            tabs.layout(0, 0, 1080, 160)
            tabs.getChildAt(0).performClick()
            // isShown is false when any ancestor is hidden, so this shows the draw tab is off
            // screen.
            assertFalse(main.findViewById<View>(R.id.rvModel).isShown)
            assertEquals(View.VISIBLE, wallpapers.requireView().findViewById<View>(R.id.layoutBanner).visibility)
            tapAfterDebounce(wallpapers.requireView().findViewById(button))
            assertTrue(main.findViewById<View>(R.id.rvModel).isShown)
            assertTrue(wallpapers.isHidden)
        }
    }

    @Test
    fun optionsFromTheServerAreChosenAndAReferencePictureIsSentWithItsIntensity() {
        val (main, tab) = drawTab()
        assertEquals("二次元", cell(tab, R.id.rvModel, 1)!!.findViewById<TextView>(R.id.name).text)
        // The proportion list holds exactly the five entries the server sent.
        assertEquals(5, tab.findViewById<RecyclerView>(R.id.rvProportion).adapter!!.itemCount)
        val card = { list: Int, i: Int -> cell(tab, list, i)!!.findViewById<View>(R.id.card) }
        // The first model starts out selected, which shows through its card's selected state.
        assertTrue(card(R.id.rvModel, 0).isSelected)
        tapAfterDebounce(cell(tab, R.id.rvModel, 1)!!)
        tapAfterDebounce(cell(tab, R.id.rvProportion, 3)!!)
        idle()
        // Selection is exclusive within a list: choosing item 1 clears item 0.
        assertTrue(card(R.id.rvModel, 1).isSelected && !card(R.id.rvModel, 0).isSelected)
        assertTrue(card(R.id.rvProportion, 3).isSelected && !card(R.id.rvProportion, 0).isSelected)

        // An example fills the prompt; the clear button empties it
        val prompt = tab.findViewById<EditText>(R.id.etPrompt)
        tapAfterDebounce(cell(tab, R.id.rvEg, 1)!!)
        assertTrue(prompt.text.startsWith("清晨的森林里"))
        tapAfterDebounce(tab.findViewById(R.id.btnPromptClear))
        assertEquals("", prompt.text.toString())

        // A picture picked in the album, at intensity 7
        tapAfterDebounce(tab.findViewById(R.id.picAdd))
        // The picker is never run. Its started intent is captured, and a result is fed back to the
        // activity below.
        val pick = shadowOf(main).nextStartedActivity
        assertEquals(EasyPhotosActivity::class.java.name, pick.component!!.className)
        val file = File(main.cacheDir, "ref.jpg")
        // An 8 by 8 JPEG written to the cache gives the upload real image bytes to read.
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val photo = Photo("ref.jpg", Uri.fromFile(file), file.path, "image/jpeg")
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra(EasyPhotosActivity.RESULT_PHOTOS, arrayListOf(photo)))
        assertEquals(View.VISIBLE, tab.findViewById<View>(R.id.picUploaded).visibility)
        // Progress 7 is shown as 70%, ten percent per step, and is sent unchanged as refPicFactor.
        tab.findViewById<SeekBar>(R.id.seekBar).progress = 7
        assertEquals("70%", tab.findViewById<TextView>(R.id.tvSeekProgress).text)

        // Counting requests before the submit lets the wait below detect exactly one new draw
        // request.
        val before = server.count("/draw/advert/")
        submit(tab, "雪山下的湖泊")
        waitUntil { idle(); server.count("/draw/advert/") == before + 1 }
        val sent = server.last("/draw/advert/")
        // Model position 1 goes out as model 2 and proportion position 3 as 9:16, together with
        // the prompt, the intensity and the stored unionid.
        assertEquals(listOf("2", "9:16", "雪山下的湖泊", "7", "U-draw"),
            listOf("model", "proportion", "prompt", "refPicFactor", "appDeviceId").map { sent.param(it) })
        // refPic is Base64 of the file's bytes. A JPEG starts with byte 0xFF, so the first decoded
        // byte shows the picture itself was sent.
        assertEquals(0xFF.toByte(), java.util.Base64.getDecoder().decode(sent.param("refPic"))[0])

        // Removed: the add button is back
        tapAfterDebounce(tab.findViewById(R.id.btnDeletePic))
        assertEquals(View.INVISIBLE, tab.findViewById<View>(R.id.picUploaded).visibility)
        assertEquals(View.VISIBLE, tab.findViewById<View>(R.id.picAdd).visibility)
    }

    @Test
    fun submitWaitsForTheRendererThenOpensTheDrawing() {
        // Two polls make the drawing finish on the second status query. One queued poll makes the
        // first answer come back without pictures, and the client has to survive that.
        server.settings().setProperty("draw.polls", "2")
        server.settings().setProperty("draw.queuedPolls", "1") // the first answer has no pictures yet
        val crashes = mutableListOf<Throwable>() // on a device each would end the app
        // Exceptions escaping on the test thread are collected instead of ending the run, so the
        // test can assert afterwards that none happened.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        val (main, tab) = drawTab()
        val sent = server.count("/draw/advert/")
        // An empty prompt is refused locally with a toast, and no request is sent.
        submit(tab, "")
        assertEquals("请输入提示词", ShadowToast.getTextOfLatestToast())
        assertEquals(sent, server.count("/draw/advert/"))

        submit(tab, "星空下的灯塔")
        waitUntil { idle(); waiting(main).size == 1 }
        var opened: Intent? = null
        // Allows up to 20 seconds, because the detail opens only after two status polls. The
        // started intent is captured as soon as it appears.
        waitUntil(20_000) { idle(); shadowOf(main).nextStartedActivity?.also { opened = it } != null }
        // Reset to 0 so that later tests sharing the server get pictures in the first answer.
        server.settings().setProperty("draw.queuedPolls", "0")
        // The handler is removed before asserting, so an assertion failure is not collected into
        // crashes.
        Thread.currentThread().uncaughtExceptionHandler = null
        assertEquals(listOf<Throwable>(), crashes)
        assertEquals(DrawDetailActivity::class.java.name, opened!!.component!!.className)
        // picIds is serialized as a JSON array. Stripping the brackets leaves the single task id
        // that the server's task record is keyed by.
        val taskId = server.last("/draw/advert/getAiDraw/").json()["picIds"].toString().trim('[', ']')
        assertEquals(2, server.routes(DrawRoutes::class.java).task(taskId)["polls"])
        // Nothing was selected, so the detail carries id 0, the server's image URL for the task
        // and the default model and proportion.
        assertEquals(DrawDetail(0, server.baseUrl() + "/draw/image.png?task=$taskId", "通用", "1:1", "星空下的灯塔"),
            opened!!.getParcelableExtra<DrawDetail>("drawDetail"))
        waitUntil { idle(); waiting(main).isEmpty() }
    }

    @Test
    fun checkLaterClosesTheOneWaitingDialogAndAFailedDrawingShowsTheFailDialog() {
        // Three polls keep each drawing running long enough to press the waiting dialog's button.
        server.settings().setProperty("draw.polls", "3")
        val (main, tab) = drawTab()
        // One dialog per submit, also from the second submit on
        for (i in 1..2) {
            submit(tab, "海边的小屋 $i")
            waitUntil { idle(); waiting(main).isNotEmpty() }
            // The extra 200 ms gives a duplicate dialog time to appear, so the size check would
            // catch it.
            idle(200)
            assertEquals(1, waiting(main).size)
            // Pressing btnOK closes the waiting dialog without opening any detail.
            tapAfterDebounce(waiting(main)[0].requireView().findViewById(R.id.btnOK))
            waitUntil { idle(); waiting(main).isEmpty() }
        }

        // With a single poll the result comes back on the first query, and for this prompt it ends
        // in the draw_fail dialog.
        server.settings().setProperty("draw.polls", "1")
        submit(tab, "暴力的场面")
        waitUntil { idle(); main.supportFragmentManager.findFragmentByTag("draw_fail") != null }
        // The waiting dialog also goes away once the fail dialog shows.
        waitUntil { idle(); waiting(main).isEmpty() }
        val fail = main.supportFragmentManager.findFragmentByTag("draw_fail") as DialogFragment
        tapAfterDebounce(fail.requireView().findViewById(R.id.btnOK))
        waitUntil { idle(); main.supportFragmentManager.findFragmentByTag("draw_fail") == null }
        // A failed drawing starts no detail activity.
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun aReferencePictureThatCannotBeReadEndsInTheFailDialog() {
        val (main, tab) = drawTab()
        tapAfterDebounce(tab.findViewById(R.id.picAdd))
        // This file is never written, so reading the chosen picture fails.
        val gone = File(main.cacheDir, "deleted.jpg")
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivity, Activity.RESULT_OK, Intent().putParcelableArrayListExtra(
            EasyPhotosActivity.RESULT_PHOTOS, arrayListOf(Photo("deleted.jpg", Uri.fromFile(gone), gone.path, "image/jpeg"))))
        val sent = server.count("/draw/advert/")
        submit(tab, "雪山下的湖泊")
        waitUntil { idle(); main.supportFragmentManager.findFragmentByTag("draw_fail") != null }
        // The failure happens before any draw request is sent, so the count is unchanged.
        assertEquals(sent, server.count("/draw/advert/"))
    }

    @Test
    fun submitBeforeTheOptionsArrivedAsksToWait() {
        // Options are not awaited, so the submit below comes before the lists have loaded.
        val (main, tab) = drawTab(waitForOptions = false)
        submit(tab, "城市夜景")
        assertEquals("请稍后重试", ShadowToast.getTextOfLatestToast())
        assertTrue(waiting(main).isEmpty())
        // Every request the server received is scanned, so a draw request with this prompt sent at
        // any point would fail the test.
        assertFalse(server.received().any { it.path == "/draw/advert/" && it.param("prompt") == "城市夜景" })
    }
}
