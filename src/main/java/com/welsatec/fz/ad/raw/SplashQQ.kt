/*
 * Wraps a QQ splash ad so it can be fetched first and shown later in a given container, reporting
 * events through the handlers inherited from BaseSplashAd. load starts a coroutine in the
 * activity's lifecycle scope and keeps it in loadJob. That coroutine waits up to 7000 ms for the
 * SDK to report success or failure and stores the outcome in adReady. show waits on loadJob, then
 * either displays the ad or fires the show-failed handler.
 */
package com.welsatec.fz.ad.raw

import android.util.Log
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.welsatec.fz.adui.util.AdUtils
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 封装的开屏广告
 * 输入要求：广告ID + 承载容器 + 上下文
 * 调用方式
 *  1.封装类初始化 val ad = SplashQQ(广告ID，活动，容器)
 *  2.设置回调
 *      * setOnLoaded            预加载回调
 *      * setOnFailed            预加载失败回调
 *      * setOnExposed           曝光回调
 *      * setOnShowFailed        展示失败
 *      * setOnDismissed         关闭回调
 *      * setOnClicked           点击回调
 *  3.加载广告 ad.load() 调用预加载
 *  4.展示广告 ad.show()    预加载成功才展示
 */
class SplashQQ(val adsId: String, val life: FragmentActivity, val container: FrameLayout) : BaseSplashAd() {
    private var splashAd: SplashAD? = null
    private var adReady: Boolean = false
    /**
     * Set by load. While it is null, show does not wait and decides from adReady alone.
     */
    private var loadJob: Job? = null
    var logTag: String = "[${SplashQQ::class.java.simpleName}]"
    private val adName = "QQ"

    override fun getAdName(): String = adName

    fun show() {
        life.lifecycleScope.launch {
            // 等待预加载结束后再决定是否展示
            loadJob?.join()
            // If show runs without a prior load, adReady is still false, so only the show-failed
            // handler fires.
            if (adReady) {
                splashAd?.showAd(container)
            } else {
                getOnShowFailed()?.invoke()
            }
        }
    }

    fun load() {
        life.lifecycleScope.launch {
            loadJob = launch {
                // Yields null when neither onADLoaded nor onNoAD resumes the continuation within
                // 7000 ms.
                val result = withTimeoutOrNull(7000) {
                    suspendCancellableCoroutine<Boolean> { cont ->
                        splashAd = SplashAD(life, adsId, object : SplashADListener {
                            override fun onADClicked() {
                            }

                            override fun onADDismissed() {
                                Log.d(logTag, "$adName - [广告交互] - 关闭")
                                // Empties the container so the dismissed ad's view does not stay
                                // on screen.
                                container.removeAllViews()
                                getOnDismissed()?.invoke()
                            }

                            override fun onADExposure() {
                                Log.d(logTag, "$adName - [广告交互] - 展示成功")
                                getOnExposed()?.invoke()
                            }

                            override fun onADLoaded(loadExpire: Long) {
                                Log.i(logTag, "$adName - 预加载成功")
                                splashAd?.setDownloadConfirmListener(AdUtils.downloadConfirmListener)
                                // Resuming with true makes the suspended block return true, which
                                // load then stores in adReady.
                                cont.resume(true)
                                getOnLoaded()?.invoke()
                            }

                            override fun onADPresent() {
                            }

                            override fun onADTick(millis: Long) {}
                            override fun onNoAD(error: AdError?) {
                                Log.e(logTag, "$adName - 预加载失败 - ${error?.errorCode} ${error?.errorMsg}")
                                cont.resume(false)
                                getOnFailed()?.invoke()
                            }

                        }, 5000)
                        // Only fetches the ad. It is displayed later by showAd in show.
                        splashAd?.fetchAdOnly()
                    }
                }
                if (result != null) {
                    adReady = result
                } else {
                    Log.e(logTag, "${adName} - 预加载失败 - 超时无响应")
                    // On timeout no SDK callback has reported, so the failed handler is called
                    // here instead.
                    getOnFailed()?.invoke()
                    adReady = false
                }
            }
        }
    }
}
