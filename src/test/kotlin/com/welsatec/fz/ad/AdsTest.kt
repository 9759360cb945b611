/*
 * These tests check the ad wrappers against the local server, with the all-ads switch on. They
 * cover how the splash ad dialog closes on skip, failure or timeout, the second splash's own ad
 * code, and the native ad's download confirmation. They also cover the thirty-minute cache of ad
 * config and the fallbacks run when an ad cannot load. SplashAD.fill and NativeExpressAD.blankAd
 * choose how the ad classes answer in each test. Requests to /AdsSwitch/GetSwitch, filtered by
 * adsCode, show which config was asked.
 */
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
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.ads.splash.SplashAD
import com.welsatec.fz.R
import com.welsatec.fz.ad.raw.FullVideoAdRaw
import com.welsatec.fz.ad.raw.NativeExpressAdRaw
import com.welsatec.fz.ad.raw.RewardVideoAdRaw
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
        // Runs before each test, so every launch receives the all-ads switch as 1.
        server.setSwitch("mj_all_ad_switch", 1)
    }

    /**
     * The splash ad shows in a dialog fragment tagged SplashAllDialog2; this returns null until
     * that fragment is added.
     */
    private fun splashDialog(splash: SplashActivity): DialogFragment? =
        splash.supportFragmentManager.findFragmentByTag("SplashAllDialog2") as DialogFragment?

    private fun opensMain(splash: SplashActivity) =
        shadowOf(splash).nextStartedActivity?.component?.className == MainActivity::class.java.name

    @Test
    fun splashAdClosesOnSkipThenMainOpens() {
        // With BLANK_AD, the ad container's first child is the skip label read below.
        SplashAD.fill = SplashAD.Fill.BLANK_AD
        val splash = launchAgreed()
        var skip: TextView? = null
        waitUntil { (splashDialog(splash)?.view?.findViewById<FrameLayout>(R.id.ad_container)?.getChildAt(0) as TextView?).also { skip = it } != null }
        assertEquals("跳过", skip!!.text.toString())
        // MainActivity stays closed while the ad shows; only the skip click lets the start go on.
        assertFalse(opensMain(splash))
        skip!!.performClick()
        waitUntil { opensMain(splash) }
        // The splash must have asked the config for ad code 123.
        assertTrue(server.received().any { it.path == "/AdsSwitch/GetSwitch" && it.param("adsCode") == "123" })
    }

    @Test
    fun splashClosesWhenTheAdFails() {
        // With NO_AD the ad fails, so the splash goes on to MainActivity without any click.
        SplashAD.fill = SplashAD.Fill.NO_AD
        val splash = launchAgreed()
        waitUntil { opensMain(splash) }
    }

    @Test
    fun splashClosesOnTimeOut() {
        // With SILENT there is neither an ad nor an error, so only the timeout ends the splash.
        SplashAD.fill = SplashAD.Fill.SILENT
        val splash = launchAgreed()
        waitUntil { splashDialog(splash) != null }
        // Half a second of real time must not be enough. MainActivity opens only after the looper
        // clock is advanced seven seconds.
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
        // Shown on a bare FragmentActivity, the second splash dialog asks the config with
        // SPLASH_RAW_CODE2. With no ad, it then removes itself.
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
        // loadAdOnly suspends, so it runs in the activity's scope and the test polls for its
        // result.
        activity.lifecycleScope.launch { loaded = ad.loadAdOnly() }
        waitUntil { loaded != null }
        assertTrue(loaded!!)
        ad.showAd(container)
        val view = container.getChildAt(0) as NativeExpressADView
        // A click on the ad opens the download confirmation dialog first. Confirming records this
        // on the view and closes the dialog.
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
            // Each load waits until loadAdOnly has returned, so the request counts below are
            // settled.
            activity.lifecycleScope.launch { NativeExpressAdRaw("456", activity, 360f).loadAdOnly(); done = true }
            waitUntil { done }
        }
        fun requests() = server.received().count { it.path == "/AdsSwitch/GetSwitch" && it.param("adsCode") == "456" }
        load()
        load()
        // Two loads within the cache period make only one request for code 456.
        assertEquals(1, requests())
        // 31 minutes later (the app's clock is the real one): the cached config has expired
        sp_mao.edit().putLong("456_request_time", System.currentTimeMillis() - 31 * 60 * 1000L).commit()
        load()
        assertEquals(2, requests())
    }

    @Test
    fun adsThatCannotLoadRunTheirFallback() {
        sp_mao.edit().putInt("mj_all_ad_switch", 0).commit() // ads switched off: every ad's check fails
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val failed = mutableListOf<String>()
        // Each ad type has its own fail or fallback setter. All three must fire, in any order,
        // which is why the list is sorted before comparing.
        FullVideoAdRaw("123", activity).apply { setFailCallback { failed += "full" } }.loadAdAndShow()
        NativeExpressAdRaw("123", activity, 360f).apply { failCallback = { failed += "native" } }.loadAdAndShow(FrameLayout(activity))
        RewardVideoAdRaw("123", activity).apply { setFallbackCallback { failed += "reward" } }.loadAdAndShow()
        waitUntil { failed.sorted() == listOf("full", "native", "reward") }
    }

    @Test
    fun rewardAdErrorAfterItsLoadRunsTheFallback() {
        // Stores a config for code 789 with a current request time, holding one entry with
        // resource 2, so the load is served from this stored config.
        sp_mao.edit().putInt("mj_all_ad_switch", 1).putLong("789_request_time", System.currentTimeMillis())
            .putString("789_cache_data", """{"status":200,"detail":{"commonSwitch":[{"adsId":"1","resource":2}]}}""").commit()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var fallback = false
        val ad = RewardVideoAdRaw("789", activity).apply { setFallbackCallback { fallback = true } }
        ad.loadAdAndShow()
        // the network loads the ad; its error (the stand-in's queued answer) comes while it shows
        fun field(o: Any, name: String) = o.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(o)
        (field(field(ad, "gdtAd") as RewardVideoAD, "listener") as RewardVideoADListener).onADLoad()
        // Idling runs the work that onADLoad posted before the fallback flag is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fallback)
    }
}
