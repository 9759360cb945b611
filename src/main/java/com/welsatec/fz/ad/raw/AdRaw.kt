/*
 * Subclasses name the ad code and the host activity. checkBeforeLoad resolves these, through
 * adCodeToAdConfig running in the activity's lifecycleScope, into one AdConfig.Item that later
 * load and show steps read. The flag arrays and adConfig belong to each instance, and the extra
 * accessor functions all return those same fields.
 */
package com.welsatec.fz.ad.raw

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.welsatec.fz.config.FeatureSwitches
import com.welsatec.fz.http.AdConfig
import com.welsatec.fz.http.adCodeToAdConfig

/**
 * Base of the ad wrappers: resolves the ad slot of the ad code (server config, cached 30 minutes)
 * and keeps the load flags per network (index 0 = GDT, 1 = TT, 2 = KS).
 */
abstract class AdRaw {
    abstract fun getAdCode(): String

    abstract fun getActivity(): FragmentActivity

    /** The ad slot chosen by checkBeforeLoad. */
    lateinit var adConfig: AdConfig.Item
    val resourceInfo get() = adConfig
    fun adConfig() = adConfig
    fun resourceInfo() = adConfig
    fun config() = adConfig

    val loadSuccess = BooleanArray(3)
    val loadFailed = BooleanArray(3)
    fun loadSuccess() = loadSuccess
    fun loadedFlags() = loadSuccess
    fun loadFailed() = loadFailed
    fun failedFlags() = loadFailed

    /**
     * Built from the runtime subclass, so a SplashAdRaw logs as [SplashAdRaw].
     */
    val logTag = "[${javaClass.simpleName}]"
    fun logTag() = logTag

    /**
     * False when ads are off or the ad code has no slot; otherwise the first slot becomes adConfig.
     */
    suspend fun checkBeforeLoad(): Boolean {
        if (!FeatureSwitches.isAllAdEnabled()) return false
        // A null reply, a null detail, a null slot list or an empty slot list each return false
        // and leave adConfig unset. Reading adConfig in that state throws
        // UninitializedPropertyAccessException.
        adConfig = adCodeToAdConfig(getAdCode(), getActivity().lifecycleScope)
            ?.detail?.commonSwitch?.firstOrNull() ?: return false
        return true
    }
}
