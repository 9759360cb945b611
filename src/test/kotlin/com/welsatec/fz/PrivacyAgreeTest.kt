/*
 * Tests the first-launch privacy dialog on the splash screen: the policy link opens the web screen
 * with the server's URL, agreeing opens the main screen and closes the splash, and a second launch
 * skips the dialog. The two top-level helpers are shared with the other splash tests.
 */
package com.welsatec.fz

import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.welsatec.fz.config.AgreementCache
import com.welsatec.fz.config.AppEnterConfig
import com.welsatec.fz.ui.SplashActivity
import com.welsatec.fz.ui.main.MainActivity
import com.welsatec.fz.ui.web.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Null while the dialog is not added.
 */
fun privacyDialog(splash: SplashActivity) = splash.supportFragmentManager.findFragmentByTag("permissionNotice") as DialogFragment?

fun nextStarted(splash: SplashActivity): Intent? = shadowOf(splash).nextStartedActivity

@RunWith(RobolectricTestRunner::class)
class PrivacyAgreeTest {

    @Test
    fun firstLaunchShowsPrivacyWithLinksThenAgreeOpensMainAndIsRemembered() {
        val splash = launch().get()
        // The wait also needs the policy URL from this server, so the link check compares against
        // it.
        waitUntil { privacyDialog(splash) != null && AgreementCache.agreementResult.privacyUrl.startsWith(server.baseUrl()) }
        val view = privacyDialog(splash)!!.requireView()
        val content = view.findViewById<TextView>(R.id.tvContent)
        assertTrue(content.text.contains("在您使用壁纸前"))
        // One past the opening bracket falls inside the link's span.
        val link = content.text.indexOf("《隐私政策》") + 1
        (content.text as android.text.Spanned).getSpans(link, link, android.text.style.ClickableSpan::class.java)[0].onClick(content)
        val web = nextStarted(splash)!!
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        assertEquals(AgreementCache.agreementResult.privacyUrl, web.getStringExtra("url"))

        view.findViewById<TextView>(R.id.btnAccept).performClick()
        assertTrue(AppEnterConfig.isAgreePrivacy())
        waitUntil { nextStarted(splash)?.component?.className == MainActivity::class.java.name }
        // Agreeing also finishes the splash.
        assertTrue(splash.isFinishing)

        val again = launch().get()
        waitUntil { nextStarted(again)?.component?.className == MainActivity::class.java.name }
        // The stored agreement makes the next launch go straight to the main screen.
        assertNull(privacyDialog(again))
    }
}
