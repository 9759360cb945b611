/*
 * Loads and shows one full-screen video ad through one of three ad SDKs, chosen by
 * resourceInfo.resource: code 10 goes to TTAdSdk, 2 to UnifiedInterstitialAD and 20 to KsAdSDK.
 * Callers run loadAdOnly first, which suspends until the chosen SDK reports a cached ad or a
 * failure, and then call showAd; loadAdAndShow does both in the activity's lifecycleScope. Each
 * loader keeps its ad object in a field and marks its outcome in the shared loadSuccess and
 * loadFailed arrays at a fixed slot (GDT 0, TT 1, Ks 2), which the matching show method reads. The
 * close, fail and expose callbacks are mutable fields that are read only when an event fires, so
 * they may be set before or after loading.
 */
package com.welsatec.fz.ad.raw

import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.welsatec.fz.FzApp
import com.welsatec.fz.adui.util.AdUtils
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsFullScreenVideoAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsVideoPlayConfig
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.comm.util.AdError
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * resourceInfo, adConfig, logTag, checkBeforeLoad and the loadSuccess/loadFailed arrays are not
 * declared in this class and come from its enclosing scope.
 */
class FullVideoAdRaw(
    private val adCode: String,
    private val activity: FragmentActivity,
) : AdRaw() {

    /**
     * Assigned before loadFullScreenAD is called, so the listener's interstitialAd?. calls refer
     * to this ad; its exposure and close events are wired at construction rather than at show
     * time.
     */
    private var interstitialAd: UnifiedInterstitialAD? = null
    /**
     * Set only when a cached TT ad arrives; until then showTtAd's ?. calls do nothing.
     */
    private var ttVideoAd: TTFullScreenVideoAd? = null
    /**
     * Holds the first ad of a successful Ks load and stays null otherwise.
     */
    private var ksVideoAd: KsFullScreenVideoAd? = null

    /**
     * Every close and skip handler nulls this after calling it, so an ad that reports both a skip
     * and a close runs it only once; call setCloseCallback again before reusing the object.
     */
    private var closeCallback: (() -> Unit)? = null
    /**
     * Called by a show method when its slot's load failed, and by loadAdAndShow when loading
     * returns false; it is never cleared.
     */
    private var failCallback: (() -> Unit)? = null
    /**
     * Never cleared, so it runs on every exposure or play-start event the SDK reports.
     */
    private var exposeCallback: (() -> Unit)? = null

    /**
     * Suspends the caller until the coroutine launched in lifecycleScope resumes it exactly once
     * with the result; true means the ad field and its loadSuccess slot are set.
     */
    suspend fun loadAdOnly(): Boolean {
        return suspendCoroutine { c ->
            activity.lifecycleScope.launch {
                // A failed check or an unhandled resource type resumes with false
                if (!checkBeforeLoad()) {
                    c.resume(false)
                    return@launch
                }

                // For example, resource 20 forwards loadKsAd's result, while an unlisted code such
                // as 5 resumes false without sending any request.
                when (resourceInfo.resource) {
                    10 -> c.resume(loadTtAd())
                    2 -> c.resume(loadGdtAd())
                    20 -> c.resume(loadKsAd())
                    else -> c.resume(false)
                }
            }
        }
    }

    fun setCloseCallback(callback: (() -> Unit)?) {
        closeCallback = callback
    }

    fun setFailCallback(callback: (() -> Unit)?) {
        failCallback = callback
    }

    fun setExposeCallback(callback: (() -> Unit)?) {
        exposeCallback = callback
    }

    /**
     * Must follow a load of the same resource: if neither flag of the slot is set, nothing
     * happens, and an unlisted resource code also does nothing without calling failCallback.
     */
    fun showAd() {
        when (resourceInfo.resource) {
            10 -> showTtAd()
            2 -> showGdtAd()
            20 -> showKsAd()
        }
    }

    override fun getAdCode(): String {
        return adCode
    }

    override fun getActivity(): FragmentActivity {
        return activity
    }

    /**
     * Returns null once a close or skip event has run and cleared the close callback.
     */
    fun getCloseCallback(): (() -> Unit)? {
        return closeCallback
    }

    fun getFailCallback(): (() -> Unit)? {
        return failCallback
    }

    fun getExposeCallback(): (() -> Unit)? {
        return exposeCallback
    }

    /**
     * The native loader is created from FzApp.instance rather than the activity; the coroutine
     * resumes only from onError or from the cached callback that carries an ad.
     */
    private suspend fun loadTtAd(): Boolean {
        return suspendCoroutine { c ->
            val adSlot = AdSlot.Builder()
                .setCodeId(adConfig.adsId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(500f, 500f)
                .setOrientation(1)
                .build()
            TTAdSdk.getAdManager().createAdNative(FzApp.instance)
                .loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {
                    // Left empty so that success waits for onFullScreenVideoCached(ad), which
                    // means true is reported only after the video is cached.
                    override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {

                    }

                    override fun onError(code: Int, message: String?) {
                        Log.e(logTag, "${resourceInfo.resourceName()} - 预加载失败 - $code $message")
                        loadFailed[1] = true
                        c.resume(false)
                    }

                    override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                        // A cached callback with a null ad counts as a failure in slot 1.
                        if (ad != null) {
                            Log.i(logTag, "${resourceInfo.resourceName()} - 预加载成功")
                            loadSuccess[1] = true
                            ttVideoAd = ad
                            c.resume(true)
                        } else {
                            Log.e(logTag, "${resourceInfo.resourceName()} - 预加载失败 - 没有广告")
                            loadFailed[1] = true
                            c.resume(false)
                        }
                    }

                    override fun onFullScreenVideoCached() {

                    }

                })
        }
    }

    /**
     * The interaction listener is attached just before showing, so callbacks set after loading are
     * still seen when events fire.
     */
    private fun showTtAd() {
        if (loadSuccess[1]) {
            ttVideoAd?.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                override fun onAdShow() {
                    Log.d(logTag, "${resourceInfo.resourceName()} - [广告交互] - 展示成功")
                    exposeCallback?.invoke()
                }

                override fun onAdVideoBarClick() {

                }

                override fun onAdClose() {
                    Log.d(logTag, "${resourceInfo.resourceName()} - [广告交互] - 关闭")
                    closeCallback?.invoke()
                    closeCallback = null
                }

                override fun onVideoComplete() {

                }

                override fun onSkippedVideo() {
                    Log.d(logTag, "${resourceInfo.resourceName()} - [广告交互] - 关闭（skip）")
                    closeCallback?.invoke()
                    closeCallback = null
                }

            })
            ttVideoAd?.showFullScreenVideoAd(activity)
        }
        // Set by a failed TT load; no ad is shown and only failCallback runs.
        if (loadFailed[1]) {
            failCallback?.invoke()
        }
    }

    /**
     * Success is counted at onVideoCached rather than onADReceive, and failure at onNoAD; the same
     * listener later handles exposure and close.
     */
    private suspend fun loadGdtAd(): Boolean {
        return suspendCoroutine { c ->
            interstitialAd = UnifiedInterstitialAD(activity, adConfig.adsId, object : UnifiedInterstitialADListener {
                override fun onADReceive() {

                }

                override fun onVideoCached() {
                    Log.i(logTag, "${resourceInfo.resourceName()} - 预加载成功")
                    loadSuccess[0] = true
                    // The download confirm listener is attached only after a successful load,
                    // before the ad can be shown.
                    interstitialAd?.setDownloadConfirmListener(AdUtils.DOWNLOAD_CONFIRM_LISTENER)
                    c.resume(true)
                }

                override fun onNoAD(error: AdError?) {
                    Log.e(logTag, "${resourceInfo.resourceName()} - 预加载失败 - ${error?.errorCode} ${error?.errorMsg}")
                    loadFailed[0] = true
                    c.resume(false)
                }

                override fun onADOpened() {

                }

                override fun onADExposure() {
                    Log.d(logTag, "${resourceInfo.resourceName()} - [广告交互] - 展示成功")
                    exposeCallback?.invoke()
                }

                override fun onADClicked() {

                }

                override fun onADLeftApplication() {

                }

                override fun onADClosed() {
                    Log.d(logTag, "${resourceInfo.resourceName()} - [广告交互] - 关闭")
                    closeCallback?.invoke()
                    closeCallback = null
                }

                override fun onRenderSuccess() {

                }

                override fun onRenderFail() {

                }

            })
            // Starts the request only after the listener and the field are in place.
            interstitialAd?.loadFullScreenAD()
        }
    }

    /**
     * Reads slot 0, which loadGdtAd writes.
     */
    private fun showGdtAd() {
        if (loadSuccess[0]) {
            interstitialAd?.showFullScreenAD(activity)
        }
        if (loadFailed[0]) {
            failCallback?.invoke()
        }
    }

    /**
     * adConfig.adsId must be non-null and parse as a Long (for example "123" becomes 123L);
     * otherwise !! or toLong throws before any request is made.
     */
    private suspend fun loadKsAd(): Boolean {
        return suspendCoroutine { c ->
            val scene = KsScene.Builder(adConfig.adsId!!.toLong()).build()
            // If getLoadManager() returns null, no request is made and the load fails.
            KsAdSDK.getLoadManager()?.loadFullScreenVideoAd(scene, object : KsLoadManager.FullScreenVideoAdListener {
                override fun onError(code: Int, message: String?) {
                    Log.e(logTag, "${resourceInfo.resourceName()} - 预加载失败 - $code $message")
                    loadFailed[2] = true
                    c.resume(false)
                }

                override fun onFullScreenVideoResult(ads: MutableList<KsFullScreenVideoAd>?) {

                }

                override fun onFullScreenVideoAdLoad(ads: MutableList<KsFullScreenVideoAd>?) {
                    // Only the first ad of the list is kept; a null or empty list fails slot 2.
                    if (!ads.isNullOrEmpty()) {
                        Log.i(logTag, "${resourceInfo.resourceName()} - 预加载成功")
                        loadSuccess[2] = true
                        ksVideoAd = ads[0]
                        c.resume(true)
                    } else {
                        Log.e(logTag, "${resourceInfo.resourceName()} - 预加载失败 - 没有广告")
                        loadFailed[2] = true
                        c.resume(false)
                    }
                }

            }) ?: run {
                loadFailed[2] = true
                c.resume(false)
            }
        }
    }

    /**
     * Attaches the listener first, then shows with a default KsVideoPlayConfig; reads slot 2.
     */
    private fun showKsAd() {
        if (loadSuccess[2]) {
            ksVideoAd?.setFullScreenVideoAdInteractionListener(object : KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                override fun onAdClicked() {

                }

                override fun onPageDismiss() {
                    Log.d(logTag, "${resourceInfo.resourceName()} - [广告交互] - 关闭")
                    closeCallback?.invoke()
                    closeCallback = null
                }

                override fun onVideoPlayError(code: Int, extra: Int) {

                }

                override fun onVideoPlayEnd() {

                }

                // For this SDK, exposure is reported when video playback starts.
                override fun onVideoPlayStart() {
                    Log.d(logTag, "${resourceInfo.resourceName()} - [广告交互] - 展示成功")
                    exposeCallback?.invoke()
                }

                override fun onSkippedVideo() {
                    Log.d(logTag, "${resourceInfo.resourceName()} - [广告交互] - 关闭（skip）")
                    closeCallback?.invoke()
                    closeCallback = null
                }

            })
            val config = KsVideoPlayConfig.Builder().build()
            ksVideoAd?.showFullScreenVideoAd(activity, config)
        }
        if (loadFailed[2]) {
            failCallback?.invoke()
        }
    }

    /**
     * A loaded ad is shown; a failed load, a failed check or an unhandled resource type invokes
     * failCallback.
     */
    fun loadAdAndShow() {
        activity.lifecycleScope.launch {
            // When loading returns false, showAd is never called, so the fail branches inside the
            // show methods are not reached on this path.
            if (loadAdOnly()) showAd() else failCallback?.invoke()
        }
    }

}
