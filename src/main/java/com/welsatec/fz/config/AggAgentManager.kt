/*
 * Collects analytics event ids and reports them through calls on b and a_2, but only once the user
 * has agreed to the privacy terms. reportAggEvent turns pending markers stored in AppEnterConfig
 * into ids in cachedEvents. It then flushes them at once, or, while isInitialized is false, runs
 * initSdk with the flush as the callback that HandleListener fires. DeviceInfoProvider supplies
 * device fields, and ErrorListener only logs.
 */
package com.welsatec.fz.config

import android.content.res.Resources
import android.util.Log
import com.welsatec.fz.FzApp
import com.welsatec.fz.utils.AppInfoUtils
import com.shyz.bigdata.clientanaytics.lib.a_2
import com.shyz.bigdata.clientanaytics.lib.b
import com.shyz.bigdata.clientanaytics.lib.b.b_2
import com.shyz.bigdata.clientanaytics.lib.l_2
import com.shyz.bigdata.clientanaytics.lib.m_2
import com.ut.device.UTDevice
import v2.DeviceInfo
import v2.ImeiUtils

/**
 * 日活上报
 */
object AggAgentManager {

    const val TAG = "[日活上报]"
    /**
     * Becomes true only inside HandleListener.a(); until then every reportAggEvent call goes
     * through initSdk again.
     */
    private var isInitialized = false
    /**
     * A set, so an id cached twice before a flush is sent once, and iteration order is not caching
     * order; emptied only at the end of a flush.
     */
    private val cachedEvents = HashSet<String>()

    private fun getActivityCount(): Int {
        return FzApp.instance.activityCount
    }

    /**
     * handler is passed to HandleListener, so it runs when HandleListener.a() is called, not when
     * this method returns.
     */
    private fun initSdk(handler: (() -> Unit)?) {
        Log.w(TAG, "初始化")
        b.f("https://stats.example/")
        b.d(
            FzApp.instance,
            DeviceInfoProvider(),
        ) { getActivityCount() }

        //错误回调
        b.setOnErrorListener(ErrorListener())

        //回调结果
        b.setOnHandleListener(HandleListener(handler))

        b.a(false)
    }

    class DeviceInfoProvider : b_2 {
        /**
         * Screen size as width*height, e.g. 1080 and 2340 give "1080*2340".
         */
        override fun a() = "${DeviceInfo.getScreenWidth()}${"*"}${DeviceInfo.getScreenHeight()}"

        override fun A() = DeviceInfo.getNcoid()

        override fun B() = ImeiUtils.getAllImei(FzApp.instance)

        /**
         * A string template turns a null result into the text "null" rather than a Kotlin null;
         * the same holds for the other templated and ""+ members.
         */
        override fun C() = "${DeviceInfo.getInstallChannel()}"

        override fun b() = "${DeviceInfo.getDeviceModel()}"

        override fun c() = "${DeviceInfo.getAndroidId()}"

        override fun d() = DeviceInfo.getCoid()

        override fun e() = DeviceInfo.getVersionCode()

        override fun f() = FzPref.reportInfoUnionid

        override fun g(): String = DeviceInfo.getSdkVersion().toString()

        override fun h() = "${DeviceInfo.getMac()}"

        override fun i(): String {
            // This and k, m, v and y always return an empty string.
            return ""
        }

        override fun j() = "${DeviceInfo.getVersionName()}"

        override fun k(): String {
            return ""
        }

        override fun l() = "" + DeviceInfo.getBrand()

        override fun m(): String {
            return ""
        }

        override fun n() = UTDevice.getUtdid(FzApp.instance)

        override fun o() = "${AppInfoUtils.getNetworkType()}"

        override fun p() = "${DeviceInfo.getDeviceModel()}"

        /**
         * Density of the system display, e.g. "2.75", not of the app's own resources.
         */
        override fun q(): String = Resources.getSystem().displayMetrics.density.toString()

        override fun r() = "${com.github.gzuliyujiang.oaid.DeviceIdentifier.getOAID(FzApp.instance)}"

        /**
         * Same value as C(); b() and p() likewise both return the device model.
         */
        override fun s() = "${DeviceInfo.getInstallChannel()}"

        override fun t() = "${AppInfoUtils.getOperator()}"

        override fun u() = AppInfoUtils.getFirstLinkTime()

        override fun v(): String {
            return ""
        }

        override fun w() = AppInfoUtils.getWifi()

        override fun x() = "" + DeviceInfo.getManufacturer()

        override fun y(): String {
            return ""
        }

        override fun z() = "${AppInfoUtils.getIpAddress()}"
    }

    class ErrorListener : l_2 {
        override fun a(code: Int) {
            // Both callbacks only log; if a() is never called, cached events are not cleared and
            // wait for the next reportAggEvent.
            Log.d(TAG, "onErrorCode: $code")
        }

        override fun onError(e: Throwable?) {
            Log.d(TAG, "onErrorCode: ${e?.message}")
        }
    }

    /**
     * onStarted runs at most once. It is cleared after the first a(), so later calls only keep
     * isInitialized true.
     */
    class HandleListener(private var onStarted: (() -> Unit)?) : m_2 {
        override fun a() {
            // Set before the callback, so any later reportAggEvent call flushes directly instead
            // of going through initSdk.
            isInitialized = true
            onStarted?.invoke()
            onStarted = null
        }

        override fun b() {
        }

        override fun c() {
        }
    }

    /**
     * Only stores the id; nothing is sent until a flush, and an id with no branch there is logged
     * with activeType 0 and dropped.
     */
    fun cacheEvent(eventId: String) {
        cachedEvents.add(eventId)
        Log.d(TAG, "缓存事件：$eventId")
    }

    fun reportAggEvent() {
        // Without consent nothing is cached or sent, and the pending markers stay in preferences
        // for a later call.
        if (!AppEnterConfig.isAgreePrivacy()) {
            return
        }
        if (AppEnterConfig.getPendingReportPermission().isNotEmpty()) {
            // The stored string itself becomes the event id, so it is sent and cleared only if it
            // matches a flush branch such as "onAfferPermission".
            cacheEvent(AppEnterConfig.getPendingReportPermission())
        }
        if (AppEnterConfig.getPendingReportUidChange().isNotEmpty()) {
            // Any non-empty uid-change marker queues two events, and only the first of them clears
            // the marker.
            cacheEvent("onAfferGetUnionId")
            cacheEvent("onForceDeviceInfo")
        }
        // 定义一个发送事件的方法
        val reportCachedEvents = {
            for (eventId in cachedEvents) {
                // Example: permission marker "onAfferPermission" plus a uid marker give three ids;
                // the flush calls a_2.d, a_2.c and a_2.o, clears both markers, and logs activeType
                // 3, 5 and 6 in set order.
                when (eventId) {
                    "onAfferPermission" -> {
                        a_2.d(FzApp.instance)
                        AppEnterConfig.setPendingReportPermission("")
                    }

                    "onAfferPermissionNotGranted" -> {
                        a_2.e(FzApp.instance)
                        AppEnterConfig.setPendingReportPermission("")
                    }

                    "onAfferGetUnionId" -> {
                        a_2.c(FzApp.instance)
                        AppEnterConfig.setPendingReportUidChange("")
                    }

                    "onForceDeviceInfo" -> {
                        a_2.o(FzApp.instance)
                    }

                    "onDesktopIconStart" -> {
                        a_2.k(FzApp.instance)
                    }

                    "onLongClickIconStart" -> {
                        a_2.r(FzApp.instance)
                    }

                    "onNotificationClickStart" -> {
                        a_2.s(FzApp.instance)
                    }

                    else -> {}
                }
                // activeType is computed only for the log line and is not passed to any call.
                val tag = when (eventId) {
                    "onAfferPermission" -> 3
                    "onAfferPermissionNotGranted" -> 4
                    "onAfferGetUnionId" -> 5
                    "onForceDeviceInfo" -> 6
                    "onDesktopIconStart" -> 2
                    "onLongClickIconStart" -> 2
                    "onNotificationClickStart" -> 2
                    else -> 0;
                }
                Log.i(TAG, "发送事件：$eventId - activeType: $tag")
            }
            cachedEvents.clear()
        }
        if (isInitialized) {
            reportCachedEvents()
        } else {
            initSdk(reportCachedEvents)
        }
    }
}
