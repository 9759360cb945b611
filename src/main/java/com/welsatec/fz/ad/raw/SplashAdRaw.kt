package com.welsatec.fz.ad.raw

import android.util.Log
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import com.welsatec.fz.ad.adCodeLabel
import com.welsatec.fz.http.adCodeToAdConfig
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The splash ad of an ad code: C() loads it (false when the code has no ad), J() shows the loaded
 * ad in the container, B() does both. I, G and H set the exposed, closed and failed callbacks;
 * every path ends in G or H.
 */
class SplashAdRaw(
    private val adCode: String,
    private val activity: FragmentActivity,
    private val container: FrameLayout
) : BaseSplashAd() {

    private var splashAd: SplashAD? = null

    override fun getAdName(): String = "[SplashAdRaw]"

    fun I(callback: () -> Unit) = setOnExposed(callback)

    fun G(callback: () -> Unit) = setOnDismissed(callback)

    fun H(callback: () -> Unit) = setOnShowFailed(callback)

    suspend fun C(): Boolean {
        val item = adCodeToAdConfig(adCode, activity.lifecycleScope)?.detail?.commonSwitch?.firstOrNull()
            ?: return false
        return suspendCoroutine { cont ->
            splashAd = SplashAD(activity, item.adsId, object : SplashADListener {
                override fun onADClicked() {}
                override fun onADDismissed() {
                    container.removeAllViews()
                    getOnDismissed()?.invoke()
                }

                override fun onADExposure() {
                    getOnExposed()?.invoke()
                }

                override fun onADLoaded(expireTimestamp: Long) = cont.resume(true)
                override fun onADPresent() {}
                override fun onADTick(millisUntilFinished: Long) {}
                override fun onNoAD(error: AdError?) {
                    Log.e(getAdName(), "${adCode.adCodeLabel} - ${error?.errorCode} ${error?.errorMsg}")
                    cont.resume(false)
                }
            }, 5000)
            splashAd?.fetchAdOnly()
        }
    }

    fun J() {
        splashAd?.showAd(container) ?: getOnShowFailed()?.invoke()
    }

    fun B() {
        activity.lifecycleScope.launch {
            if (C()) J() else getOnShowFailed()?.invoke()
        }
    }
}
