/*
 * Wires the app to the Umeng analytics and push SDKs. preInit hands the app key and channel to
 * UMConfigure. startInit later runs the full init with the message secret, registers for push,
 * installs the message and click handlers, and turns on process events and automatic page
 * collection. Push registration stores the device token in FzPref, incoming messages drive
 * BadgeUtil to change the launcher badge, and notification clicks cache an event through
 * AggAgentManager. The helper holds no state besides the key strings, so separate instances behave
 * the same.
 */
package com.welsatec.fz.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.welsatec.fz.R
import com.welsatec.fz.config.AggAgentManager
import com.welsatec.fz.config.FzPref
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.commonsdk.utils.UMUtils
import com.umeng.message.IUmengRegisterCallback
import com.umeng.message.MsgConstant
import com.umeng.message.PushAgent
import com.umeng.message.UTrack
import com.umeng.message.UmengMessageHandler
import com.umeng.message.UmengNotificationClickHandler
import com.umeng.message.entity.UMessage
import device.DeviceInfo

class UmengHelper {
    private val TAG = "UmengHelper"
    /**
     * The app key goes to both preInit and init, while the message secret goes only to init.
     */
    private var APP_KEY: String = "YOUR_UMENG_APP_KEY"
    private var MESSAGE_SECRET: String = "YOUR_UMENG_MESSAGE_SECRET"
    fun isMainProcess(context: Context?): Boolean {
        // Returns the SDK's answer to whether the given context runs in the app's main process.
        return UMUtils.isMainProgress(context)
    }

    fun preInit(context: Context) {
        UMConfigure.preInit(context, APP_KEY, DeviceInfo.getChannel())
    }

    fun startInit(context: Context) {
        // Logging is set before init, so the setting already applies while init runs.
        UMConfigure.setLogEnabled(false)
        UMConfigure.init(
            context,
            APP_KEY,
            DeviceInfo.getChannel(),
            UMConfigure.DEVICE_TYPE_PHONE,
            MESSAGE_SECRET
        )
        // Push registration and its handlers are installed only after UMConfigure.init has run
        // with the message secret.
        initPush(context)
        UMConfigure.setProcessEvent(true)
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
    }

    private fun initPush(context: Context) {
        val pushAgent = PushAgent.getInstance(context)
        pushAgent.register(object : IUmengRegisterCallback {
            override fun onSuccess(deviceToken: String?) {
                // A null token is ignored, which leaves any earlier token in FzPref unchanged.
                if (deviceToken != null) {
                    FzPref.umengToken = deviceToken
                    Log.d(
                        TAG,
                        "友盟推送注册成功：deviceToken：$deviceToken"
                    )
                }
            }

            // A failure is only logged, and FzPref keeps whatever token it had.
            override fun onFailure(errCode: String?, errDesc: String?) {
                Log.e(
                    TAG,
                    "友盟推送注册失败 errCode: $errCode errDesc: $errDesc"
                )
            }
        })
        pushAgent.setNotificationPlaySound(MsgConstant.NOTIFICATION_PLAY_SDK_ENABLE)
        pushAgent.setNotificationPlayLights(MsgConstant.NOTIFICATION_PLAY_SDK_ENABLE)
        pushAgent.setNotificationPlayVibrate(MsgConstant.NOTIFICATION_PLAY_SDK_ENABLE)

        pushAgent.messageHandler = object : UmengMessageHandler() {
            override fun dealWithCustomMessage(context: Context?, msg: UMessage?) {
                Log.d(TAG, "dealWithCustomMessage: ")
                // The work is posted to the main thread, so this callback returns at once.
                val handler = Handler(Looper.getMainLooper())
                handler.post {
                    // The click is tracked before the null check on msg, so it happens even when
                    // the payload is never read.
                    UTrack.getInstance(context).trackMsgClick(msg)
                    if (msg != null) {
                        try {
                            if (msg.custom != null) {
                                // The custom payload must be a plain integer string: "3" sets the
                                // badge to 3, while "abc" throws NumberFormatException, which is
                                // caught below and leaves the badge unchanged.
                                val num = msg.custom.toInt()
                                context?.let { BadgeUtil.setBadgeNum(it, num) }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            override fun dealWithNotificationMessage(context: Context?, msg: UMessage?) {
                Log.d(TAG, "dealWithNotificationMessage: ")
                // Every notification message sets the badge to 1, whatever count was shown before,
                // and then the default handling runs.
                context?.let { BadgeUtil.setBadgeNum(it, 1) }
                super.dealWithNotificationMessage(context, msg)
            }

            override fun getNotification(
                context: Context?,
                msg: UMessage?
            ): Notification {
                Log.d(TAG, "getNotification: " + msg?.builder_id)
                // Only builder_id 1 gets the custom notification. Any other id, or a null message
                // (where the comparison is false), uses the SDK default.
                if (msg?.builder_id == 1) {
                    Log.d(TAG, "getNotification title: ${msg.title} text: ${msg.text}")
                    val builder: Notification.Builder
                    var notification: Notification
                    // From API 26 a channel is required. The "push" channel uses high importance,
                    // so these notifications can pop up; the title and text come straight from the
                    // message.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val notificationManager = context!!
                            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        val channel = NotificationChannel(
                            "push",
                            "default",
                            NotificationManager.IMPORTANCE_HIGH
                        )
                        notificationManager.createNotificationChannel(channel)
                        builder = Notification.Builder(context, channel.id)
                        builder.setSmallIcon(R.mipmap.ic_launcher).setWhen(System.currentTimeMillis())
                            .setContentTitle(msg.title).setContentText(msg.text)
                            .setAutoCancel(true)
                        notification = builder.build()
                    } else {
                        // Before API 26 the builder takes no channel.
                        builder = Notification.Builder(context)
                        builder.setSmallIcon(R.mipmap.ic_launcher).setWhen(System.currentTimeMillis())
                            .setContentTitle(msg.title).setContentText(msg.text)
                            .setAutoCancel(true)
                        notification = builder.build()
                    }
                    return notification
                } else {
                    return super.getNotification(context, msg)
                }
            }
        }
        //添加通知消息处理事件
        pushAgent.notificationClickHandler =
            object : UmengNotificationClickHandler() {
                // Every click path calls the SDK default first and then caches the same
                // "onNotificationClickStart" event.
                override fun dealWithCustomAction(context: Context?, msg: UMessage?) {
                    super.dealWithCustomAction(context, msg)
                    AggAgentManager.cacheEvent("onNotificationClickStart")
                }

                override fun launchApp(context: Context?, msg: UMessage?) {
                    super.launchApp(context, msg)
                    AggAgentManager.cacheEvent("onNotificationClickStart")
                }

                // Only clicks that open an activity clear the badge, by sending a count of zero.
                override fun openActivity(context: Context?, msg: UMessage?) {
                    super.openActivity(context, msg)
                    if (context != null) {
                        BadgeUtil.hideBadgeNumber(context)
                    }
                    AggAgentManager.cacheEvent("onNotificationClickStart")
                }

                override fun openUrl(context: Context?, msg: UMessage?) {
                    super.openUrl(context, msg)
                    AggAgentManager.cacheEvent("onNotificationClickStart")
                }
            }
    }
}
