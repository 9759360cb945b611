/*
 * Walks the me tab's entries while signed out, with the VIP switch on. The VIP entry and login
 * prompt must show and the VIP mark must not, and each menu item must start its activity. The
 * three agreement items must open WebActivity with the urls AgreementCache holds. The test then
 * signs in, makes the user a member on the local server and has UserHolder refresh, after which
 * the tab must show the VIP mark and the renew label.
 */
package com.welsatec.fz.user

import android.view.View
import android.widget.TextView
import com.welsatec.fz.R
import com.welsatec.fz.config.AgreementCache
import com.welsatec.fz.config.FeatureSwitches
import com.welsatec.fz.http.sp_mao
import com.welsatec.fz.pay.UserHolder
import com.welsatec.fz.server
import com.welsatec.fz.tapAfterDebounce
import com.welsatec.fz.ui.main.MainActivity
import com.welsatec.fz.ui.setting.AboutActivity
import com.welsatec.fz.ui.setting.FeedbackActivity
import com.welsatec.fz.ui.setting.SettingActivity
import com.welsatec.fz.ui.web.WebActivity
import com.welsatec.fz.waitUntil
import localserver.UserRoutes
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MeTabTest {

    @Test
    fun meTabOpensItsScreensAndMarksAMember() {
        server
        // Committed synchronously before MainActivity is built, so the switch is in place when the
        // tab is first shown.
        sp_mao.edit().putInt(FeatureSwitches.KEY_ALL_VIP_SWITCH, 1).commit() // as the start-up stores the server's switch
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        LoginTest.openMeTab(main)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.layoutOpenVip).visibility)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.tvLogin).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.icVip).visibility)

        // Taps a view and returns the intent it started; nextStartedActivity pops that intent, so
        // each call sees only its own tap, and a tap that starts nothing gives null and fails at
        // the !! below.
        val opened = { id: Int ->
            tapAfterDebounce(main.findViewById(id))
            shadowOf(main).nextStartedActivity
        }
        assertEquals(AboutActivity::class.java.name, opened(R.id.menuAbout).component!!.className)
        assertEquals(SettingActivity::class.java.name, opened(R.id.menuMore).component!!.className)
        assertEquals(FeedbackActivity::class.java.name, opened(R.id.menuFeedback).component!!.className)
        val pages = AgreementCache.agreementResult
        for ((id, url) in listOf(R.id.menuPrivacy to pages.privacyUrl, R.id.menuService to pages.serviceUrl, R.id.menuSDK to pages.platformUrl)) {
            val web = opened(id)
            assertEquals(WebActivity::class.java.name, web.component!!.className)
            assertEquals(url, web.getStringExtra("url"))
        }

        // A member: the server's membership shows as the VIP mark.
        UserHolder.login("code-member")
        waitUntil { UserHolder.getAuth() != null }
        // Edits the server's stored user in place: vipStatus 1 and an expiry 86,400,000 ms (one
        // day) from now, so the membership is current.
        server.routes(UserRoutes::class.java).user(UserHolder.getAuth()!!.accessToken)!!
            .putAll(mapOf("vipStatus" to 1, "vipExpireTime" to System.currentTimeMillis() + 86_400_000L))
        // The tab learns of the server-side change only through this refresh; nothing else in the
        // test tells it.
        UserHolder.refreshMemberInfo()
        waitUntil { main.findViewById<View>(R.id.icVip).visibility == View.VISIBLE }
        assertEquals("立即续费", main.findViewById<TextView>(R.id.btnOpenVip).text)
    }
}
