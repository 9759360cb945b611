/*
 * Drives sign-in end to end. Tapping the me tab's user area opens the login dialog, and the
 * agreement consent dialog decides whether a WeChat request is sent at all. The WeChat reply,
 * played through WXEntryActivity, makes the app call the local server's login route. The test then
 * checks the stored auth and user against the user the server keeps for that token, and what the
 * me tab shows. openMeTab lays out and taps the tab bar, and the other test classes reuse it to
 * reach the same screen.
 */
package com.welsatec.fz.user

import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.elvenia.mjhhbz.wxapi.WXEntryActivity
import com.google.gson.Gson
import com.welsatec.fz.R
import com.welsatec.fz.config.FzPref
import com.welsatec.fz.http.UserAuth
import com.welsatec.fz.pay.UserHolder
import com.welsatec.fz.server
import com.welsatec.fz.tapAfterDebounce
import com.welsatec.fz.ui.main.MainActivity
import com.welsatec.fz.waitUntil
import localserver.UserRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    @Test
    fun meTabLoginAsksConsentThenSignsInWithWeChat() {
        // Evaluated only for what its first access does; the value itself is dropped, so this must
        // come before any activity is built.
        server
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        openMeTab(main)
        val me = main.findViewById<android.view.View>(R.id.layoutUser)
        tapAfterDebounce(me)
        // Waits for the dialog's view, not just the fragment, because requireView below would
        // throw while the view is still null.
        waitUntil { main.supportFragmentManager.findFragmentByTag("LoginDialog")?.view != null }
        val login = main.supportFragmentManager.findFragmentByTag("LoginDialog") as DialogFragment
        val check = login.requireView().findViewById<android.view.View>(R.id.checkAgreement)
        val app = shadowOf(RuntimeEnvironment.getApplication())

        // Not ticked: the consent dialog comes first; refusing leaves it unticked and asks WeChat nothing.
        login.requireView().findViewById<android.view.View>(R.id.btnLogin).performClick()
        waitUntil { login.childFragmentManager.findFragmentByTag("notice")?.view != null }
        login.childFragmentManager.findFragmentByTag("notice")!!.requireView().findViewById<android.view.View>(R.id.btnReject).performClick()
        waitUntil { login.childFragmentManager.findFragmentByTag("notice") == null }
        assertFalse(check.isSelected)
        assertNull(app.nextStartedActivity)

        // Agreeing ticks it and sends the sign-in request; WeChat answers through WXEntryActivity.
        login.requireView().findViewById<android.view.View>(R.id.btnLogin).performClick()
        waitUntil { login.childFragmentManager.findFragmentByTag("notice")?.view != null }
        login.childFragmentManager.findFragmentByTag("notice")!!.requireView().findViewById<android.view.View>(R.id.btnAccept).performClick()
        assertTrue(check.isSelected)
        // nextStartedActivity pops the intent the WeChat request ended in; it carries the login
        // code under _wx_code, which is checked against the server request below.
        val answer = app.nextStartedActivity
        assertEquals(WXEntryActivity::class.java.name, answer.component!!.className)
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java, answer).setup().get()
        // The entry activity hands the code on and closes itself, so it is finishing as soon as
        // setup returns.
        assertTrue(entry.isFinishing)

        waitUntil { UserHolder.getUser() != null }
        waitUntil { main.supportFragmentManager.findFragmentByTag("LoginDialog") == null }
        val sent = server.last("/user/login")
        assertEquals(answer.getStringExtra("_wx_code"), sent.param("code"))
        // Stored for the next start (SplashActivity restores it through loadUserInfo).
        val stored = Gson().fromJson(FzPref.unionId, UserAuth::class.java)
        val user = server.routes(UserRoutes::class.java).user(stored.accessToken)
        assertNotNull(user)
        assertTrue(FzPref.userData.contains(user!!["nickname"] as String))
        waitUntil { main.findViewById<TextView>(R.id.tvNickname).text == user["nickname"] }
        assertEquals(android.view.View.GONE, main.findViewById<TextView>(R.id.tvLogin).visibility)

        // Signed in: needsLogin lets the caller go on and shows no dialog.
        assertFalse(UserHolder.needsLogin(main))
        // Runs anything needsLogin might have posted, so the null check below would see a dialog
        // it had added.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNull(main.supportFragmentManager.findFragmentByTag("LoginDialog"))
    }

    companion object {
        /** Selects the tab titled 我的 in MainActivity's tab bar. */
        fun openMeTab(main: MainActivity) {
            val tabs = main.findViewById<RecyclerView>(R.id.rv_tab)
            // A RecyclerView creates no child views until it is measured and laid out, so without
            // these two calls childCount is zero. Only tabs that fit the 1080 by 160 pixel area
            // become children, and first throws if the wanted tab is not among them.
            tabs.measure(0, 0)
            tabs.layout(0, 0, 1080, 160)
            (0 until tabs.childCount).map { tabs.getChildAt(it) as TextView }.first { it.text == "我的" }.performClick()
            // Lets the tab switch's posted work finish before callers look up the tab's views.
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }
    }
}
