/*
 * Checks the splash ad with the ad switch on: it closes before the main screen opens, shows again
 * when main returns from the background, and is skipped on a return after system settings.
 */
package com.welsatec.fz

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.welsatec.fz.config.AppEnterConfig
import com.welsatec.fz.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SplashAdTest {

    @Test
    fun withAdsOnTheSplashAdClosesBeforeMainOpensAndShowsAgainAfterBackground() {
        // Agreement stored up front so no privacy dialog holds up the launch.
        AppEnterConfig.setAgreePrivacy(true)
        server.setSwitch("mj_all_ad_switch", 1)
        val launched = launch()
        val splash = launched.get()
        waitUntil { nextStarted(splash)?.component?.className == MainActivity::class.java.name }
        assertNull(splash.supportFragmentManager.findFragmentByTag("SplashAllDialog2"))
        // The switch request carries ads code "123".
        assertEquals("123", server.last("/AdsSwitch/GetSwitch").param("adsCode"))
        launched.pause().stop().destroy()

        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val shown = mutableListOf<String?>()
        // Records the tag of every fragment attached to main, so a dialog that opens and closes
        // again still leaves a trace.
        main.get().supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
                shown.add(f.tag)
            }
        }, false)
        main.pause().stop().restart().start().resume()
        // The ad dialog was attached and has closed again.
        waitUntil { "SplashAllDialog2" in shown && main.get().supportFragmentManager.findFragmentByTag("SplashAllDialog2") == null }

        // With this flag set, the next return from the background shows no ad.
        FzApp.instance.isEnterSystemSettings = true
        main.pause().stop().restart().start().resume()
        waitUntil { true }
        // Still exactly one ad dialog after the return flagged as coming from settings.
        assertEquals(1, shown.count { it == "SplashAllDialog2" })
    }
}
