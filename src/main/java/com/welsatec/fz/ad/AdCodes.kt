/*
 * Log label for ad codes, where "124" prints as 广告位[124], plus the second-splash ad code.
 */
package com.welsatec.fz.ad

/**
 * An ad code as the logs show it.
 */
val String.adCodeLabel: String
    get() = "广告位[$this]"

object Constants {
    /** The ad code of the second splash (double splash). */
    const val SPLASH_RAW_CODE2 = "124"
}
