package com.welsatec.fz.ad

import android.os.Looper
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.splash.SplashAD
import com.welsatec.fz.R
import com.welsatec.fz.ad.raw.NativeExpressAdRaw
import com.welsatec.fz.adui.SplashRawDialog
import com.welsatec.fz.http.sp_mao
import com.welsatec.fz.launchAgreed
import com.welsatec.fz.server
import com.welsatec.fz.ui.SplashActivity
import com.welsatec.fz.ui.main.MainActivity
import com.welsatec.fz.waitUntil
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdsTest {

    @Before
    fun adsOn() {
        server.setSwitch("mj_all_ad_switch", 1)
    }

    private fun splashDialog(splash: SplashActivity): DialogFragment? =
        splash.supportFragmentManager.findFragmentByTag("SplashAllDialog2") as DialogFragment?

    private fun opensMain(splash: SplashActivity) =
        shadowOf(splash).nextStartedActivity?.component?.className == MainActivity::class.java.name

    @Test
    fun splashAdClosesOnSkipThenMainOpens() {
        SplashAD.fill = SplashAD.Fill.BLANK_AD
        val splash = launchAgreed()
        var skip: TextView? = null
        waitUntil { (splashDialog(splash)?.view?.findViewById<FrameLayout>(R.id.ad_container)?.getChildAt(0) as TextView?).also { skip = it } != null }
        assertEquals("跳过", skip!!.text.toString())
        assertFalse(opensMain(splash))
        skip!!.performClick()
        waitUntil { opensMain(splash) }
        assertTrue(server.received().any { it.path == "/AdsSwitch/GetSwitch" && it.param("adsCode") == "123" })
    }

    @Test
    fun splashClosesWhenTheAdFails() {
        SplashAD.fill = SplashAD.Fill.NO_AD
        val splash = launchAgreed()
        waitUntil { opensMain(splash) }
    }

    @Test
    fun splashClosesOnTimeOut() {
        SplashAD.fill = SplashAD.Fill.SILENT
        val splash = launchAgreed()
        waitUntil { splashDialog(splash) != null }
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(opensMain(splash))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
        waitUntil { opensMain(splash) }
    }

    @Test
    fun secondSplashUsesItsOwnAdCode() {
        SplashAD.fill = SplashAD.Fill.NO_AD
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        SplashRawDialog.newInstance(true).show(activity.supportFragmentManager, "double")
        waitUntil { server.received().any { it.path == "/AdsSwitch/GetSwitch" && it.param("adsCode") == Constants.SPLASH_RAW_CODE2 } }
        waitUntil { activity.supportFragmentManager.findFragmentByTag("double") == null }
    }

    @Test
    fun nativeAdAsksBeforeDownload() {
        NativeExpressAD.blankAd = true
        launchAgreed() // the ads switch comes with the start
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = FrameLayout(activity).also { activity.setContentView(it) }
        val ad = NativeExpressAdRaw("123", activity, 360f)
        var loaded: Boolean? = null
        activity.lifecycleScope.launch { loaded = ad.loadAdOnly() }
        waitUntil { loaded != null }
        assertTrue(loaded!!)
        ad.showAd(container)
        val view = container.getChildAt(0) as NativeExpressADView
        view.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<Button>(R.id.download_confirm_confirm).performClick()
        assertEquals(true, view.downloadConfirmed)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun adConfigIsCachedThirtyMinutes() {
        launchAgreed()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        fun load() {
            var done = false
            activity.lifecycleScope.launch { NativeExpressAdRaw("456", activity, 360f).loadAdOnly(); done = true }
            waitUntil { done }
        }
        fun requests() = server.received().count { it.path == "/AdsSwitch/GetSwitch" && it.param("adsCode") == "456" }
        load()
        load()
        assertEquals(1, requests())
        // 31 minutes later (the app's clock is the real one): the cached config has expired
        sp_mao.edit().putLong("456_request_time", System.currentTimeMillis() - 31 * 60 * 1000L).commit()
        load()
        assertEquals(2, requests())
    }
}
