/*
 * Shared Robolectric helpers live here. The first is a local server, started lazily, that the app
 * is pointed at through the fz.server property. The second is a polling wait that pumps the main
 * looper, and the rest start the splash activity as the launcher would. launch and launchAgreed
 * touch server first, so fz.server is set before the app can make any request. launchAgreed also
 * accepts the privacy dialog when consent is not yet stored.
 */
package com.welsatec.fz

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import com.welsatec.fz.ui.SplashActivity
import localserver.LocalServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The local replacement server, started once per test JVM; the setting fz.server points the app at it. */
val server: LocalServer by lazy { LocalServer.start(0).also { System.setProperty("fz.server", it.baseUrl()) } }

/** Runs the main looper until the condition holds: the app's requests answer on other threads. */
fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    // The deadline uses the wall clock, not the paused looper clock, because answers come from
    // real threads. With the default 10 000 ms, the loop fails with "timed out" after ten seconds.
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        // The short sleep gives the server threads time to run between idles, instead of spinning.
        Thread.sleep(5)
    }
}

/** Starts the launcher activity as the launcher does, on a device with an Android id. */
fun launch(): ActivityController<SplashActivity> {
    server
    // A fixed Android id is written before each launch, so code reading ANDROID_ID finds a value.
    Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
    val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClassName("com.elvenia.mjhhbz", SplashActivity::class.java.name)
    return Robolectric.buildActivity(SplashActivity::class.java, intent).setup()
}

/** Clicks a view after the app's double-tap guard (ViewClickUtils, 500 ms) has passed. */
fun tapAfterDebounce(view: android.view.View) {
    // 510 ms is just past the 500 ms guard, so this click is not dropped as a second tap.
    Thread.sleep(510)
    view.performClick()
}

/** Starts the launcher activity and, on the first run, accepts the privacy dialog. */
fun launchAgreed(): SplashActivity {
    val splash = launch().get()
    if (!com.welsatec.fz.config.AppEnterConfig.isAgreePrivacy()) {
        var dialog: androidx.fragment.app.DialogFragment? = null
        // Polls until the permissionNotice fragment exists and keeps it in dialog, so its accept
        // button can be clicked.
        waitUntil { (splash.supportFragmentManager.findFragmentByTag("permissionNotice") as androidx.fragment.app.DialogFragment?).also { dialog = it } != null }
        dialog!!.requireView().findViewById<android.view.View>(R.id.btnAccept).performClick()
    }
    return splash
}
