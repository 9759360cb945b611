/*
 * Starts the process under Robolectric and checks what it sets up. FzApp must be both its own
 * instance and AppContextProvider's context, MainActivity must be tracked as the top activity, and
 * a SmartRefreshLayout must get ClassicsHeader by default. The device identifier library must
 * receive the application only after privacy consent.
 */
package com.welsatec.fz

import com.github.gzuliyujiang.oaid.DeviceIdentifier
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.welsatec.fz.config.AppEnterConfig
import com.welsatec.fz.ui.main.MainActivity
import com.welsatec.fz.utils.AppContextProvider
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppProcessTest {

    @Test
    fun processStartSetsUpTheAppAndWaitsForConsentBeforeOaid() {
        val app = RuntimeEnvironment.getApplication() as FzApp
        assertSame(app, FzApp.instance)
        assertSame(app, AppContextProvider.getContext())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertSame(main, app.topActivity)
        val refresh = SmartRefreshLayout(main)
        main.binding.container.addView(refresh)
        assertTrue(refresh.refreshHeader is ClassicsHeader)
        // Only checks that the low-memory callback runs without throwing on a live process.
        app.onLowMemory()

        // Lets time pass first, so a null here shows that OAID setup waits for consent and not
        // merely for a delay.
        Thread.sleep(600)
        assertNull(DeviceIdentifier.application)
        AppEnterConfig.setAgreePrivacy(true)
        waitUntil { DeviceIdentifier.application === app }
    }
}
