/*
 * Shows up to two splash ads one after the other inside a dialog fragment, then dismisses itself
 * and notifies the caller. newInstance stores a flag in the arguments, and onViewCreated reads it
 * before calling begin. begin starts both loads at once in lifecycleScope, then shows the first ad
 * and then the second. Each show step wraps SplashAdRaw callbacks in suspendCoroutine, so the
 * coroutine waits for a close or fail callback. The loads need activity from onAttach and binding
 * from onCreateView, and calling begin from onViewCreated keeps that order.
 */
package com.welsatec.fz.adui

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.databinding.SplashDialogBinding
import com.welsatec.fz.ad.Constants
import com.welsatec.fz.ad.raw.SplashAdRaw
import com.welsatec.fz.ui.base.BaseDialogFragment
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class SplashRawDialog : BaseDialogFragment() {
    /**
     * Set in onAttach. The load functions dereference it with !!, so they must not run before
     * attachment.
     */
    private var activity: FragmentActivity? = null

    lateinit var binding: SplashDialogBinding

    /**
     * Invoked after both show steps have finished and the dialog has been dismissed.
     */
    var dismissCallback: (() -> Unit)? = null

    /**
     * Read from arguments in onViewCreated. When it is false, the B load yields null and
     * showCacheB resumes at once.
     */
    private var showSecondSplash = false

    /**
     * 直接展示A开屏
     */
    private suspend fun showA() = suspendCoroutine<Unit> {
        SplashAdRaw("123", activity!!, binding.adContainer).apply {
            setExposeCallback { }
            setCloseCallback { it.resume(Unit) }
            setFailCallback { it.resume(Unit) }
            loadAdAndShow()
        }
    }

    /**
     * 展示缓存A开屏
     */
    private suspend fun showCacheA(splash: SplashAdRaw?) = suspendCoroutine<Unit> {
        // A null splash resumes immediately, so begin moves on without waiting for any callback.
        if (splash == null) {
            it.resume(Unit)
            return@suspendCoroutine
        }
        splash.apply {
            setExposeCallback { }
            // Either of these callbacks resumes the coroutine suspended in begin. Until one fires,
            // the next step does not start.
            setCloseCallback { it.resume(Unit) }
            setFailCallback { it.resume(Unit) }
            showAd()
        }
    }

    /**
     * 展示缓存B开屏
     */
    private suspend fun showCacheB(splash: SplashAdRaw?) = suspendCoroutine<Unit> {
        if (splash == null) {
            it.resume(Unit)
            return@suspendCoroutine
        }
        splash.apply {
            setExposeCallback { }
            setCloseCallback { it.resume(Unit) }
            setFailCallback { it.resume(Unit) }
            showAd()
        }
    }

    private fun begin() {
        lifecycleScope.launch {
            val cacheA = async {
                loadCacheA()
            }
            val cacheB = async {
                if (showSecondSplash) {
                    loadCacheB()
                } else null
            }
            // Both loads are already running; A is shown first, and B starts only after A's close or fail
            // callback resumes.
            showCacheA(cacheA.await())
            showCacheB(cacheB.await())
            // Unlike dismiss, dismissAllowingStateLoss does not throw if the host's state has
            // already been saved.
            dismissAllowingStateLoss()
            dismissCallback?.invoke()
        }
    }

    private suspend fun loadCacheA(): SplashAdRaw? {
        val ad = SplashAdRaw("123", activity!!, binding.adContainer)
        // The ad is returned only when loadAdOnly() is true; otherwise null skips its show step.
        return if (ad.loadAdOnly()) ad else null
    }

    private suspend fun loadCacheB(): SplashAdRaw? {
        val ad = SplashAdRaw(Constants.SPLASH_RAW_CODE2, activity!!, binding.adContainer)
        return if (ad.loadAdOnly()) ad else null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the host context is not a FragmentActivity.
        this.activity = (context as FragmentActivity)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Requesting a window feature has to happen before content is added, which is why it
        // precedes the inflate.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = SplashDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments or a missing key fall back to false.
        showSecondSplash = arguments?.getBoolean("showSecondSplash") ?: false
        Log.w("[SplashAdRaw]", "双层开屏: $showSecondSplash")
        begin()
    }

    companion object {
        /**
         * Passing the flag through the arguments bundle lets it survive when the fragment is
         * recreated.
         */
        fun newInstance(showSecondSplash: Boolean) = SplashRawDialog().apply {
            val arg = Bundle()
            arg.putBoolean("showSecondSplash", showSecondSplash)
            arguments = arg
        }
    }

}
