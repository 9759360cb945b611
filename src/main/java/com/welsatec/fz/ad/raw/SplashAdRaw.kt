/*
 * Wraps the GDT SplashAD in a suspending load. loadAdOnly checks the slot through AdRaw, builds
 * the SDK ad, and suspends until the SDK's loaded or no-ad callback resumes it, recording the
 * outcome in slot 0 of the flag arrays. showAd later reads that flag to choose between showing
 * into the container and the failed callback. loadAdAndShow chains both steps inside the
 * activity's lifecycleScope.
 */
package com.welsatec.fz.ad.raw

import android.util.Log
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import com.welsatec.fz.adui.util.AdUtils
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume

/**
 * The splash ad of an ad code (GDT slots only): loadAdOnly() loads it (false when the code has no
 * ad, the load fails or times out), showAd() shows the loaded ad in the container, loadAdAndShow()
 * does both. The setters set the exposed, closed and failed callbacks; every path ends in the
 * closed or the failed one.
 */
class SplashAdRaw(
    private val adCode: String,
    private val activity: FragmentActivity,
    private val container: FrameLayout
) : AdRaw() {

    /**
     * Created in loadAdOnly. The listener callbacks read it only after fetchAdOnly has been
     * called, by which point it is assigned.
     */
    private var splashAd: SplashAD? = null
    private var exposeCallback: (() -> Unit)? = null
    private var closeCallback: (() -> Unit)? = null
    private var failCallback: (() -> Unit)? = null

    override fun getAdCode(): String = adCode

    override fun getActivity(): FragmentActivity = activity

    fun setExposeCallback(callback: () -> Unit) { exposeCallback = callback }

    fun setCloseCallback(callback: () -> Unit) { closeCallback = callback }

    fun setFailCallback(callback: () -> Unit) { failCallback = callback }

    suspend fun loadAdOnly(): Boolean {
        // Only resource 2 is handled here, so a slot served by another network returns false
        // without loading.
        if (!checkBeforeLoad() || adConfig.resource != 2) return false
        // As SplashQQ: the wait for the network is capped at 7000 ms.
        return withTimeoutOrNull(7000) {
            suspendCancellableCoroutine { cont ->
                splashAd = SplashAD(activity, adConfig.adsId, object : SplashADListener {
                    override fun onADClicked() {}
                    override fun onADDismissed() {
                        Log.d(logTag, "${adConfig.resourceName()} - [广告交互] - 关闭")
                        container.removeAllViews()
                        closeCallback?.invoke()
                    }

                    override fun onADExposure() {
                        exposeCallback?.invoke()
                    }

                    override fun onADLoaded(expireTimestamp: Long) {
                        // Set before resuming, so a showAd called right after loadAdOnly returns
                        // true finds the flag already set.
                        loadSuccess[0] = true
                        splashAd?.setDownloadConfirmListener(AdUtils.downloadConfirmListener)
                        cont.resume(true)
                    }

                    override fun onADPresent() {}
                    override fun onADTick(millisUntilFinished: Long) {}
                    override fun onNoAD(error: AdError?) {
                        Log.e(logTag, "${adConfig.resourceName()} - 预加载失败 - ${error?.errorCode} ${error?.errorMsg}")
                        // Only the failed flag is marked here; loadSuccess[0] stays false, so a
                        // later showAd goes to the failed callback.
                        loadFailed[0] = true
                        cont.resume(false)
                    }
                }, 5000)
                splashAd?.fetchAdOnly()
            }
        } ?: false.also { Log.e(logTag, "${adConfig.resourceName()} - 预加载失败 - 超时无响应") }
    }

    fun showAd() {
        // Shows the ad only after a successful load; otherwise the failed callback runs, so
        // calling showAd without loading also ends in failure.
        if (loadSuccess[0]) splashAd?.showAd(container) else failCallback?.invoke()
    }

    fun loadAdAndShow() {
        // Runs in the activity's lifecycleScope, so destroying the activity cancels a pending load
        // and neither callback fires.
        activity.lifecycleScope.launch {
            if (loadAdOnly()) showAd() else failCallback?.invoke()
        }
    }
}
