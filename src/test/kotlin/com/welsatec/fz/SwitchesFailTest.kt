/*
 * The app is pointed at a local port where nothing answers, so the switch request fails. The
 * splash must then show the network-error toast and start nothing yet. It may open MainActivity
 * only after the main looper clock has been moved on five seconds.
 */
package com.welsatec.fz

import android.os.Looper
import com.welsatec.fz.config.AppEnterConfig
import com.welsatec.fz.ui.main.MainActivity
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SwitchesFailTest {

    @Test
    fun aFailedSwitchRequestToastsAndTheStartGoesOnAfterFiveSeconds() {
        AppEnterConfig.setAgreePrivacy(true)
        // Touching server first starts it lazily and sets fz.server. The override on the next line
        // therefore wins, instead of being overwritten by that first start.
        server
        System.setProperty("fz.server", "http://127.0.0.1:9")
        val splash = launch().get()
        waitUntil { ShadowToast.getTextOfLatestToast() == "网络异常，5秒后退出" }
        assertNull(nextStarted(splash))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        waitUntil { nextStarted(splash)?.component?.className == MainActivity::class.java.name }
    }
}
