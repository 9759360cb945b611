/*
 * An agreed launch must ask /device/uid once, store a non-empty union id and send exactly one
 * device report under that id, with the success flag set. That id must not appear in any log whose
 * tag contains Interceptor. A second launch must repeat neither request.
 */
package com.welsatec.fz

import com.welsatec.fz.config.AppEnterConfig
import com.welsatec.fz.config.FzPref
import com.welsatec.fz.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class UnionIdTest {

    @Test
    fun unionIdIsAskedOnceAndTheDeviceReportSentOnce() {
        AppEnterConfig.setAgreePrivacy(true)
        val splash = launch().get()
        waitUntil { nextStarted(splash)?.component?.className == MainActivity::class.java.name }
        assertEquals(1, server.count("/device/uid"))
        val unionId = FzPref.reportInfoUnionid
        assertTrue(unionId.isNotEmpty())
        // Comparing the whole key set to this one id also rules out a report filed under any other
        // id.
        assertEquals(setOf(unionId), server.deviceReports().keys)
        assertTrue(FzPref.isReportDeviceInfoSucc)
        assertTrue(ShadowLog.getLogs().none { it.tag.contains("Interceptor") && unionId in it.msg })

        val again = launch().get()
        waitUntil { nextStarted(again)?.component?.className == MainActivity::class.java.name }
        assertEquals(1, server.count("/device/uid"))
        assertEquals(1, server.count("/device/system"))
    }
}
