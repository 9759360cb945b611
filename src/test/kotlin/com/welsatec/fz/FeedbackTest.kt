/*
 * Robolectric tests that drive the feedback form and the feedback conversation screen against the
 * local test server and check both the requests that reach it and the screens' reactions. Each
 * test works under its own device id, written into the prefs before an activity starts, because
 * the server keeps messages per id across tests. `open` starts a screen, waits until its list
 * request reaches the server, and then runs the main looper so the answer is drawn. `tap` waits
 * out the click debounce, so the taps in one test all count.
 */
package com.welsatec.fz

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.welsatec.fz.http.FeedbackReqData
import com.welsatec.fz.http.feedback_api
import com.welsatec.fz.ui.setting.FeedbackActivity
import com.welsatec.fz.ui.setting.FeedbackHistoryActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FeedbackTest {

    /** Clicks as a user does: the app's click helpers ignore a second tap within 500 ms. */
    private fun tap(view: View) {
        // Real sleep, not looper time: 600 ms clears the 500 ms window with 100 ms to spare.
        Thread.sleep(600)
        view.performClick()
    }

    /** The union id the app sends, in this test's prefs (the FzPref object keeps the first test's). */
    private fun useDevice(device: String) {
        // Evaluated only for the effect of accessing it; the value is thrown away.
        server
        // Mode 0 is private, and commit writes synchronously, so the id is stored before the
        // activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("fz_cloudwp_sp", 0).edit()
            .putString("report_info_unionid", device).commit()
    }

    /** Starts the activity for the device and lets its first list request answer. */
    private fun <T : android.app.Activity> open(type: Class<T>, device: String): ActivityController<T> {
        useDevice(device)
        // The count is taken first so the wait below needs a new list request and is not satisfied
        // by one from an earlier screen or test.
        val lists = server.count("/userFeedback/list")
        val controller = Robolectric.buildActivity(type).setup()
        waitUntil { server.count("/userFeedback/list") > lists }
        // Four rounds of 50 ms real sleep and 50 ms looper time, about 400 ms in all, let the
        // reply come back off the main thread and then be posted and drawn.
        repeat(4) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        return controller
    }

    private fun openForm(device: String) = open(FeedbackActivity::class.java, device)

    /**
     * Returns the activity rather than the controller, because the chat steps never drive its
     * lifecycle.
     */
    private fun openChat(device: String) = open(FeedbackHistoryActivity::class.java, device).get()

    /** Drags the list down by a long way, as a finger scrolling back to the top, and lets it settle. */
    private fun dragDown(list: View) {
        val t = SystemClock.uptimeMillis()
        // Every event shares down time and event time t, x 50 and no meta state; only the action
        // and y change.
        fun touch(action: Int, y: Float) = list.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 50f, y, 0))
        touch(MotionEvent.ACTION_DOWN, 10f)
        (1..20).forEach { touch(MotionEvent.ACTION_MOVE, 10f + it * 200) }
        touch(MotionEvent.ACTION_UP, 4010f)
        // One second of looper time lets the list's pull and its animation finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /**
     * The `!!` fails the test when the row at that position is not laid out.
     */
    private fun FeedbackHistoryActivity.row(position: Int) =
        binding.historyList.findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun formSendsFeedbackAndShowsServiceState() {
        val controller = openForm("dev-form")
        val form = controller.get().binding
        form.contentInput.setText("壁纸设置后会变模糊")
        form.phoneNumberInput.setText("1234567890")
        // A ten-digit number keeps submit disabled; the eleven-digit one below enables it once
        // content is present.
        assertFalse(form.submitFeedbackButton.isEnabled)
        form.phoneNumberInput.setText("13912345678")
        assertTrue(form.submitFeedbackButton.isEnabled)
        tap(form.submitFeedbackButton)
        waitUntil { ShadowToast.getTextOfLatestToast() == "提交成功" }
        // After a successful submit the content is cleared and the button is disabled again.
        assertEquals("", form.contentInput.text.toString())
        assertFalse(form.submitFeedbackButton.isEnabled)
        // `last` is the most recent request to that path, and `param` reads one of its fields.
        val sent = server.last("/userFeedback/add")!!
        assertEquals("壁纸设置后会变模糊", sent.param("content"))
        assertEquals("13912345678", sent.param("phoneNumber"))

        // The service's reply is unread when the form shows again.
        controller.pause().resume()
        waitUntil { form.newMessageRedPoint.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, form.newMessageText.visibility)
        tap(form.telephoneServiceLayout)
        val dial = shadowOf(controller.get()).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The expected number comes from the server's settings, so the dial target is not fixed in
        // the test.
        assertEquals("tel:" + server.settings().getProperty("servicePhone"), dial.dataString)
    }

    @Test
    fun conversationPagesSendsAndMarksRepliesRead() {
        // The id is set before the direct API calls so the six messages are stored under
        // "dev-chat".
        useDevice("dev-chat")
        // The comment below counts 12 messages after these six adds, so the server pairs each one
        // with a service reply.
        runBlocking { repeat(6) { feedback_api.addFeedback(FeedbackReqData(0, "消息$it", "", 1)) } }
        val controller = openForm("dev-chat")
        val form = controller.get().binding
        waitUntil { form.newMessageRedPoint.visibility == View.VISIBLE }
        tap(form.feedbackHistoryLayout)
        // Only the start intent is recorded, so the history screen is built separately below.
        val intent = shadowOf(controller.get()).nextStartedActivity
        assertEquals(FeedbackHistoryActivity::class.java.name, intent.component!!.className)

        val chat = openChat("dev-chat")
        val list = chat.binding.historyList
        // The newest page of 10 of the 12 messages, newest at the bottom; service left, own right.
        assertEquals(10, list.adapter!!.itemCount)
        // Row 9 is the newest of the 10 and belongs to the service; row 8 is the last own message,
        // "消息5".
        val reply = chat.row(9)
        assertEquals("客服", reply.findViewById<TextView>(R.id.user_name).text)
        // Side is judged by the avatar's edge against half the list width.
        assertTrue(reply.findViewById<View>(R.id.head_img_layout).right < list.width / 2)
        val own = chat.row(8)
        assertEquals("消息5", own.findViewById<TextView>(R.id.content).text)
        assertTrue(own.findViewById<View>(R.id.head_img_layout).left > list.width / 2)

        // Replies are read on the server, so the form's marker clears.
        waitUntil { server.last("/userFeedback/read")?.param("unionId") == "dev-chat" }
        controller.pause().resume()
        waitUntil { form.newMessageRedPoint.visibility == View.GONE }

        // Scrolling to the top brings the older page; after the last page nothing more is asked.
        dragDown(list)
        // The second page brings the 10 shown up to 12, which is all of them.
        waitUntil { list.adapter!!.itemCount == 12 }
        val lists = server.count("/userFeedback/list")
        dragDown(list)
        // Half a second of real time gives any unwanted list request a chance to arrive before the
        // count is compared.
        Thread.sleep(500)
        assertEquals(lists, server.count("/userFeedback/list"))
        assertEquals("消息0", chat.row(0).findViewById<TextView>(R.id.content).text)

        chat.binding.sendContent.setText("还有一个问题")
        tap(chat.binding.sendButton)
        // 12 plus the sent message makes 13; no reply is expected at this point.
        waitUntil { list.adapter!!.itemCount == 13 }
        assertEquals("还有一个问题", server.last("/userFeedback/add")!!.param("content"))
        assertEquals("", chat.binding.sendContent.text.toString())
    }

    @Test
    fun rejectedFeedbackKeepsTheForm() {
        // An empty device id makes the server refuse the add.
        val form = openForm("").get().binding
        form.contentInput.setText("没有设备标识")
        form.phoneNumberInput.setText("13912345678")
        tap(form.submitFeedbackButton)
        waitUntil { ShadowToast.getTextOfLatestToast() == "缺少设备标识" }
        assertEquals("没有设备标识", form.contentInput.text.toString())
    }

    @Test
    fun failedSendClosesTheLoadingDialog() {
        val chat = openChat("dev-offline")
        // A fresh device has no conversation yet: the server sends no list.
        assertEquals(0, chat.binding.historyList.adapter!!.itemCount)
        val adds = server.count("/userFeedback/add")
        // Nothing listens on port 1 of the loopback, so the send fails to connect; the finally
        // restores the server so later steps and tests reach it.
        System.setProperty("fz.server", "http://127.0.0.1:1")
        try {
            chat.binding.sendContent.setText("发不出去")
            tap(chat.binding.sendButton)
            // Running the looper lets the click handler show the loading dialog before the wait
            // checks for its removal.
            shadowOf(Looper.getMainLooper()).idle()
            waitUntil { chat.supportFragmentManager.findFragmentByTag("loading") == null }
        } finally {
            System.setProperty("fz.server", server.baseUrl())
        }
        assertEquals("发不出去", chat.binding.sendContent.text.toString())
        // The add count is unchanged, so the failed send never reached the server.
        assertEquals(adds, server.count("/userFeedback/add"))

        // A send the server refuses keeps the text as well.
        useDevice("")
        tap(chat.binding.sendButton)
        shadowOf(Looper.getMainLooper()).idle()
        waitUntil { chat.supportFragmentManager.findFragmentByTag("loading") == null }
        // This send reached the server, one more than before.
        assertEquals(adds + 1, server.count("/userFeedback/add"))
        assertEquals("发不出去", chat.binding.sendContent.text.toString())
    }
}
