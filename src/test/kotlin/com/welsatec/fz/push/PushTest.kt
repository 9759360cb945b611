/*
 * Checks push startup and message handling. Before each test the brand is set to HUAWEI and
 * LauncherBadges is registered under the launcher's settings authority. pushStarted launches the
 * app and accepts the privacy dialog only while consent is missing. Just before accepting, it
 * records the push configuration state in companion fields. LauncherBadges records every
 * change_badge call, so tests read back the badge numbers and extras the app sent.
 */
package com.welsatec.fz.push

import android.app.NotificationManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import com.shyz.bigdata.clientanaytics.lib.a_2
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.PushAgent
import com.umeng.message.entity.UMessage
import com.welsatec.fz.FzApp
import com.welsatec.fz.R
import com.welsatec.fz.config.AppEnterConfig
import com.welsatec.fz.config.FzPref
import com.welsatec.fz.launch
import com.welsatec.fz.ui.main.MainActivity
import com.welsatec.fz.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

/** The launcher's badge provider on Huawei/Honor phones, as BadgeUtil calls it. */
class LauncherBadges : ContentProvider() {
    /**
     * Extras of each change_badge call, in call order.
     */
    val calls = mutableListOf<Bundle>()
    /**
     * The badgenumber of every recorded call, read back as the sequence of badges set.
     */
    val numbers get() = calls.map { it.getInt("badgenumber") }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle {
        // Only change_badge is recorded. Any other method still gets an empty Bundle back.
        if (method == "change_badge") calls.add(extras!!)
        return Bundle()
    }

    /**
     * The remaining provider operations are unused and return empty results.
     */
    override fun onCreate() = true
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class PushTest {

    /**
     * Kept in the companion so the values seen during the consent run outlive that test instance,
     * and other tests can read them after pushStarted.
     */
    companion object {
        /** UMConfigure's state just before the user consented. */
        var preInitializedBeforeConsent: Boolean? = null
        var initializedBeforeConsent: Boolean? = null
    }

    private val app: Context get() = RuntimeEnvironment.getApplication()
    private lateinit var badges: LauncherBadges

    @Before
    fun huaweiLauncher() {
        // Brand and provider are reset before every test, because otherBrandsGetNoBadge changes
        // the brand.
        ShadowBuild.setBrand("HUAWEI")
        badges = Robolectric.setupContentProvider(LauncherBadges::class.java, "com.huawei.android.launcher.settings")
    }

    /** The app started with consent (given here on the first run), and push started. */
    private fun pushStarted() {
        // The dialog is handled only while consent has not yet been given.
        if (!AppEnterConfig.isAgreePrivacy()) {
            val splash = launch().get()
            var dialog: DialogFragment? = null
            waitUntil { (splash.supportFragmentManager.findFragmentByTag("permissionNotice") as DialogFragment?).also { dialog = it } != null }
            // Read before the accept click, so this pair records the configuration state from
            // before consent.
            preInitializedBeforeConsent = UMConfigure.preInitialized
            initializedBeforeConsent = UMConfigure.initialized
            dialog!!.requireView().findViewById<View>(R.id.btnAccept).performClick()
        }
        // A message handler being set is taken as the sign that push has started.
        waitUntil { PushAgent.getInstance(app).messageHandler != null }
    }

    @Test
    fun pushStartsAfterConsentAndKeepsTheToken() {
        pushStarted()
        assertEquals(true, preInitializedBeforeConsent)
        assertEquals(false, initializedBeforeConsent)
        // The token the push agent reports for this app must end up stored in FzPref.
        waitUntil { FzPref.umengToken == PushAgent.tokenFor(app) }
        assertTrue(UMConfigure.initialized)
        waitUntil { FzApp.instance.isTtSdkInitialized } // the ad SDKs start with it
    }

    @Test
    fun messagesSetTheBadgeAndNotify() {
        pushStarted()
        // A custom message with a numeric body sets the badge to that number.
        PushAgent.deliver(app, UMessage().apply { display_type = UMessage.DISPLAY_TYPE_CUSTOM; custom = "5" })
        waitUntil { badges.numbers == listOf(5) }
        assertEquals(app.packageName, badges.calls[0].getString("package"))

        PushAgent.deliver(app, UMessage().apply { builder_id = 1; title = "新壁纸"; text = "快来看看" })
        // A notification message sets the badge to 1 rather than adding to 5, and it posts one
        // notification on the push channel.
        assertEquals(listOf(5, 1), badges.numbers)
        val nm = app.getSystemService(NotificationManager::class.java)
        val n = shadowOf(nm).allNotifications.single()
        assertEquals("push", n.channelId)
        assertEquals("新壁纸", shadowOf(n).contentTitle)
    }

    @Test
    fun aNonNumberCustomMessageLeavesTheBadge() {
        pushStarted()
        PushAgent.deliver(app, UMessage().apply { display_type = UMessage.DISPLAY_TYPE_CUSTOM; custom = "五" })
        // Posted work runs first, so the empty check covers badge calls made asynchronously.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(badges.calls.isEmpty())
    }

    @Test
    fun clickOpensTheNamedActivityAndIsReported() {
        pushStarted()
        PushAgent.click(app, UMessage().apply {
            after_open = UMessage.NOTIFICATION_GO_ACTIVITY; activity = MainActivity::class.java.name
        })
        // The named activity is started from the application context.
        assertEquals(MainActivity::class.java.name, shadowOf(app as android.app.Application).nextStartedActivity.component!!.className)
        assertEquals(listOf(0), badges.numbers) // opening clears the badge
        launch() // reported with the next start
        waitUntil { "onNotificationClickStart" in a_2.events }
    }

    @Test
    fun badgeIsSetAndCleared() {
        BadgeUtil.setBadgeNum(app, 3)
        BadgeUtil.hideBadgeNumber(app)
        assertEquals(listOf(3, 0), badges.numbers)
        // The class extra names SplashActivity as the launcher activity.
        assertEquals("SplashActivity", badges.calls[0].getString("class"))
    }

    @Test
    fun otherBrandsGetNoBadge() {
        // With another brand the provider receives no calls at all.
        ShadowBuild.setBrand("google")
        BadgeUtil.setBadgeNum(app, 3)
        assertTrue(badges.calls.isEmpty())
    }
}
