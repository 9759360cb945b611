/*
 * Checks that rejecting the privacy dialog finishes the splash without starting anything, stores
 * no agreement, and leaves the next launch to show the dialog again.
 */
package com.welsatec.fz

import android.widget.TextView
import com.welsatec.fz.config.AppEnterConfig
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrivacyDisagreeTest {

    @Test
    fun disagreeClosesTheAppAndTheNextLaunchAsksAgain() {
        val splash = launch().get()
        waitUntil { privacyDialog(splash) != null }
        privacyDialog(splash)!!.requireView().findViewById<TextView>(R.id.btnReject).performClick()
        waitUntil { splash.isFinishing }
        // Nothing was started after the reject.
        assertNull(nextStarted(splash))
        assertFalse(AppEnterConfig.isAgreePrivacy())

        val again = launch().get()
        waitUntil { privacyDialog(again) != null }
        assertTrue(privacyDialog(again)!!.isAdded)
    }
}
