/*
 * Loads and shows one rewarded video ad through one of three ad SDKs, picked by the resource code
 * that resourceInfo() returns. loadAdOnly suspends until the chosen SDK listener reports a load
 * result and records it in slot 0, 1 or 2 of the shared loadedFlags() and failedFlags() arrays.
 * showAd reads those same slots, shows the stored ad object and attaches interaction listeners.
 * The listeners drive the expose, close and fallback callbacks that callers set beforehand.
 * loadAdAndShow chains both steps and runs the fallback when loading fails.
 */
package com.welsatec.fz.ad.raw

import android.os.Bundle
import android.util.Log

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.welsatec.fz.FzApp
import com.welsatec.fz.adui.util.AdUtils
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsRewardVideoAd
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsVideoPlayConfig
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.launch

class RewardVideoAdRaw(
    private val adCode: String,
    private val life: FragmentActivity
) : AdRaw() {

    /**
     * Each field is written only by its loader and read only by the matching show method, so
     * showAd must follow a successful loadAdOnly for the same resource code.
     */
    private var ttAd: TTRewardVideoAd? = null // 穿山甲
    private var gdtAd: RewardVideoAD? = null // 广点通
    private var ksAd: KsRewardVideoAd? = null // 快手

    /**
     * Every close path clears closeCallback after running it. exposeCallback and fallbackCallback
     * are never cleared and may run more than once.
     */
    private var exposeCallback: (() -> Unit)? = null // 曝光回调
    private var closeCallback: (() -> Unit)? = null // 关闭回调
    private var fallbackCallback: (() -> Unit)? = null // 失败回调

    override fun getAdCode(): String = adCode

    override fun getActivity(): FragmentActivity = life

    /**
     * Loads for resource codes 2, 10 and 20. Any other code, like a failed preload check, resumes
     * with false.
     */
    suspend fun loadAdOnly(): Boolean = suspendCoroutine { continuation ->
        getActivity().lifecycleScope.launch {
            // 预加载未通过时返回 false
            if (!checkBeforeLoad()) {
                continuation.resume(false)
                return@launch
            }
            // Each branch suspends on its SDK listener. Code 2 uses slot 0, code 10 uses slot 1
            // and code 20 uses slot 2 of the flag arrays.
            when (resourceInfo().getResource()) {
                2 -> continuation.resume(suspendLoadGdtAd())
                10 -> continuation.resume(suspendLoadTtAd())
                20 -> continuation.resume(suspendLoadKsAd())
                else -> continuation.resume(false)
            }
        }
    }

    /**
     * showAd runs only after a successful load; a failed load runs the fallback callback.
     */
    fun loadAdAndShow() {
        // The coroutine is scoped to the activity's lifecycle, so destroying the activity cancels
        // the whole load-then-show chain.
        life.lifecycleScope.launch {
            if (loadAdOnly()) showAd() else getFallbackCallback()?.invoke()
        }
    }

    private suspend fun suspendLoadGdtAd(): Boolean = suspendCoroutine {
        // gdtAd is assigned before loadAD runs at the end of this method, so the listener's
        // gdtAd?. calls already see the new object when the SDK calls back.
        gdtAd = RewardVideoAD(getActivity(), adConfig().getAdsId(), object :
            RewardVideoADListener {
            override fun onADLoad() {
                Log.i(logTag(), resourceInfo().resourceName() + " - 预加载成功")
                // Slot 0 is read by showGdtAd and by onError below.
                loadedFlags()[0] = true
                // The download confirm listener is attached only once loading has succeeded.
                gdtAd?.setDownloadConfirmListener(AdUtils.DOWNLOAD_CONFIRM_LISTENER) // 展示下载弹窗
                it.resume(true)
            }

            override fun onVideoCached() {

            }

            override fun onADShow() {

            }

            override fun onADExpose() {
                Log.d(logTag(), resourceInfo().resourceName() + " - [广告交互] - 展示成功")
                getExposeCallback()?.invoke()
            }

            // Reward, click, cache and completion events are ignored. Only expose, close and error
            // reach the callbacks.
            override fun onReward(p0: MutableMap<String, Any>?) {

            }

            override fun onADClick() {

            }

            override fun onVideoComplete() {

            }

            override fun onADClose() {
                Log.d(logTag(), resourceInfo().resourceName() + " - [广告交互] - 关闭")
                // Clearing after the call means a repeated close event finds no callback and does
                // nothing.
                getCloseCallback()?.invoke()
                setCloseCallback(null)
            }

            override fun onError(e: AdError?) {
                Log.e(
                    logTag(),
                    resourceInfo().resourceName() + " - 预加载失败" + " - " + e?.errorCode + " " + e?.errorMsg
                )
                failedFlags()[0] = true
                // After a successful load the caller has already been resumed, so an error while
                // showing runs the fallback instead.
                if (loadedFlags()[0]) getFallbackCallback()?.invoke() else it.resume(false)
            }

        })
        // The listener's onADLoad or onError resumes the coroutine, and whichever runs first
        // decides the result.
        gdtAd!!.loadAD()
    }

    private suspend fun suspendLoadTtAd(): Boolean = suspendCoroutine {
        // The builder values are passed to the SDK exactly as written. The ad id comes from
        // adConfig(), and the other values are fixed.
        val ttAdSlot = AdSlot.Builder()
            .setCodeId(adConfig().getAdsId())
            .setSupportDeepLink(true)
            .setImageAcceptedSize(1080, 1920)
            .setExpressViewAcceptedSize(500f, 500f)
            .setUserID("")
            .setMediaExtra("media_extra")
            .setOrientation(1)
            .build()
        // The ad native is created from the application instance rather than the activity. The
        // activity is used only later, when showing.
        TTAdSdk.getAdManager().createAdNative(FzApp.instance).loadRewardVideoAd(
            ttAdSlot,
            object : TTAdNative.RewardVideoAdListener {
                override fun onError(code: Int, message: String?) {
                    Log.e(
                        logTag(),
                        resourceInfo().resourceName() + " - 预加载失败" + " - " + code + " " + message
                    )
                    failedFlags()[1] = true
                    it.resume(false)
                }

                override fun onRewardVideoCached() {

                }

                override fun onRewardVideoCached(p0: TTRewardVideoAd?) {

                }

                override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                    // A null ad is treated the same as an SDK error: slot 1 is marked failed and
                    // the load resumes with false.
                    if (ad != null) {
                        Log.i(logTag(), resourceInfo().resourceName() + " - 预加载成功")
                        loadedFlags()[1] = true
                        ttAd = ad
                        it.resume(true)
                    } else {
                        Log.e(logTag(), resourceInfo().resourceName() + " - 预加载失败" + " - 没有广告")
                        failedFlags()[1] = true
                        it.resume(false)
                    }
                }
            })
    }

    private suspend fun suspendLoadKsAd(): Boolean = suspendCoroutine {
        // The ad id must be non-null and numeric. Otherwise !! or toLong throws before any
        // listener is registered.
        val scene = KsScene.Builder(adConfig().getAdsId()!!.toLong()).build()
        val adManager = KsAdSDK.getLoadManager()
        // If getLoadManager returns null, no listener is registered and the load fails.
        adManager?.loadRewardVideoAd(scene, object : KsLoadManager.RewardVideoAdListener {
            override fun onError(code: Int, message: String?) {
                Log.e(logTag(), resourceInfo().resourceName() + " - 预加载失败" + " - " + code + " " + message)
                failedFlags()[2] = true
                it.resume(false)
            }

            override fun onRewardVideoResult(p0: List<KsRewardVideoAd?>?) {

            }

            override fun onRewardVideoAdLoad(ads: List<KsRewardVideoAd>?) {
                // A null or empty list counts as a failure. From a non-empty list only the first
                // ad is kept.
                if (ads?.isNotEmpty() == true) {
                    Log.i(logTag(), resourceInfo().resourceName() + " - 预加载成功")
                    loadedFlags()[2] = true
                    ksAd = ads[0]
                    it.resume(true)
                } else {
                    Log.e(logTag(), resourceInfo().resourceName() + " - 预加载失败" + " - 没有广告")
                    failedFlags()[2] = true
                    it.resume(false)
                }
            }

        }) ?: run {
            failedFlags()[2] = true
            it.resume(false)
        }
    }

    /**
     * A resource code other than 2, 10 or 20 shows nothing and runs no fallback.
     */
    fun showAd() {
        when (resourceInfo().getResource()) {
            2 -> showGdtAd()
            10 -> showTtAd()
            20 -> showKsAd()
        }
    }

    private fun showGdtAd() {
        // The loaded check and the failed check are independent. For example, if a load succeeds
        // and a later onError sets failedFlags()[0], one call both shows the ad and runs the
        // fallback.
        if (loadedFlags()[0]) {
            gdtAd?.showAD(getActivity())
        }
        if (failedFlags()[0]) {
            getFallbackCallback()?.invoke()
        }
    }

    private fun showTtAd() {
        if (loadedFlags()[1]) {
            // The listener is attached before showRewardVideoAd so the first show event already
            // reaches the callbacks.
            ttAd?.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                // onAdShow is the only event here that drives the expose callback.
                override fun onAdShow() {
                    Log.d(logTag(), resourceInfo().resourceName() + " - [广告交互] - 展示成功")
                    getExposeCallback()?.invoke()
                }

                override fun onAdVideoBarClick() {

                }

                override fun onAdClose() {
                    Log.d(logTag(), resourceInfo().resourceName() + " - [广告交互] - 关闭")
                    getCloseCallback()?.invoke()
                    setCloseCallback(null)
                }

                override fun onVideoComplete() {

                }

                override fun onVideoError() {

                }

                override fun onRewardVerify(
                    p0: Boolean,
                    p1: Int,
                    p2: String?,
                    p3: Int,
                    p4: String?
                ) {

                }

                override fun onRewardArrived(p0: Boolean, p1: Int, p2: Bundle?) {

                }

                // A skip is handled as a close. Whichever of onSkippedVideo or onAdClose arrives
                // first runs the close callback, and the other finds it null.
                override fun onSkippedVideo() {
                    Log.d(logTag(), resourceInfo().resourceName() + " - [广告交互] - 关闭（skip）")
                    getCloseCallback()?.invoke()
                    setCloseCallback(null)
                }

            }
            )
            ttAd?.showRewardVideoAd(getActivity())
        }
        // The failed flag is checked even when the ad was shown, so both branches run if both
        // flags are set.
        if (failedFlags()[1]) {
            getFallbackCallback()?.invoke()
        }
    }

    private fun showKsAd() {
        if (loadedFlags()[2]) {
            // The listener must be set before showRewardVideoAd at the end of this block so that
            // start and dismiss events reach the callbacks.
            ksAd?.setRewardAdInteractionListener(object : KsRewardVideoAd.RewardAdInteractionListener {
                override fun onAdClicked() {

                }

                // Dismissing the page counts as a close, and the close callback is cleared so a
                // later skip event does not run it again.
                override fun onPageDismiss() {
                    Log.d(logTag(), resourceInfo().resourceName() + " - [广告交互] - 关闭")
                    getCloseCallback()?.invoke()
                    setCloseCallback(null)
                }

                override fun onVideoPlayError(p0: Int, p1: Int) {

                }

                // Skipping to the end is also treated as a close, with the same run-once clearing
                // as onPageDismiss.
                override fun onVideoSkipToEnd(p0: Long) {
                    Log.d(logTag(), resourceInfo().resourceName() + " - [广告交互] - 关闭（skip）")
                    getCloseCallback()?.invoke()
                    setCloseCallback(null)
                }

                override fun onVideoPlayEnd() {

                }

                // Expose is reported when playback starts, not when the page opens.
                override fun onVideoPlayStart() {
                    Log.d(logTag(), resourceInfo().resourceName() + " - [广告交互] - 展示成功")
                    getExposeCallback()?.invoke()
                }

                override fun onRewardVerify() {

                }

                override fun onRewardStepVerify(p0: Int, p1: Int) {

                }

                override fun onExtraRewardVerify(p0: Int) {

                }

            })
            // The default play configuration is built on every call, with no options set.
            ksAd?.showRewardVideoAd(getActivity(), KsVideoPlayConfig.Builder().build())
        }
        // As with the other SDKs, a failed flag in slot 2 runs the fallback whether or not the
        // show above ran.
        if (failedFlags()[2]) {
            getFallbackCallback()?.invoke()
        }
    }

    /**
     * Set this before showAd. Each close path clears it, so it has to be set again before every
     * show.
     */
    fun setCloseCallback(callback: (() -> Unit)?) {
        closeCallback = callback
    }

    fun getCloseCallback(): (() -> Unit)? = closeCallback

    /**
     * This callback runs on a failed load in loadAdAndShow, on show when the failed flag is set,
     * and on a RewardVideoAD error after a successful load.
     */
    fun setFallbackCallback(callback: (() -> Unit)?) {
        fallbackCallback = callback
    }

    fun getFallbackCallback(): (() -> Unit)? = fallbackCallback

    /**
     * This callback runs once per show event: onADExpose, onAdShow or onVideoPlayStart, depending
     * on the SDK.
     */
    fun setExposeCallback(callback: (() -> Unit)?) {
        exposeCallback = callback
    }

    fun getExposeCallback(): (() -> Unit)? = exposeCallback

}
