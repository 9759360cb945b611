package com.welsatec.fz.ui.main.f_face

import android.util.Log

/**
 * 渠道标识包含 dev 时才输出日志
 */
object DevLogger {

    fun debug(tag: String?, msg: String) {
        // The literal "proFeed" does not contain "dev", so as written none of these methods logs
        // anything.
        if ("proFeed".contains("dev", ignoreCase = true)) {
            Log.d(tag, msg)
        }
    }

    fun verbose(tag: String?, msg: String) {
        if ("proFeed".contains("dev", ignoreCase = true)) {
            Log.v(tag, msg)
        }
    }

    fun warn(tag: String?, msg: String) {
        if ("proFeed".contains("dev", ignoreCase = true)) {
            Log.w(tag, msg)
        }
    }

    fun error(tag: String?, msg: String) {
        if ("proFeed".contains("dev", ignoreCase = true)) {
            Log.e(tag, msg)
        }
    }

    fun info(tag: String?, msg: String) {
        if ("proFeed".contains("dev", ignoreCase = true)) {
            Log.i(tag, msg)
        }
    }
}
