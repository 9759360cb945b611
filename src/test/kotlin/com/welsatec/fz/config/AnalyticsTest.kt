/*
 * Events raised before consent are held back and reported only after the privacy dialog is
 * accepted. A pending union-id event stored before a restart is sent on the next launch and then
 * cleared. AnalyticsUtil passes events on to MobclickAgent and drops those given a null context.
 */
package com.welsatec.fz.config

import android.view.View
import androidx.fragment.app.DialogFragment
import com.shyz.bigdata.clientanaytics.lib.a_2
import com.umeng.analytics.MobclickAgent
import com.welsatec.fz.R
import com.welsatec.fz.launch
import com.welsatec.fz.launchAgreed
import com.welsatec.fz.ui.main.MainActivity
import com.welsatec.fz.utils.AnalyticsUtil
import com.welsatec.fz.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {

    @Test
    fun eventsWaitForConsentThenAreReported() {
        AppEnterConfig.setAgreePrivacy(false)
        // Cleared so the checks see only this test's events.
        a_2.events.clear()
        val splash = launch().get()
        var dialog: DialogFragment? = null
        waitUntil { (splash.supportFragmentManager.findFragmentByTag("permissionNotice") as DialogFragment?).also { dialog = it } != null }
        // Even a forced report must send nothing before consent is given.
        AggAgentManager.reportAggEvent()
        assertTrue(a_2.events.isEmpty()) // the start event is only cached
        dialog!!.requireView().findViewById<View>(R.id.btnAccept).performClick()
        waitUntil { "onDesktopIconStart" in a_2.events }
    }

    @Test
    fun pendingUnionIdEventSurvivesARestart() {
        val first = launchAgreed()
        waitUntil { shadowOf(first).nextStartedActivity?.component?.className == MainActivity::class.java.name }
        // the process died after the union id came, before its event was sent
        AppEnterConfig.setPendingReportUidChange("onAfferGetUnionId")
        a_2.events.clear()
        launch()
        // Both the pending event and onForceDeviceInfo must be sent, after which the stored
        // pending value reads as empty.
        waitUntil { a_2.events.containsAll(listOf("onAfferGetUnionId", "onForceDeviceInfo")) }
        assertEquals("", AppEnterConfig.getPendingReportUidChange())
    }

    @Test
    fun analyticsEventsReachUmeng() {
        AnalyticsUtil.reportEvent(RuntimeEnvironment.getApplication(), "my_production_tab")
        // The null-context call is dropped, so only the first event reaches the list.
        AnalyticsUtil.reportEvent(null, "dropped")
        assertEquals(listOf("my_production_tab"), MobclickAgent.events)
    }
}
