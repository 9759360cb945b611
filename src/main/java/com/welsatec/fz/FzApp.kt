/*
 * Application class that starts the app's libraries, holds process-wide state, and tracks
 * activities to decide when to show a splash ad dialog after a return from the background.
 * onCreate runs synchronous setup first, then a coroutine waits for privacy consent before
 * registering the device identifier and starting the push and ad SDKs. Lifecycle callbacks keep
 * activityStack (creation order) and activityCount (started minus stopped) in step.
 * onActivityStarted decides isNeedShowSplash when the count is zero, and onActivityResumed
 * consumes it on the next FragmentActivity. Other code reaches this object through the companion's
 * instance, which is set at the top of onCreate.
 */
package com.welsatec.fz

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.util.Log
import android.view.animation.DecelerateInterpolator
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.bytedance.pangle.activity.GenerateProxyActivity
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.danikula.videocache.HttpProxyCacheServer
import com.welsatec.fz.ad.AdSdkInit
import com.welsatec.fz.adui.SplashRawDialog
import com.welsatec.fz.config.AppEnterConfig
import com.welsatec.fz.config.FeatureSwitches
import com.welsatec.fz.config.GlideHelper
import com.welsatec.fz.push.UmengHelper
import com.welsatec.fz.ui.SplashActivity
import com.welsatec.fz.ui.main.MainActivity
import com.welsatec.fz.utils.AppContextProvider
import com.welsatec.fz.utils.wallpaper.LiveWallpaperView
import com.huantansheng.easyphotos.ui.EasyPhotosActivity
import com.zxy.tiny.Tiny
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.SdkConfig
import com.kwad.sdk.api.proxy.BaseProxyActivity
import com.qq.e.ads.ADActivity
import com.qq.e.comm.managers.GDTAdSdk
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import startup.StartupHelper
import java.util.Collections
import java.util.LinkedList

class FzApp : Application() {

    private val logTag = "FzApp"

    companion object {
        /**
         * Assigned as the first step of onCreate; reading it, or appContext, before then throws
         * because the lateinit property is still uninitialized.
         */
        lateinit var instance: FzApp

        val appContext: Context get() = instance.applicationContext

        /**
         * Default header factory for every SmartRefreshLayout; before returning a classic header
         * it also gives the layout a white background and blue accent and a decelerating rebound.
         */
        private fun createRefreshHeader(context: Context, layout: RefreshLayout): RefreshHeader {
            layout.setPrimaryColors(Color.parseColor("#FFFFFFFF"), Color.parseColor("#376FFF"))
            layout.setReboundInterpolator(DecelerateInterpolator())
            return ClassicsHeader(context)
        }

        private fun createRefreshFooter(context: Context, layout: RefreshLayout): RefreshFooter {
            return ClassicsFooter(context).setDrawableSize(20f)
        }
    }

    // 缓存 proxy
    private var proxyCache: HttpProxyCacheServer? = null

    /**
     * Stays false until the init callback in initTtAdSdk reports success; a failure callback sets
     * it back to false.
     */
    var isTtSdkInitialized = false

    // activity 的号数量
    var activityCount = 0
        /**
         * Writable only inside this class: incremented in onActivityStarted and decremented in
         * onActivityStopped, so it is zero only while no activity is between start and stop.
         */
        private set

    private var currentFragmentActivity: FragmentActivity? = null

    // 首次进入前台
    private var isFirstEnterForeground = true

    // 从后台回到前台时是否需要显示开屏
    private var isNeedShowSplash = false

    // 从设置界面切换回来不显示开屏
    var isEnterWallpaperSetup = false
    // 从设置界面切换回来不显示开屏
    var isEnterSystemSettings = false

    var isSplashShown = false

    override fun onCreate() {
        super.onCreate()
        // Assigned before anything else so the companion's instance and appContext work for
        // everything that follows, including the SDK init methods that pass instance.
        instance = this
        AppInitializer.init(this)
        StartupHelper.init(this)
        AppContextProvider.init(this)
        Tiny.getInstance().init(this)
        // Registered in onCreate, before any activity can be created, so activityStack and
        // activityCount see every activity of this process.
        registerActivityCallbacks()
        registerRefreshCreators()
        setupWebViewProcessSuffix()
        preInitUmengSdk()

        // 等待 AppEnterConfig 就绪后再初始化 OAID
        GlobalScope.launch {
            while (!AppEnterConfig.isAgreePrivacy())
                delay(256)
            com.github.gzuliyujiang.oaid.DeviceIdentifier.register(this@FzApp)
            // Push and the ad SDKs start only after privacy consent.
            initUmengSdk()
            initGdtSdk()
            initKsSdk()
            initTtAdSdk()
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()

        GlideHelper.getGlide(this).clearMemory()
    }

    override fun onTerminate() {
        super.onTerminate()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // When the UI becomes hidden the Glide memory cache is emptied entirely; every level,
        // including that one, is then also passed to Glide's trimMemory.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            GlideHelper.getGlide(this).clearMemory()
        }
        GlideHelper.getGlide(this).trimMemory(level)
    }

    /**
     * On Android P and later, the main process is the one whose name equals the package name.
     * Every other process gets a WebView data directory suffix named after itself, since P does
     * not allow several processes to share one WebView data directory. This must happen before the
     * process first uses WebView, which is why onCreate calls it.
     */
    private fun setupWebViewProcessSuffix() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = getProcessName()
            Log.d(logTag,
                "processName: $processName packageName: $packageName")
            if (packageName != processName) {
                WebView.setDataDirectorySuffix(processName)
            }
        }
    }

    /**
     * 获取proxy
     */
    private fun newProxyCache(): HttpProxyCacheServer {
        // Caps the cache at 1024*1024*1024 bytes, so 1 GiB of cached media.
        return HttpProxyCacheServer.Builder(this)
            .maxCacheSize(1024 * 1024 * 1024)
            .build()
    }

    /**
     * Resolves the application through the given context rather than through this. It builds the
     * server on the first call and returns the same one afterwards; the cast throws if that
     * context's application is not FzApp.
     */
    fun getProxyCache(context: Context): HttpProxyCacheServer? {
        val app = context.applicationContext as FzApp
        return if (app.proxyCache == null) app.newProxyCache().also { app.proxyCache = it } else app.proxyCache
    }

    /**
     * Activities in creation order. They are added in onActivityCreated and removed in
     * onActivityDestroyed or finishActivitiesOfClass; the synchronized wrapper covers single add
     * and remove calls.
     */
    private var activityStack = Collections.synchronizedList(LinkedList<Activity>())

    fun initGdtSdk() {
        Log.d("adjust_log", "initGDTSDK 初始化广点通SDK: ")
        GDTAdSdk.init(instance, "YOUR_GDT_APP_ID")
    }

    fun initKsSdk() {
        Log.d("adjust_log", "initKsSDK 初始化头条SDK: ")
        KsAdSDK.init(
            this, SdkConfig.Builder()
                .appId("YOUR_KS_APP_ID").showNotification(true)
                .debug(false)
                .customController(CustomController())
                .build()
        )
    }

    fun initTtAdSdk() {
        Log.d("adjust_log", "initTTSDK 初始化头条SDK: ")
        // The result arrives through the callback, so isTtSdkInitialized can still be false right
        // after this call returns.
        TTAdSdk.init(this, AdSdkInit.createAdConfig(this, "YOUR_TT_APP_ID"), object : TTAdSdk.InitCallback {
            override fun success() {
                Log.d("adjust_log", "头条SDK 初始化成功: ")
                isTtSdkInitialized = true
            }

            override fun fail(code: Int, msg: String) {
                Log.d("adjust_log", "fail code: " + code + " message: " + msg)
                isTtSdkInitialized = false
            }
        })
    }

    /**
     * Runs only from the consent coroutine, while preInitUmengSdk runs synchronously in onCreate
     * before consent; each call creates a fresh UmengHelper.
     */
    private fun initUmengSdk() {
        UmengHelper().startInit(instance)
    }

    private fun preInitUmengSdk() {
        Log.d("adjust_log", "友盟SDK 预初始化: ")
        UmengHelper().preInit(instance)
    }

    /**
     * True only while no activity is between onActivityStarted and onActivityStopped; each read
     * logs the current count.
     */
    val isAppInBackground: Boolean
        get() {
            Log.d(logTag, "count: $activityCount")
            return activityCount == 0
        }

    /**
     * Last entry of activityStack: the most recently created activity that has not been destroyed
     * or removed by finishActivitiesOfClass. Null when the stack is empty.
     */
    val topActivity: Activity?
        get() {
            if (activityStack.isEmpty()) {
                return null
            }
            return activityStack[activityStack.size - 1]
        }

    /**
     * True when the top activity is an instance of any of the four listed classes.
     * onActivityStarted and showSplashDialogFor both use it to hold back the splash dialog.
     */
    val isFullAdShowing: Boolean
        get() = topActivity is ADActivity
                || topActivity is BaseProxyActivity
                || topActivity is GenerateProxyActivity
                || topActivity is EasyPhotosActivity

    /**
     * Matches the exact runtime class, so subclasses are kept. Each match is removed from the
     * stack before finish() is called, so the later onActivityDestroyed finds it gone and skips
     * the removal.
     */
    fun finishActivitiesOfClass(clazz: Class<*>) {
        if (activityStack.isEmpty()) {
            return
        }
        val iterator: MutableIterator<Activity> = activityStack.iterator()
        while (iterator.hasNext()) {
            val activity = iterator.next()
            if (activity.javaClass == clazz) {
                iterator.remove()
                activity.finish()
            }
        }
    }

    private fun addActivityToStack(activity: Activity?) {
        activityStack.add(activity)
    }

    private fun removeActivityFromStack(activity: Activity?) {
        activityStack.remove(activity)
    }

    private fun registerActivityCallbacks() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    Log.d(logTag, "onActivityCreated: " + activity.componentName.className)
                    addActivityToStack(activity)
                }

                override fun onActivityStarted(activity: Activity) {
                    val componentName = activity.componentName
                    Log.d(logTag,
                        "onActivityStarted count: $activityCount isEnterWallpaperSetup: " + isEnterWallpaperSetup
                                + " isEnterSystemSettings: " + isEnterSystemSettings
                                + " isFullAdShowing: " + isFullAdShowing + "  isFirstEnterForeground: " + isFirstEnterForeground + " " + componentName.className)
                    // 由后台切到前台
                    Log.d(logTag, "onActivityStarted: " + (LiveWallpaperView.isActive(instance) && activity is MainActivity))
                    // Runs only when an activity starts while none are started, that is, when the
                    // app comes to the foreground. Example: the user leaves MainActivity with the
                    // home key and comes back. The count is 0, it is not SplashActivity,
                    // LiveWallpaperView.isActive is false, nothing full-screen is on top, it is
                    // not the first entry and neither setup flag is set, so isNeedShowSplash
                    // becomes true.
                    if (activityCount == 0) {
                        // Starting from SplashActivity, from MainActivity while
                        // LiveWallpaperView.isActive is true, or with a full-screen activity on
                        // top never asks for the dialog. The first-entry flag is consumed here
                        // too, so a later return is not taken for the first one.
                        if ((activity is SplashActivity
                                    || (LiveWallpaperView.isActive(instance) && activity is MainActivity))
                            // 全屏广告进入的后台
                            || isFullAdShowing) {

                            // 如果是首次进入应用
                            if (isFirstEnterForeground) {
                                // 首次进入应用
                                isFirstEnterForeground = false
                            }
                            // 不显示开屏广告
                            isNeedShowSplash = false
                        } else if (isFirstEnterForeground) {
                            // 首次进入应用
                            isNeedShowSplash = false
                            isFirstEnterForeground = false
                        } else {
                            // 非 SplashActivity 进入前台，显示开屏广告
                            isNeedShowSplash = !(isEnterWallpaperSetup || isEnterSystemSettings)
                        }
                    }
                    // Both flags are cleared on every activity start, not only on foreground
                    // returns, so each one holds back at most the next return. They must therefore
                    // be set just before leaving the app.
                    if (isEnterWallpaperSetup) {
                        isEnterWallpaperSetup = false
                    }
                    if (isEnterSystemSettings) {
                        isEnterSystemSettings = false
                    }
                    // Incremented after the decision, so the zero check above sees the count as it
                    // was before this start.
                    activityCount++
                }

                override fun onActivityResumed(activity: Activity) {
                    if (activity is FragmentActivity) {
                        currentFragmentActivity = activity
                        // The request is consumed by the first FragmentActivity to resume; a plain
                        // Activity resuming leaves it pending.
                        if (isNeedShowSplash) {
                            isNeedShowSplash = false
                            showSplashDialogFor(activity)
                        }
                    }
                }

                override fun onActivityPaused(activity: Activity) {}
                override fun onActivityStopped(activity: Activity) {
                    activityCount--
                }

                override fun onActivitySaveInstanceState(
                    activity: Activity,
                    outState: Bundle
                ) {
                }

                override fun onActivityDestroyed(activity: Activity) {
                    Log.d(logTag, "onActivityDestroyed: " + activity.componentName.className)
                    // Skips the removal when the activity is no longer in the stack, such as after
                    // finishActivitiesOfClass.
                    if (activityStack.isEmpty()) {
                        return
                    }
                    // 如果当前 activity 在记录的堆栈中
                    if (activityStack.contains(activity)) {
                        removeActivityFromStack(activity)
                    }
                }
            })
        }
    }

    private fun showSplashDialogFor(activity: FragmentActivity) {
        Log.d(logTag, "isFullAdShowing: $isFullAdShowing")
        // The dialog is shown only when the feature switch allows all ads and no full-screen
        // activity is on top; it goes on the resuming activity's fragment manager under the tag
        // SplashAllDialog2.
        if (FeatureSwitches.isAllAdEnabled() && !isFullAdShowing) {
            SplashRawDialog.newInstance(false).show(activity.supportFragmentManager, "SplashAllDialog2")
        }
    }

    /**
     * Built and registered only on first access, on whichever thread reads it first; later reads
     * return the same instance.
     */
    val api: IWXAPI by lazy {
        val wxApi = WXAPIFactory.createWXAPI(instance, "YOUR_WECHAT_APP_ID", true)
        wxApi.registerApp("YOUR_WECHAT_APP_ID")
        wxApi
    }

    private fun getCurrentProcessName(context: Context?): String? {
        context ?: return null
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        if (manager.runningAppProcesses != null && manager.runningAppProcesses.size > 0) {
            for (process in manager.runningAppProcesses) {
                if (process.pid == Process.myPid()) {
                    return process.processName
                }
            }
        }
        return null
    }

    /**
     * Set once per process. Every SmartRefreshLayout without its own header or footer gets the
     * ones built by the companion factories.
     */
    private fun registerRefreshCreators() {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            createRefreshHeader(
                context,
                layout
            )
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
            createRefreshFooter(
                context,
                layout
            )
        }
    }
}
