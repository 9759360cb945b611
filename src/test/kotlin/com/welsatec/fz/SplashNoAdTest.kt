/*
 * With the ads switch left at its default, an agreed launch goes from the splash straight to
 * MainActivity without ever asking /AdsSwitch/GetSwitch. MainActivity is then taken to the
 * background and brought back, and no SplashAllDialog2 fragment may appear.
 */
package com.welsatec.fz

import com.welsatec.fz.config.AppEnterConfig
import com.welsatec.fz.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SplashNoAdTest {

    @Test
    fun withAdsOffMainOpensAtOnceAndComingBackShowsNoSplash() {
        AppEnterConfig.setAgreePrivacy(true)
        val splash = launch().get()
        waitUntil { nextStarted(splash)?.component?.className == MainActivity::class.java.name }
        assertEquals(0, server.count("/AdsSwitch/GetSwitch"))

        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Pausing, stopping and then restarting is the return-from-background path that the
        // assertion below checks.
        main.pause().stop()
        main.restart().start().resume()
        assertNull(main.get().supportFragmentManager.findFragmentByTag("SplashAllDialog2"))
    }
}
