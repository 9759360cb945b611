/*
 * On the first agreed launch, all feature switches must come from a single GetCommonSwitchList
 * request. That request names them joined by '|' and sends the version name and code. The returned
 * values must show up through FeatureSwitches. A second launch must reuse them, so the request
 * count stays at one.
 */
package com.welsatec.fz

import com.welsatec.fz.config.AppEnterConfig
import com.welsatec.fz.config.FeatureSwitches
import com.welsatec.fz.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SwitchesTest {

    @Test
    fun switchesAreFetchedInOneRequestAndReusedOnTheNextLaunch() {
        AppEnterConfig.setAgreePrivacy(true)
        // Only mj_aidraw_switch is set to 0 on the server. The checks then expect AI drawing off
        // while all-VIP, which is not set here, still reads as enabled.
        server.setSwitch("mj_aidraw_switch", 0)
        val splash = launch().get()
        waitUntil { nextStarted(splash)?.component?.className == MainActivity::class.java.name }
        assertEquals(1, server.count("/AppKeeper/GetCommonSwitchList"))
        assertEquals("mj_all_ad_switch|mj_all_vip_switch|mj_aidraw_switch|mj_kp_hyzxpage_switch|mj_vip_login_page_switch",
            server.last("/AppKeeper/GetCommonSwitchList").param("name"))
        assertEquals(listOf("2.1.0", "210"), listOf("verName", "verCode").map { server.last("/AppKeeper/GetCommonSwitchList").param(it) })
        assertFalse(FeatureSwitches.isAiDrawEnabled())
        assertTrue(FeatureSwitches.isAllVipEnabled())

        val again = launch().get()
        waitUntil { nextStarted(again)?.component?.className == MainActivity::class.java.name }
        // Still one request after the second launch: that count is what shows the stored switches
        // were reused.
        assertEquals(1, server.count("/AppKeeper/GetCommonSwitchList"))
    }
}
