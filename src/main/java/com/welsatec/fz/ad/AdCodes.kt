package com.welsatec.fz.ad

/**
 * An ad code as the logs show it.
 */
val String.adCodeLabel: String
    get() = "广告位[$this]"
