/*
 * Keeps app-entry flags and pending report markers in one private SharedPreferences file, opened
 * lazily on first access, so FzApp.instance must exist by then; apply() makes new values readable
 * at once and writes to disk later.
 */
package com.welsatec.fz.config

import android.content.Context
import com.welsatec.fz.FzApp

object AppEnterConfig {

    private const val PREF_NAME = "fz_cloudwp_app_enter"

    private val sp by lazy {
        FzApp.instance.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }

    fun setAlreadyRequestPermission(boolean: Boolean) {
        sp.edit().putBoolean("alreadyRequestPermission", boolean).apply()
    }

    fun setPendingReportPermission(value: String) {
        sp.edit().putString("pendingReportPermission", value).apply()
    }

    fun setPendingReportUidChange(value: String) {
        sp.edit().putString("pendingReportUidChange", value).apply()
    }

    fun isAgreePrivacy(): Boolean {
        // Defaults to false, so AggAgentManager reports nothing until setAgreePrivacy(true) is
        // stored.
        return sp.getBoolean("isAgreePrivacy", false)
    }

    fun isAlreadyRequestPermission(): Boolean {
        return sp.getBoolean("alreadyRequestPermission", false)
    }

    fun getPendingReportPermission(): String {
        // The "" default keeps a missing key non-null; AggAgentManager treats "" as no pending
        // event.
        return sp.getString("pendingReportPermission", "")!!
    }

    fun getPendingReportUidChange(): String {
        return sp.getString("pendingReportUidChange", "")!!
    }

    fun setAgreePrivacy(boolean: Boolean) {
        sp.edit().putBoolean("isAgreePrivacy", boolean).apply()
    }
}
