/*
 * Covers the about and web screens. On the about screen, the logo opens the diagnostics screen
 * only on its sixth tap, and the diagnostics screen shows the version, channel, picture address
 * and push token rows. WebActivity loads the url extra, copies the page title into its title bar,
 * and toasts when no url is given.
 */
package com.welsatec.fz.user

import android.content.Intent
import android.widget.TextView
import com.welsatec.fz.R
import com.welsatec.fz.config.FzPref
import com.welsatec.fz.ui.setting.AboutActivity
import com.welsatec.fz.ui.setting.MysteriousActivity
import com.welsatec.fz.ui.web.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AboutWebTest {

    @Test
    fun sixthLogoTapOpensDiagnostics() {
        // The token is stored before the screens are built so the diagnostics screen reads it.
        FzPref.umengToken = "push-token-1"
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        val appName = about.getString(R.string.app_name)
        assertEquals("$appName 2.1.0", about.findViewById<TextView>(R.id.versionText).text)
        val logo = about.findViewById<android.view.View>(R.id.logo)
        repeat(5) { logo.performClick() }
        // Five taps start nothing; the sixth starts the diagnostics screen.
        assertNull(shadowOf(about).nextStartedActivity)
        logo.performClick()
        val next = shadowOf(about).nextStartedActivity
        assertEquals(MysteriousActivity::class.java.name, next.component!!.className)

        val diag = Robolectric.buildActivity(MysteriousActivity::class.java, next).setup().get()
        val text = { id: Int -> diag.findViewById<TextView>(id).text.toString() }
        assertEquals("版本号: 210  版本名: 2.1.0", text(R.id.tv_version))
        // Only the prefix is checked.
        assertTrue(text(R.id.tv_channel).startsWith("渠道号: "))
        assertEquals("图片接口地址: http://pic.example/", text(R.id.tv_pic_url))
        assertEquals("友盟推送token: push-token-1", text(R.id.tv_umeng_token))
    }

    @Test
    fun webPageTitleShowsInTitleBar() {
        val url = "http://127.0.0.1/pages/privacy.html"
        val web = Robolectric.buildActivity(WebActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), WebActivity::class.java).putExtra("url", url)).setup().get()
        val view = web.findViewById<android.webkit.WebView>(R.id.webView)
        assertEquals(url, shadowOf(view).lastLoadedUrl)
        // The activity's own chrome client is called directly, as a real page would call it when
        // its title arrives.
        shadowOf(view).webChromeClient.onReceivedTitle(view, "隐私政策")
        assertEquals("隐私政策", web.findViewById<TextView>(R.id.tvTitle).text)
    }

    @Test
    fun webWithoutUrlToasts() {
        Robolectric.buildActivity(WebActivity::class.java).setup()
        // Idling runs the queued work before the latest toast is read.
        ShadowLooper.idleMainLooper()
        assertEquals("url 地址有误", ShadowToast.getTextOfLatestToast())
    }
}
