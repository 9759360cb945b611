/*
 * Sends a named event to Umeng's MobclickAgent, doing nothing when the context is null.
 */
package com.welsatec.fz.utils

import android.content.Context
import com.umeng.analytics.MobclickAgent

object AnalyticsUtil {

    fun reportEvent(context: Context?, msg: String) {
        context?.run {
            MobclickAgent.onEvent(context, msg)
        }
    }
}
