/*
 * Checks the two places where a skin appears. FaceAlphaActivity has a slider that sets one skin's
 * transparency. The QingService overlay shows the skin of whichever app an accessibility event
 * puts in front. The alpha screen loads the saved alpha into the slider, mirrors each move into
 * the percentage label and the preview image, and writes FzPref only when OK is tapped. The
 * service test feeds window-state events by hand and reads the overlay's visible children after
 * each one, so what it sees follows the last event and the prefs at that moment.
 */
package com.welsatec.fz.skin

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.welsatec.fz.R
import com.welsatec.fz.config.FzPref
import com.welsatec.fz.server
import com.welsatec.fz.tapAfterDebounce
import com.welsatec.fz.ui.main.f_face.FaceAlphaActivity
import com.welsatec.fz.ui.main.f_face.ImageOverlayDialog
import com.welsatec.fz.ui.main.f_face.QingService
import com.welsatec.fz.ui.permission.PermissionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SkinShowTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun alphaScreen(type: String): FaceAlphaActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), FaceAlphaActivity::class.java)
            .putExtra("source", "/skins/$type.jpg").putExtra("type", type)
        // Idling after setup runs anything posted during creation before the test reads the views.
        return Robolectric.buildActivity(FaceAlphaActivity::class.java, intent).setup().get().also { idle() }
    }

    @Test
    fun theSliderMovesThePercentageAndAlphaAndOnlyOkSavesIt() {
        FzPref.qqFaceAlpha = 0.3f
        val others = FzPref.wechatFaceAlpha to FzPref.globalFaceAlpha
        val a = alphaScreen("qq")
        val seek = a.findViewById<SeekBar>(R.id.seek)
        val percent = a.findViewById<TextView>(R.id.tvPro)
        val preview = a.findViewById<ImageView>(R.id.ivSource)
        // A saved 0.3 shows as progress 30, which is the alpha times 100.
        assertEquals(30, seek.progress)
        assertEquals("30", percent.text)

        // Setting progress fires the listener: 60 gives the label "60" and the preview an alpha of
        // 0.6.
        seek.progress = 60
        assertEquals("60", percent.text)
        assertEquals(0.6f, preview.alpha)
        assertTrue(percent.translationX > 0)
        // Back closes the screen without saving, so the pref stays 0.3.
        tapAfterDebounce(a.findViewById(R.id.iv_back))
        assertTrue(a.isFinishing)
        assertEquals(0.3f, FzPref.qqFaceAlpha)

        val b = alphaScreen("qq")
        b.findViewById<SeekBar>(R.id.seek).progress = 45
        tapAfterDebounce(b.findViewById(R.id.btnOk))
        assertTrue(b.isFinishing)
        // OK turns progress 45 into 0.45 and stores it for qq only; the wechat and global alphas
        // are unchanged.
        assertEquals(0.45f, FzPref.qqFaceAlpha)
        assertEquals(others, FzPref.wechatFaceAlpha to FzPref.globalFaceAlpha)
    }

    private fun front(service: QingService, app: String) {
        // A window-state event carrying a package name tells the service which app is in front;
        // idling runs whatever main-thread work the event queued.
        service.onAccessibilityEvent(AccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED).apply { packageName = app })
        idle()
    }

    /** The overlay's images on show, by their alpha. */
    private fun shown(overlay: ImageOverlayDialog) = (0 until overlay.contentFrame.childCount)
        .map { overlay.contentFrame.getChildAt(it) }.filter { it.visibility == View.VISIBLE }.map { it.alpha }

    @Test
    fun whileTheServiceRunsTheSkinOfTheAppInFrontIsShown() {
        server
        // Creating the service is what makes the permission screen below report accessibility as
        // on.
        val controller = Robolectric.buildService(QingService::class.java).create()
        val service = controller.get()
        val screen = Robolectric.buildActivity(PermissionActivity::class.java).setup().get()
        assertEquals("已开启", screen.findViewById<TextView>(R.id.tvOpenAccessibility).text)

        QingService.setWechatSource("/skins/wechat.jpg")
        QingService.setQqSource("/skins/qq.jpg")
        QingService.setGlobalSource("/skins/all.jpg")
        FzPref.wechatFaceAlpha = 0.2f
        FzPref.qqFaceAlpha = 0.5f
        FzPref.globalFaceAlpha = 0.7f

        // The wechat package shows the wechat skin at 0.2 and the qq package shows qq's at 0.5;
        // any other package falls back to the global skin at 0.7. The same overlay dialog is
        // reused and only its visible child changes.
        front(service, "com.tencent.mm")
        val overlay = ShadowDialog.getLatestDialog() as ImageOverlayDialog
        assertTrue(overlay.isShowing)
        assertEquals(listOf(0.2f), shown(overlay))
        front(service, "com.tencent.mobileqq")
        assertEquals(listOf(0.5f), shown(overlay))
        front(service, "com.example.reader")
        assertEquals(listOf(0.7f), shown(overlay))

        // a skin switched off is hidden; a new transparency is used the next time
        FzPref.isWefaceSwitch = false
        front(service, "com.tencent.mm")
        // With the wechat switch off, no child is visible, although the overlay stays.
        assertEquals(emptyList<Float>(), shown(overlay))
        // The alpha is read each time a skin is shown, so the new 0.35 applies on the next qq
        // event.
        FzPref.qqFaceAlpha = 0.35f
        front(service, "com.tencent.mobileqq")
        assertEquals(listOf(0.35f), shown(overlay))

        // Destroying the service dismisses the overlay.
        controller.destroy()
        assertFalse(overlay.isShowing)
    }
}
