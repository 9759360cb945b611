/*
 * Drives MainActivity and SplashActivity under Robolectric to check behaviour the app's activities
 * share. It covers the loading and progress dialog fragments found by tag, the guard against a
 * second launcher start, and hiding the keyboard after a touch outside the focused input.
 */
package com.welsatec.fz

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import com.welsatec.fz.ui.SplashActivity
import com.welsatec.fz.ui.main.MainActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {

    @Test
    fun mainOpensWithItsPagesAndTabBarAndShowsLoading() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(main.binding.container.isShown)
        assertTrue(main.binding.tabList.isShown)
        main.showLoading()
        // The dialog fragment appears asynchronously, so the check waits for its tag rather than
        // asserting at once.
        waitUntil { main.supportFragmentManager.findFragmentByTag("loading") != null }
        main.dismissLoading()
        waitUntil { main.supportFragmentManager.findFragmentByTag("loading") == null }
    }

    @Test
    fun aSecondProgressLeavesOneDialogThatCloses() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.showProgress()
        // Showing progress twice must still leave a single dialog, which one dismiss closes.
        main.showProgress()
        waitUntil { main.supportFragmentManager.findFragmentByTag("progress") != null }
        main.dismissProgress()
        waitUntil { main.supportFragmentManager.findFragmentByTag("progress") == null }
    }

    @Test
    fun aSecondLauncherStartWhileTheAppRunsStartsNoSecondCopy() {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val controller = Robolectric.buildActivity(SplashActivity::class.java, intent)
        // Not being the task root means the app is already running, as when its launcher icon is
        // tapped again.
        shadowOf(controller.get()).setIsTaskRoot(false)
        controller.create()
        // Splash finishes during create instead of starting another copy of the app.
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun aTapOutsideTheInputHidesTheKeyboard() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val input = EditText(main)
        // The input is sized 200 × 100 pixels, so the later press lies well away from it.
        main.binding.container.addView(input, FrameLayout.LayoutParams(200, 100))
        waitUntil { input.isLaidOut }
        input.requestFocus()
        // Makes the activity report the input as its current focus.
        shadowOf(main).setCurrentFocus(input)
        val imm = main.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(input, 0)
        // Confirms the keyboard is up before the outside press, so the final assertion shows a
        // change.
        assertTrue(shadowOf(imm).isSoftInputVisible)
        val now = SystemClock.uptimeMillis()
        // A press at (300, 600), away from the small input.
        main.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300f, 600f, 0))
        waitUntil { true }
        assertFalse(shadowOf(imm).isSoftInputVisible)
    }
}
