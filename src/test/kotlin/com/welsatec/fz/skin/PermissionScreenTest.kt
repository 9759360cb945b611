/*
 * Drives PermissionActivity for each service type and checks three things: which permission rows
 * it shows, how each row's text follows the real system state or the user's answer, and which
 * result code the screen returns when it finishes. A test builds the screen with screen() and taps
 * a row. It passes the tip dialog with throughTip, then hands the started settings intent back
 * through receiveResult so the screen checks the state again. The main looper is idled between
 * steps because the tip and confirm dialogs are fragments whose transactions are posted rather
 * than run at once. Static state in QingService, PermissionPref and ShadowSettings carries over
 * from one step to the next within a test.
 */
package com.welsatec.fz.skin

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.welsatec.fz.R
import com.welsatec.fz.config.FzPref
import com.welsatec.fz.config.PermissionPref
import com.welsatec.fz.server
import com.welsatec.fz.tapAfterDebounce
import com.welsatec.fz.ui.dialog.PermissionConfirmDialog
import com.welsatec.fz.ui.main.f_face.FaceAlphaActivity
import com.welsatec.fz.ui.main.f_face.QingService
import com.welsatec.fz.ui.permission.PermissionActivity
import com.welsatec.fz.ui.permission.TipAccessibility
import com.welsatec.fz.ui.web.WebActivity
import com.welsatec.fz.utils.wallpaper.LiveWallpaperView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class PermissionScreenTest {

    /**
     * Runs every task queued on the main looper; in Robolectric's paused looper mode, posted work
     * such as showing or dismissing a dialog fragment only happens here.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun screen(serviceType: Int): PermissionActivity {
        // Evaluating server first makes it exist before the activity is created; the screen takes
        // its mode from the serviceType extra, and setup() carries it through create, start and
        // resume.
        server
        val intent = Intent(RuntimeEnvironment.getApplication(), PermissionActivity::class.java).putExtra("serviceType", serviceType)
        return Robolectric.buildActivity(PermissionActivity::class.java, intent).setup().get()
    }

    private fun PermissionActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * The cast throws if no fragment has the tag, so a test that expects a dialog which never
     * opened fails here rather than later.
     */
    private fun PermissionActivity.dialog(tag: String) = supportFragmentManager.findFragmentByTag(tag) as DialogFragment

    /** Taps the tip's OK, which leaves for the settings page; returns the page's intent. */
    private fun PermissionActivity.throughTip(tag: String): Intent {
        // Idling first lets the tip's show transaction commit so requireView() has a view; idling
        // after lets its dismissal and the settings start run.
        idle()
        tapAfterDebounce(dialog(tag).requireView().findViewById(R.id.btnOk))
        idle()
        // nextStartedActivityForResult consumes the recorded start, so each call sees only the
        // newest one; the intent is returned so receiveResult can match it to the request.
        return shadowOf(this).nextStartedActivityForResult.intent
    }

    @Test
    fun skinRowsShowTheRealStateAndAccessibilityIsRefreshedOnReturn() {
        // The wechat type shows the accessibility, battery, background and preview rows and hides
        // the floating, lock screen and keep-alive rows.
        val a = screen(PermissionActivity.SERVICE_TYPE_WECHAT)
        val shown = listOf(R.id.layoutAccessibility, R.id.layoutIgnoreBattery, R.id.layoutBackground, R.id.btnPreview)
        val hidden = listOf(R.id.layoutFloating, R.id.layoutLockScreen, R.id.layoutKeepAlive)
        assertTrue(shown.all { a.findViewById<View>(it).visibility == View.VISIBLE })
        assertTrue(hidden.all { a.findViewById<View>(it).visibility == View.GONE })
        // Both rows start unset because no QingService exists yet and the shadow PowerManager
        // ignores no package.
        assertEquals("去开启", a.text(R.id.tvOpenAccessibility))
        assertEquals("去开启", a.text(R.id.tvIgnoreBattery))

        a.findViewById<View>(R.id.tvOpenAccessibility).performClick()
        val settings = a.throughTip("tip_accessibility")
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, settings.action)
        assertNull(a.supportFragmentManager.findFragmentByTag("tip_accessibility"))
        // the user switches the service on; the result reaches the screen
        val service = Robolectric.buildService(QingService::class.java).create()
        // The result code is CANCELED, as a settings page returns it, so the row can only change
        // by reading the service state again.
        shadowOf(a).receiveResult(settings, Activity.RESULT_CANCELED, null)
        assertEquals("已开启", a.text(R.id.tvOpenAccessibility))

        a.findViewById<View>(R.id.tvIgnoreBattery).performClick()
        val battery = shadowOf(a).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, battery.action)
        // The ignore list is changed before the result arrives, because the screen reads it when
        // the result comes back.
        shadowOf(a.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(a.packageName, true)
        shadowOf(a).receiveResult(battery, Activity.RESULT_OK, null)
        assertEquals("已开启", a.text(R.id.tvIgnoreBattery))

        // what a skin needs is on: the screen returns OK
        a.finish()
        // The screen has been given no answer here, so OK can only come from the live service plus
        // the ignored battery optimization.
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        // Destroying the service clears the static instance that later tests would otherwise find.
        service.destroy()
        assertNull(QingService.getInstance())
    }

    @Test
    fun withoutTheServiceTheScreenDoesNotReturnOk() {
        // No service is created for the qq type, so finishing yields CANCELED.
        val a = screen(PermissionActivity.SERVICE_TYPE_QQ)
        a.finish()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).resultCode)
    }

    @Test
    fun backgroundAndLockScreenRowsAskWhetherThePermissionWasTurnedOn() {
        val a = screen(PermissionActivity.SERVICE_TYPE_GLOBAL)
        assertEquals("去开启", a.text(R.id.tvOpenBackground))
        a.findViewById<View>(R.id.tvOpenBackground).performClick()
        val details = a.throughTip("tip_float")
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.action)
        // The overlay permission is granted before the result, yet the row stays unset until the
        // confirm dialog is accepted.
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(a).receiveResult(details, Activity.RESULT_CANCELED, null)
        idle()
        val ask = a.dialog("PermissionConfirmDialog0") as PermissionConfirmDialog
        assertEquals("是否已开启【后台弹出界面】权限？", ask.requireView().findViewById<TextView>(R.id.tvMessage).text)
        ask.requireView().findViewById<View>(R.id.btnAccept).performClick()
        assertEquals("已开启", a.text(R.id.tvOpenBackground))
        // The accepted answer is kept in PermissionPref.isBackgroundStatus.
        assertTrue(PermissionPref.isBackgroundStatus)

        // lock screen display (the charging type) has no system state: the answer is kept
        val charge = screen(PermissionActivity.SERVICE_TYPE_CHARGE)
        assertEquals(View.VISIBLE, charge.findViewById<View>(R.id.layoutLockScreen).visibility)
        charge.findViewById<View>(R.id.tvOpenLockScreen).performClick()
        val page = charge.throughTip("tip_float")
        shadowOf(charge).receiveResult(page, Activity.RESULT_CANCELED, null)
        idle()
        val lock = charge.dialog("PermissionConfirmDialog0")
        assertEquals("是否已开启【锁屏显示】权限？", lock.requireView().findViewById<TextView>(R.id.tvMessage).text)
        // Deny leaves the row unset and stores false in PermissionPref.isLockStatus.
        lock.requireView().findViewById<View>(R.id.btnDeny).performClick()
        assertEquals("去开启", charge.text(R.id.tvOpenLockScreen))
        assertFalse(PermissionPref.isLockStatus)
        // overlay and live wallpaper on: OK, though the accessibility service it never offers is off
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT")
        WallpaperManager.getInstance(charge).setWallpaperComponent(ComponentName(charge, LiveWallpaperView::class.java))
        charge.finish()
        // OK here rests on the overlay grant from earlier in the test, which is static in
        // ShadowSettings, and on the live wallpaper, even though the lock screen answer was deny.
        assertEquals(Activity.RESULT_OK, shadowOf(charge).resultCode)
    }

    @Test
    fun theGuideIsTheBrandsAndThePreviewIsOfTheCurrentSkin() {
        // Build.BRAND is a static final field, so it is set by reflection before the screen reads
        // it to choose the guide page.
        ReflectionHelpers.setStaticField(Build::class.java, "BRAND", "Xiaomi")
        val a = screen(PermissionActivity.SERVICE_TYPE_QQ)
        tapAfterDebounce(a.findViewById(R.id.btnPermissionGuide))
        val guide = shadowOf(a).nextStartedActivity
        assertEquals(WebActivity::class.java.name, guide.component!!.className)
        assertEquals("https://www.bilibili.com/video/BV1FS4y1S7BS?spm_id_from=333.999.0.0", guide.getStringExtra("url"))

        // The preview carries the source stored in QingService for the screen's own type, here qq.
        QingService.setQqSource("/skins/qq.jpg")
        tapAfterDebounce(a.findViewById(R.id.btnPreview))
        val preview = shadowOf(a).nextStartedActivity
        assertEquals(FaceAlphaActivity::class.java.name, preview.component!!.className)
        assertEquals("qq", preview.getStringExtra("type"))
        assertEquals("/skins/qq.jpg", preview.getStringExtra("source"))

        // 14 names no skin: the one switched on
        FzPref.isWefaceSwitch = false
        QingService.setGlobalSource("/skins/all.jpg")
        FzPref.isWefaceSwitchQq = false
        val any = screen(PermissionActivity.SERVICE_TYPE_CURRENT_SKIN)
        tapAfterDebounce(any.findViewById(R.id.btnPreview))
        val global = shadowOf(any).nextStartedActivity
        assertEquals("global", global.getStringExtra("type"))
        assertEquals("/skins/all.jpg", global.getStringExtra("source"))
    }
}
