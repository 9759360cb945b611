/*
 * Stores six on/off flags for external device permissions and settings, numbered 1 to 6 in their
 * comments. They live in a preferences file kept apart from the app's other settings. Each flag
 * reads false until it is set, reads its key on every get and writes with apply on set.
 */
package com.welsatec.fz.config

import android.content.Context
import com.welsatec.fz.FzApp

/**
 * 外部权限状态：power、background
 */
object PermissionPref {

    private const val SP_NAME = "fz_cloudwp_permission_sp"

    /**
     * Opened on the first flag access through FzApp.instance, so no flag may be touched before
     * that instance exists.
     */
    private val sp by lazy {
        FzApp.instance.getSharedPreferences("fz_cloudwp_permission_sp", Context.MODE_PRIVATE)
    }

    /**
     * 1--电池优化状态
     */
    var isPowerStatus: Boolean
        get() = sp.getBoolean("powerStatus", false)
        set(value) {
            // A stored false and a flag that was never set read the same, so false does not show
            // that the status was ever checked.
            sp.edit().putBoolean("powerStatus", value).apply()
        }

    /**
     * 2--后台弹出权限状态
     */
    var isBackgroundStatus: Boolean
        get() = sp.getBoolean("backgroundStatus", false)
        set(value) {
            sp.edit().putBoolean("backgroundStatus", value).apply()
        }

    /**
     * 3--悬浮窗
     */
    var isFloatingStatus: Boolean
        get() = sp.getBoolean("floatingStatus", false)
        set(value) {
            sp.edit().putBoolean("floatingStatus", value).apply()
        }

    /**
     * 4--保活状态
     */
    var isAliveStatus: Boolean
        get() = sp.getBoolean("aliveStatus", false)
        set(value) {
            sp.edit().putBoolean("aliveStatus", value).apply()
        }

    /**
     * 5--锁屏显示
     */
    var isLockStatus: Boolean
        get() = sp.getBoolean("lockStatus", false)
        set(value) {
            sp.edit().putBoolean("lockStatus", value).apply()
        }

    /**
     * 6--无障碍状态
     */
    var isAccessibilityStatus: Boolean
        get() = sp.getBoolean("accessibilityStatus", false)
        set(value) {
            sp.edit().putBoolean("accessibilityStatus", value).apply()
        }
}
