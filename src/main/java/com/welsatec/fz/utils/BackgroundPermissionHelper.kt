/*
 * Reports whether the app may start screens from the background and whether it is exempt from
 * battery optimisation. It also opens the system pages where the user grants either one. The open
 * methods start those pages for a result, so the outcome returns to the activity with the given
 * requestCode, where the state can be checked again.
 */
package com.welsatec.fz.utils

import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.os.Process
import android.provider.Settings

/**
 * The background pop-up and battery-optimisation permissions: their state and their settings pages.
 */
object BackgroundPermissionHelper {

    /** MIUI's app op for 后台弹出界面. */
    private const val OP_BACKGROUND_START_ACTIVITY = 10021

    /**
     * On MIUI its own app op; elsewhere an app may start screens from the background while it may
     * draw over other apps.
     */
    fun isBackgroundStartAllowed(context: Context): Boolean {
        if (!Build.MANUFACTURER.equals("Xiaomi", ignoreCase = true)) {
            // Below Android M there is no overlay permission to check, so the answer there is
            // always true.
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)
        }
        return try {
            val ops = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            // The int-op overload checkOpNoThrow(int, int, String) is not in the public SDK, so it
            // is reached by reflection.
            val check = AppOpsManager::class.java.getMethod(
                "checkOpNoThrow", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java
            )
            // Only MODE_ALLOWED counts. Any other mode, such as MODE_IGNORED, means not allowed.
            check.invoke(ops, OP_BACKGROUND_START_ACTIVITY, Process.myUid(), context.packageName) == AppOpsManager.MODE_ALLOWED
        } catch (e: Exception) {
            // Any failure of the reflective lookup or call counts as allowed.
            true
        }
    }

    /** The app's permission page: MIUI's permission editor where there is one, else the app's details. */
    fun openPermissionSettings(activity: Activity, requestCode: Int) {
        val miui = Intent("miui.intent.action.APP_PERM_EDITOR").putExtra("extra_pkgname", activity.packageName)
        // resolveActivity returns null where no activity handles MIUI's action. In that case the
        // standard app details page, addressed by a package: Uri, is opened instead.
        val intent = if (miui.resolveActivity(activity.packageManager) != null) miui
        else Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        activity.startActivityForResult(intent, requestCode)
    }

    fun isIgnoringBatteryOptimizations(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
            (context.getSystemService(Context.POWER_SERVICE) as PowerManager).isIgnoringBatteryOptimizations(context.packageName)

    fun requestIgnoreBatteryOptimizations(activity: Activity, requestCode: Int) {
        // The request action takes a package: Uri naming this app, e.g. package:com.example.
        activity.startActivityForResult(
            Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:${activity.packageName}")),
            requestCode
        )
    }
}
