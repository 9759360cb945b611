/*
 * Runs the launcher activity named in the app's manifest through its full start. It waits until
 * the activity shows a dialog or finishes, then prints every visible text. Finally it paints the
 * activity's window into a PNG, with a showing dialog centred over a dimmed backdrop.
 */
package com.welsatec.fz

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The start command (README): starts the app as Android does, in Robolectric, against the local
 * server; prints the texts on screen and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        println("local server: ${server.baseUrl()}")
        val app = RuntimeEnvironment.getApplication()
        // The launch intent names whichever activity the manifest marks as the launcher, so the
        // run follows the real entry point.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // setup takes the activity through create, start and resume.
        val activity: Activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        // The first screen either shows a dialog or finishes as it moves on, and either one ends
        // the wait.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true || activity.isFinishing }
        // The activity's window always comes first. The latest dialog is added only while it is
        // showing.
        val windows = listOfNotNull(activity.window.decorView, ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView)
        println("screen of ${activity.javaClass.simpleName}:")
        windows.forEach { printTexts(it) }
        val root = windows[0]
        // Bitmap.createBitmap rejects a zero width or height, so a window that was never laid out
        // still gets a 1 × 1 bitmap.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        windows.drop(1).forEach {
            // 0x80000000 is black at half opacity, which dims the activity beneath each dialog.
            canvas.drawColor(0x80000000.toInt())
            canvas.save()
            // Centres the dialog on the activity. A 1080-pixel-wide window and an 800-pixel dialog
            // give a left offset of 140.
            canvas.translate(((root.width - it.width) / 2).toFloat(), ((root.height - it.height) / 2).toFloat())
            it.draw(canvas)
            canvas.restore()
        }
        val file = File("target/screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen written to ${file.path}")
    }

    private fun printTexts(view: View) {
        // A view that is not visible hides its whole subtree, so the walk stops there. Otherwise
        // it prints depth-first in child order.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("  ${view.text}")
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
