/*
 * Sets the app icon's unread-count badge through launcher-specific mechanisms. setBadgeNum reads
 * the device brand and, for "honor" or "huawei", passes the count to huaweiBadgeNum, which sends a
 * bundle of package, class and count to a launcher content provider; any other brand gets no
 * change. xiaomiBadgeNum is gated on the manufacturer instead and posts a real notification that
 * carries the count. Failures are logged or printed and never reach the caller.
 */
package com.welsatec.fz.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.core.app.NotificationCompat
import com.welsatec.fz.R
import com.welsatec.fz.ui.SplashActivity
import com.welsatec.fz.ui.main.MainActivity
import com.welsatec.fz.utils.AppInfoUtils
import device.DeviceInfo

object BadgeUtil {
    const val TAG = "BadgeUtil"

    /**
     * 隐藏角标
     */
    fun hideBadgeNumber(context: Context) {
        // Zero is the count sent to clear the badge, and it follows the same brand routing as any
        // other count.
        setBadgeNum(context, 0)
    }

    fun setBadgeNum(context: Context, num: Int) {
        val brand = DeviceInfo.getBrand()
        // An empty or null brand returns early, so the badge is left as it is.
        if (TextUtils.isEmpty(brand)) {
            return
        }
        when {
            brand.equals("honor", true) -> {
                huaweiBadgeNum(context, num)
            }
            brand.equals("huawei", true) -> {
                huaweiBadgeNum(context, num)
            }
        }
    }

    fun xiaomiBadgeNum(context: Context, num: Int) {
        val manufacturer: String = AppInfoUtils.getManufacturer()
        if (TextUtils.isEmpty(manufacturer)) {
            return
        }
        // Only the manufacturers "xiaomi" and "redmi", in any case, get the notification; for
        // others nothing is posted.
        if (manufacturer.equals("xiaomi", true) || manufacturer.equals("redmi", true)) {
            val notificationManager: NotificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Channels exist from API 26. Recreating the "badge" channel on each call does not add
            // a second channel, and setShowBadge lets the launcher badge this channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(
                    "badge",
                    "badge",
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                channel.setShowBadge(true)
                notificationManager.createNotificationChannel(channel)
            }
            val resultIntent = Intent(context, MainActivity::class.java)
            val resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, 0)
            // setNumber stores the count on the notification for launchers that read it;
            // setChannelId repeats the id already given to the builder.
            val notification = NotificationCompat.Builder(context, "badge")
                .setContentTitle("应用角标").setContentText("您有" + num + "条未读消息")
                .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
                .setSmallIcon(R.mipmap.ic_launcher).setAutoCancel(true)
                .setContentIntent(resultPendingIntent).setChannelId("badge")
                .setNumber(num)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                .build()
            // MIUI reads the unread count from the hidden extraNotification field
            try {
                // Where the field or method is absent, reflection throws; the exception is printed
                // and the notification is still posted below with its standard number.
                val field = notification.javaClass
                    .getDeclaredField("extraNotification")
                val extraNotification = field[notification]
                val method = extraNotification.javaClass
                    .getDeclaredMethod("setMessageCount", Integer.TYPE)
                method.invoke(extraNotification, num)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // A fixed id makes each call replace the previous badge notification instead of
            // stacking a new one.
            notificationManager.notify(10086, notification)
        }
    }

    /**
     * 华为角标
     */
    private fun huaweiBadgeNum(context: Context, number: Int) {
        try {
            Log.d(TAG, "setBadgeNum: " + number + " " + AppInfoUtils.getAppPackageName(context))
            val bundle = Bundle()
            bundle.putString("package", AppInfoUtils.getAppPackageName(context)) // 包名
            // The class value is the simple name of SplashActivity, not a fully qualified name.
            bundle.putString("class", SplashActivity::class.java.simpleName) // 类名
            bundle.putInt("badgenumber", number) // 角标数
            // An unknown provider URI makes call throw, which is caught below and only logged; a
            // null result is logged too.
            val result: Bundle? = context.contentResolver.call(
                Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                "change_badge",
                null,
                bundle
            )
            if (result == null) {
                Log.i(TAG, "call result is null")
                return
            }
            Log.i(TAG, "result: $result")
        } catch (e: java.lang.Exception) {
            Log.w(TAG, "exception: $e")
        }
    }
}
