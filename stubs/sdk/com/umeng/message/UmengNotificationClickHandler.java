// Stand-in for Umeng push (not served here): handles a click on a push notification by its after_open.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    public void launchApp(Context context, UMessage msg) {
        if (context == null) {
            return;
        }
        start(context, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    public void openActivity(Context context, UMessage msg) {
        if (context == null || msg == null || msg.activity == null || msg.activity.isEmpty()) {
            return;
        }
        start(context, new Intent().setClassName(context, msg.activity));
    }

    public void openUrl(Context context, UMessage msg) {
        if (context == null || msg == null || msg.url == null || msg.url.isEmpty()) {
            return;
        }
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(msg.url)));
    }

    public void dealWithCustomAction(Context context, UMessage msg) {
    }

    private static void start(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Log.w("UmengStandIn", "cannot open " + intent, e);
        }
    }
}
