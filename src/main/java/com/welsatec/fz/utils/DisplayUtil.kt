/*
 * Provides screen size and dp/px conversion from the system display metrics. The three size values
 * are computed once on first access and keep those first values afterwards, including after
 * rotation.
 */
package com.welsatec.fz.utils

import android.content.res.Resources

object DisplayUtil {

    val screenWidth: Int by lazy {
        Resources.getSystem().displayMetrics.widthPixels
    }

    val screenHeight: Int by lazy {
        Resources.getSystem().displayMetrics.heightPixels
    }

    // 屏幕分辨率
    val screenResolution: String by lazy {
        Resources.getSystem().displayMetrics.widthPixels.toString() + "*" + Resources.getSystem().displayMetrics.heightPixels
    }

    /**
     * Truncates instead of rounding: 3dp at density 1.5 is 4.5, which becomes 4.
     */
    fun dpToPx(dp: Float): Int {
        return (dp * Resources.getSystem().displayMetrics.density).toInt()
    }

    fun pxToDp(px: Float): Int {
        return (px / Resources.getSystem().displayMetrics.density).toInt()
    }

}
