package com.welsatec.fz.vip

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.elvenia.mjhhbz.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.welsatec.fz.R
import com.welsatec.fz.config.ChannelHolder
import com.welsatec.fz.pay.UserHolder
import com.welsatec.fz.server
import com.welsatec.fz.tapAfterDebounce
import com.welsatec.fz.ui.main.MainActivity
import com.welsatec.fz.ui.user.VipActivity
import com.welsatec.fz.vip.VipScreenTest.Companion.card
import com.welsatec.fz.vip.VipScreenTest.Companion.openVip
import com.welsatec.fz.waitUntil
import localserver.PayRoutes
import localserver.UserRoutes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [VipPayTest.ResultAtFinish::class])
class VipPayTest {

    /** Keeps the result an activity has when it finishes: what its caller would get. */
    @Implements(Activity::class)
    class ResultAtFinish : ShadowActivity() {
        /**
         * Stays null until finish runs, so a screen that never finished is told apart from one
         * that finished with any code.
         */
        var result: Int? = null

        @Implementation
        override fun finish() {
            // Read before super.finish, so this is the code the activity held at the moment it
            // finished.
            result = resultCode
            super.finish()
        }
    }

    /**
     * Channel route; its request count shows the channel is fetched once for two payments.
     */
    private val channelPath = "/mobileInstallChannel/getChannelAndTime"

    @After
    fun unpaid() {
        WXAPIFactory.payAnswersPaid = false
        PayTask.answersPaid = false
    }

    @Test
    fun payWithWeChatAsksLoginMakesAnOrderAndMakesAMemberWhenPaid() {
        server
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val vip = openVip(main)
        waitUntil { vip.findViewById<View>(R.id.rvProducts).visibility == View.VISIBLE }
        val pay = vip.findViewById<TextView>(R.id.btnPay)

        // Signed out: the login dialog comes and no order is made.
        if (UserHolder.getAuth() != null) UserHolder.logout()
        tapAfterDebounce(pay)
        waitUntil { vip.supportFragmentManager.findFragmentByTag("LoginDialog") != null }
        // Signed out, the tap must stop at the login dialog before any buyMember request reaches
        // the server.
        assertEquals(0, server.count("/member/buyMember"))
        (vip.supportFragmentManager.findFragmentByTag("LoginDialog") as DialogFragment).dismiss()
        signIn("code-wechat-pay")

        // WeChat answers unpaid: an order is on the server, nothing else changes.
        tapAfterDebounce(pay)
        // The pay intent's _wx_extData is the order number, which is how the order is found among
        // the server's orders below.
        val unpaid = weChatAnswer()
        assertEquals(1, server.count(channelPath))
        // The channel the app holds must be the sourceChannel the local server is set up with.
        assertEquals(server.settings().getProperty("sourceChannel"), ChannelHolder.getCurrentChannel())
        val order = server.routes(PayRoutes::class.java).orders().single { it["orderNo"] == unpaid.getStringExtra("_wx_extData") }
        assertEquals(3, order["packageId"]) // the default package
        assertEquals("wechat", order["channel"])
        // The entry activity passes the unpaid answer on and closes itself at once.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity::class.java, unpaid).setup().get().isFinishing)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Unpaid, the VIP screen must stay open and the order must stay unpaid.
        assertFalse(vip.isFinishing)
        assertEquals(false, order["paid"])
        assertFalse(UserHolder.isVip())

        // Paid: the server learns of it, the user becomes a member and the screen closes with OK.
        WXAPIFactory.payAnswersPaid = true
        tapAfterDebounce(pay)
        // Plays WeChat's paid answer into the app, which then tells the server and closes the VIP
        // screen.
        Robolectric.buildActivity(WXPayEntryActivity::class.java, weChatAnswer()).setup()
        waitUntil { vip.isFinishing }
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast())
        assertEquals(Activity.RESULT_OK, Shadow.extract<ResultAtFinish>(vip).result)
        // The channel was asked for once only.
        assertEquals(1, server.count(channelPath))
        waitUntil { UserHolder.isVip() }
        // The server's user record, not just the app's copy, must now be a member.
        assertEquals(1, server.routes(UserRoutes::class.java).user(UserHolder.getAuth()!!.accessToken)!!["vipStatus"])
        waitUntil { main.findViewById<View>(R.id.icVip).visibility == View.VISIBLE }
        assertEquals("立即续费", main.findViewById<TextView>(R.id.btnOpenVip).text)
    }

    @Test
    fun payWithAlipayForTheAutoRenewPackage() {
        server
        signIn("code-alipay")
        val vip = openVip(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        val products = vip.findViewById<RecyclerView>(R.id.rvProducts)
        waitUntil { products.visibility == View.VISIBLE }
        tapAfterDebounce(card(products, 0)) // type 20: Alipay only
        val pay = vip.findViewById<TextView>(R.id.btnPay)
        // Read again after paying, so the count check relies on this list showing orders added
        // later.
        val orders = server.routes(PayRoutes::class.java).orders()
        val made = orders.size

        // Alipay answers unpaid.
        tapAfterDebounce(pay)
        waitUntil { ShadowToast.getTextOfLatestToast() == "支付失败" }
        assertFalse(vip.isFinishing)
        // single throws unless exactly one order is for package 1 through Alipay.
        val order = orders.single { it["packageId"] == 1 && it["channel"] == "alipay" }
        assertEquals(made + 1, orders.size)
        assertEquals(9.9, order["amount"]) // the first-month price
        assertEquals(false, order["paid"])

        // Paid: a month more of membership.
        val user = server.routes(UserRoutes::class.java).user(UserHolder.getAuth()!!.accessToken)!!
        // Membership extends from the later of the current expiry and now; a user with no current
        // membership starts from now.
        val from = maxOf(user["vipExpireTime"] as Long, System.currentTimeMillis())
        PayTask.answersPaid = true
        tapAfterDebounce(pay)
        waitUntil { vip.isFinishing }
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast())
        assertEquals(Activity.RESULT_OK, Shadow.extract<ResultAtFinish>(vip).result)
        val expire = user["vipExpireTime"] as Long
        // 30 * DAY is 2,592,000,000 ms; the extra 60,000 ms allows up to a minute between taking
        // from and the server recording the payment.
        assertTrue(expire - from in 30 * DAY..30 * DAY + 60_000)
        // The app's copy of the user must catch up to the server's new expiry, not merely become a
        // member.
        waitUntil { UserHolder.isVip() && UserHolder.getUser()!!.vipExpireTime == expire }
    }

    private fun signIn(code: String) {
        UserHolder.login(code)
        waitUntil { UserHolder.getAuth() != null }
    }

    /** The pay answer WeChat sends back to the app (through WXPayEntryActivity). */
    private fun weChatAnswer(): Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var answer: Intent? = null
        // nextStartedActivity pops every started intent and drops those for other activities,
        // polling until one for WXPayEntryActivity appears.
        waitUntil { app.nextStartedActivity?.takeIf { it.component?.className == WXPayEntryActivity::class.java.name }?.also { answer = it } != null }
        return answer!!
    }

    private companion object {
        /**
         * 24 * 3600 is 86,400 as an Int, and the 1000L makes the product a Long of 86,400,000 ms.
         */
        const val DAY = 24 * 3600 * 1000L
    }
}
