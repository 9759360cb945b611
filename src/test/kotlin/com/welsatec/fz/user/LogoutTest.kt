/*
 * Checks the settings screen's logout dialog against the local server. Answering no keeps the
 * session; answering yes clears the in-memory auth and user and both stored prefs, and the server
 * revokes the old token. Signing in again from the same device then gives the same user id with a
 * new token, so the union id sent at login is what ties the two sessions together.
 */
package com.welsatec.fz.user

import android.view.View
import androidx.fragment.app.DialogFragment
import com.welsatec.fz.R
import com.welsatec.fz.config.FzPref
import com.welsatec.fz.pay.UserHolder
import com.welsatec.fz.server
import com.welsatec.fz.tapAfterDebounce
import com.welsatec.fz.ui.setting.SettingActivity
import com.welsatec.fz.waitUntil
import localserver.UserRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Its own class: the stored union id and user must live in one app's prefs (a JVM per class). */
@RunWith(RobolectricTestRunner::class)
class LogoutTest {

    @Test
    fun logoutDialogYesSignsOutNoJustCloses() {
        server
        // This is the value the next login sends as appDeviceId, as the check after the second
        // sign-in shows.
        FzPref.reportInfoUnionid = "U-settings" // the device's union id, as the start-up stores it
        UserHolder.login("code-settings")
        waitUntil { UserHolder.getUser() != null }
        val token = UserHolder.getAuth()!!.accessToken
        val userId = UserHolder.getUser()!!.id
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // A lambda, so each call taps logout again and returns the dialog just shown; the earlier
        // dialog is already removed once it closes.
        val dialog = {
            tapAfterDebounce(activity.findViewById(R.id.tvLogout))
            waitUntil { activity.supportFragmentManager.findFragmentByTag("LogoutDialog")?.view != null }
            activity.supportFragmentManager.findFragmentByTag("LogoutDialog") as DialogFragment
        }

        tapAfterDebounce(dialog().requireView().findViewById<View>(R.id.tvNo))
        waitUntil { activity.supportFragmentManager.findFragmentByTag("LogoutDialog") == null }
        assertNotNull(UserHolder.getAuth())

        tapAfterDebounce(dialog().requireView().findViewById<View>(R.id.tvYes))
        waitUntil { activity.supportFragmentManager.findFragmentByTag("LogoutDialog") == null }
        assertNull(UserHolder.getAuth())
        assertNull(UserHolder.getUser())
        // Logout leaves both prefs as empty strings, not null.
        assertEquals("", FzPref.unionId)
        assertEquals("", FzPref.userData)
        // Revocation reaches the server asynchronously, so this polls until the old token no
        // longer finds a user.
        waitUntil { server.routes(UserRoutes::class.java).user(token) == null }
        assertEquals(token, server.last("/user/revoke").header("accessToken"))

        // The same device signs in again as the same user, with a new token.
        UserHolder.login("code-again")
        waitUntil { UserHolder.getUser() != null }
        assertEquals("U-settings", server.last("/user/login").param("appDeviceId"))
        // The same user id with a different access token: the second login reuses the account but
        // issues a new token.
        assertEquals(userId, UserHolder.getUser()!!.id)
        assertFalse(token == UserHolder.getAuth()!!.accessToken)
    }
}
