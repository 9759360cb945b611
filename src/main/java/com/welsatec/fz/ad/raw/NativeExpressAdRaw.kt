/*
 * Loads and displays one feed ad from whichever of three ad SDKs the inherited config selects,
 * then reports exposure, close and failure through optional callbacks. loadAdOnly suspends until
 * the selected SDK's listener answers. On success it stores the loaded ad in a per-SDK field. On
 * every answer it marks a per-SDK slot in the inherited loadSuccess or loadFailed flag arrays:
 * slot 0 for resource 2, 1 for resource 10 and 2 for resource 20. showAd must run after a load,
 * because it reads the same slot to decide between putting the ad view into the caller's
 * FrameLayout and invoking failCallback.
 */
package com.welsatec.fz.ad.raw

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.welsatec.fz.adui.util.AdUtils
import com.welsatec.fz.utils.AppContextProvider
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsSplashScreenAd
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.util.AdError
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 信息流广告
 */
class NativeExpressAdRaw(
    private val adCode: String,
    private val activity: FragmentActivity,
    val width: Float
) : AdRaw() {

    /**
     * Each loaded ad is set only by its own loader on success and read only by the matching show
     * method; the other two stay null.
     */
    private var splashAd: KsSplashScreenAd? = null
    private var expressView: NativeExpressADView? = null
    private var ttExpressAd: TTNativeExpressAd? = null

    /**
     * Invoked on each exposure event from the active SDK's listener; unlike closeCallback it is
     * never cleared after use.
     */
    var exposeCallback: (() -> Unit)? = null
    /**
     * Invoked when the ad closes, and for resource 20 also on a skip, then set to null, so it runs
     * at most once until it is reassigned.
     */
    var closeCallback: (() -> Unit)? = null
    /**
     * Invoked only when the load failed, not when it succeeded.
     */
    var failCallback: (() -> Unit)? = null

    override fun getAdCode(): String {
        return adCode
    }

    override fun getActivity(): FragmentActivity {
        return activity
    }

    fun loadAdAndShow(container: FrameLayout) {
        // The ad is shown only after a successful load; any failed load, also one that never
        // chose a resource, invokes failCallback.
        activity.lifecycleScope.launch {
            if (loadAdOnly()) showAd(container) else failCallback?.invoke()
        }
    }

    /**
     * The inner launch is needed because the loaders are suspend functions and cannot be called
     * directly inside the suspendCoroutine block. Every branch resumes the continuation once, with
     * false when the pre-check fails or the resource is unknown.
     */
    suspend fun loadAdOnly(): Boolean {
        return suspendCoroutine { cont ->
            activity.lifecycleScope.launch {
                if (!checkBeforeLoad()) {
                    cont.resume(false)
                    return@launch
                }
                // 资源类型：2 = 广点通，10 = 穿山甲，20 = 快手
                when (config().resource) {
                    // Each loader returns what its SDK listener resumed with; for example,
                    // resource 10 yields true only when at least one ad came back.
                    2 -> cont.resume(loadExpressAd())
                    10 -> cont.resume(loadTtExpressAd())
                    20 -> cont.resume(loadSplashAd())
                    else -> cont.resume(false)
                }
            }
        }
    }

    private suspend fun loadSplashAd(): Boolean {
        return suspendCoroutine { cont ->
            val loadManager = KsAdSDK.getLoadManager()
            // adsId must be non-null and parse as a Long. A null id throws NullPointerException
            // and a non-numeric one throws NumberFormatException before any request is made, so no
            // failure flag is set.
            val scene = KsScene.Builder(adConfig().adsId!!.toLong()).build()
            loadManager?.loadSplashScreenAd(scene, object :
                KsLoadManager.SplashScreenAdListener {
                override fun onError(code: Int, message: String) {

                    Log.e(logTag(), config().resourceName() + " - 预加载失败 - $code $message")
                    // Slot 2 of the flag arrays belongs to resource 20, and showSplash reads it
                    // back.
                    loadFailed()[2] = true
                    cont.resume(false)
                }

                // Only the error and load callbacks resume the continuation; this callback is
                // ignored.
                override fun onRequestResult(p0: Int) {

                }

                // A null ad counts as a failure, so the caller never gets true without splashAd
                // being stored.
                override fun onSplashScreenAdLoad(ad: KsSplashScreenAd?) {
                    if (ad != null) {
                        Log.i(logTag(), config().resourceName() + " - 预加载成功")
                        loadSuccess()[2] = true
                        splashAd = ad
                        cont.resume(true)
                    } else {
                        Log.e(logTag(), config().resourceName() + " - 预加载失败 - 没有广告")
                        loadFailed()[2] = true
                        cont.resume(false)
                    }
                }


            }) ?: run {
                // No load manager (the SDK is not initialised): the load fails.
                loadFailed()[2] = true
                cont.resume(false)
            }
        }
    }

    private suspend fun loadExpressAd(): Boolean {
        // Width is truncated for ADSize (360.7 becomes 360), and height is left to AUTO_HEIGHT.
        // The listener outlives the load: after resuming the continuation, it keeps forwarding
        // exposure and close events to the callbacks.
        return suspendCoroutine { cont ->
            val expressAD = NativeExpressAD(
                activity, ADSize(
                    width.toInt(), ADSize.AUTO_HEIGHT
                ),
                adConfig().adsId, object : NativeExpressAD.NativeExpressADListener {
                    override fun onADLoaded(views: MutableList<NativeExpressADView>?) {
                        if (views.isNullOrEmpty()) {
                            Log.e(logTag(), config().resourceName() + " - 预加载失败 - 没有广告")

                            loadFailed()[0] = true
                            cont.resume(false)
                        } else {
                            Log.i(logTag(), config().resourceName() + " - 预加载成功")

                            loadSuccess()[0] = true
                            // loadAD(1) requests a single ad, so only the first view is kept; slot
                            // 0 marks resource 2.
                            expressView = views[0]
                            cont.resume(true)
                        }
                    }

                    override fun onRenderFail(p0: NativeExpressADView?) {

                    }

                    override fun onRenderSuccess(view: NativeExpressADView?) {
                        // Each successfully rendered view gets the shared download confirmation
                        // listener from AdUtils.
                        view?.setDownloadConfirmListener(AdUtils.downloadConfirmListener)
                    }

                    override fun onADExposure(p0: NativeExpressADView?) {
                        Log.d(logTag(), config().resourceName() + " - [广告交互] - 展示成功")

                        exposeCallback?.invoke()
                    }

                    override fun onADClicked(p0: NativeExpressADView?) {

                    }

                    override fun onADClosed(p0: NativeExpressADView?) {
                        Log.d(logTag(), config().resourceName() + " - [广告交互] - 关闭")

                        closeCallback?.invoke()
                        closeCallback = null
                    }

                    override fun onADLeftApplication(p0: NativeExpressADView?) {

                    }

                    override fun onNoAD(error: AdError?) {
                        Log.e(logTag(), config().resourceName() + " - 预加载失败 - ${error?.errorCode} ${error?.errorMsg}")

                        loadFailed()[0] = true
                        cont.resume(false)
                    }

                })
            // Video autoplays muted both in the feed and on the detail page; these options are set
            // before loadAD is called.
            expressAD.setVideoOption(
                VideoOption.Builder().setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                    .setAutoPlayMuted(true).setDetailPageMuted(true).build()
            )
            expressAD.loadAD(1)
        }

    }

    /**
     * Builds a one-ad preload request sized to width with height 0, and loads it with the
     * application context from AppContextProvider rather than the activity.
     */
    private suspend fun loadTtExpressAd(): Boolean {
        return suspendCoroutine { cont ->
            val slot: AdSlot = AdSlot.Builder()
                .setCodeId(adConfig().adsId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, 0F)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build()

            TTAdSdk.getAdManager().createAdNative(AppContextProvider.context())
                .loadNativeExpressAd(slot, object : TTAdNative.NativeExpressAdListener {
                    override fun onError(code: Int, message: String?) {
                        Log.e(logTag(), config().resourceName() + " - 预加载失败 - $code $message")
                        loadFailed()[1] = true
                        cont.resume(false)
                    }

                    override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                        if (ads.isNullOrEmpty()) {
                            Log.e(logTag(), config().resourceName() + " - 预加载失败 - 没有广告")

                            loadFailed()[1] = true
                            cont.resume(false)
                        } else {
                            Log.i(logTag(), config().resourceName() + " - 预加载成功")

                            loadSuccess()[1] = true
                            // Slot 1 marks resource 10; only the first returned ad is kept.
                            ttExpressAd = ads[0]

                            cont.resume(true)
                        }

                    }
                })
        }
    }

    /**
     * Must follow a load made with the same config().resource. An unknown resource does nothing
     * here, not even failCallback.
     */
    fun showAd(container: FrameLayout) {
        when (config().resource) {
            2 -> showExpress(container)
            10 -> showTtExpress(container)
            20 -> showSplash(container)
        }
    }

    private fun showSplash(layout: FrameLayout) {
        // If neither flag for slot 2 is set, for example before any load has finished, this method
        // does nothing.
        if (loadSuccess()[2]) {
            val view = splashAd?.getView(activity, object : KsSplashScreenAd.SplashScreenAdInteractionListener {
                override fun onAdClicked() {

                }

                override fun onAdShowStart() {
                    Log.d(logTag(), config().resourceName() + " - [广告交互] - 展示成功")

                    exposeCallback?.invoke()
                }

                // A normal end and a skip are both treated as a close and fire closeCallback.
                override fun onAdShowEnd() {
                    Log.d(logTag(), config().resourceName() + " - [广告交互] - 关闭")

                    closeCallback?.invoke()
                    closeCallback = null
                }

                override fun onAdShowError(p0: Int, p1: String?) {

                }

                override fun onSkippedAd() {
                    Log.d(logTag(), config().resourceName() + " - [广告交互] - 关闭（skip）")

                    closeCallback?.invoke()
                    closeCallback = null
                }

                override fun onDownloadTipsDialogShow() {

                }

                override fun onDownloadTipsDialogDismiss() {

                }

                override fun onDownloadTipsDialogCancel() {

                }

            })
            // Replaces whatever the container held with the splash view.
            layout.removeAllViews()
            layout.addView(view)
        }
        if (loadFailed()[2]) {
            failCallback?.invoke()
        }
    }

    private fun showExpress(layout: FrameLayout) {
        if (loadSuccess()[0]) {
            // Here the view goes into the container before render() is called, whereas
            // showTtExpress adds its view only after rendering succeeds.
            layout.removeAllViews()
            layout.addView(expressView)

            expressView?.render()
        }
        if (loadFailed()[0]) {
            failCallback?.invoke()
        }

    }

    private fun showTtExpress(layout: FrameLayout) {
        if (loadSuccess()[1]) {
            // The listener is attached before render() so that it receives the render result and
            // can place the view into layout.
            ttExpressAd?.setExpressInteractionListener(ExpressRenderListener(layout, this))
            ttExpressAd?.render()
        }
        if (loadFailed()[1]) {
            failCallback?.invoke()
        }


    }

    /**
     * A nested rather than inner class, so it holds the owning ad explicitly to reach its
     * callbacks, log tag and config.
     */
    class ExpressRenderListener(
        private val layout: FrameLayout,
        private val raw: NativeExpressAdRaw
    ) : TTNativeExpressAd.ExpressAdInteractionListener {
        override fun onAdClicked(p0: View?, p1: Int) {

        }

        override fun onAdShow(p0: View?, p1: Int) {
            Log.d(raw.logTag(), raw.config().resourceName() + " - [广告交互] - 展示成功")

            raw.exposeCallback?.invoke()
        }

        override fun onRenderFail(p0: View?, p1: String?, p2: Int) {

        }

        /**
         * Only a successful render puts the view on screen, replacing the container's contents;
         * onRenderFail leaves the container untouched.
         */
        override fun onRenderSuccess(view: View?, width: Float, height: Float) {
            layout.removeAllViews()
            layout.addView(view)
        }

    }
}
