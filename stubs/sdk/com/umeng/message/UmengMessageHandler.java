// Stand-in for Umeng push (not served here): receives delivered messages; the default shows a notification.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.umeng.message.entity.UMessage;

import java.util.concurrent.atomic.AtomicInteger;

public class UmengMessageHandler {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1000);

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    public void dealWithNotificationMessage(Context context, UMessage msg) {
        if (context == null || msg == null) {
            return;
        }
        Notification n;
        try {
            n = getNotification(context, msg);
        } catch (RuntimeException e) { // an override that declares non-null may throw on our null
            n = null;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        if (n == null) {
            Notification.Builder b;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                nm.createNotificationChannel(new NotificationChannel("umeng_push", "push", NotificationManager.IMPORTANCE_DEFAULT));
                b = new Notification.Builder(context, "umeng_push");
            } else {
                b = new Notification.Builder(context);
            }
            n = b.setSmallIcon(context.getApplicationInfo().icon)
                    .setContentTitle(msg.title).setContentText(msg.text).setAutoCancel(true).build();
        }
        nm.notify(NEXT_ID.incrementAndGet(), n);
    }

    /** Null means: use the SDK's default notification. */
    public Notification getNotification(Context context, UMessage msg) {
        return null;
    }
}
