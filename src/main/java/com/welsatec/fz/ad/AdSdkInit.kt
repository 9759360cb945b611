/*
 * Builds the TT ad SDK's config for an app id, using the app_name string as the name and leaving
 * debug off.
 */
package com.welsatec.fz.ad

import android.content.Context
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.welsatec.fz.R

object AdSdkInit {
    fun createAdConfig(context: Context, appId: String): TTAdConfig =
        TTAdConfig.Builder()
            .appId(appId)
            .appName(context.getString(R.string.app_name))
            .debug(false)
            .build()
}
