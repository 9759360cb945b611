package com.welsatec.fz.ad.raw

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.welsatec.fz.http.AdConfig
import com.welsatec.fz.http.adCodeToAdConfig

/**
 * Base of the ad loaders: isLoadable takes the ad code's first ad slot from the server (false when
 * the code has none); the flags record per network (0 GDT, 1 TT, 2 KS) whether its load succeeded
 * or failed.
 */
abstract class AdRaw {
    private var item: AdConfig.Item? = null
    private val success = BooleanArray(3)
    private val failed = BooleanArray(3)

    abstract fun adCode(): String

    abstract fun activity(): FragmentActivity

    suspend fun isLoadable(): Boolean {
        item = adCodeToAdConfig(adCode(), activity().lifecycleScope)?.detail?.commonSwitch?.firstOrNull()
        return item != null
    }

    fun config(): AdConfig.Item = item!!

    fun adConfig(): AdConfig.Item = item!!

    fun loadSuccess() = success

    fun loadFailed() = failed

    fun logTag(): String = javaClass.simpleName
}

/** The ad network's name, for logs. */
fun AdConfig.Item.resourceName() = when (resource) {
    2 -> "GDT"
    10 -> "TT"
    20 -> "KS"
    else -> "resource $resource"
}
