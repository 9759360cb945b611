// Stand-in for Umeng push (not served here): registers at once with a token from ANDROID_ID; tests deliver and click messages.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.message.entity.UMessage;

public class PushAgent {
    private static PushAgent instance;

    private Context context;
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;
    private int notificationPlaySound;
    private int notificationPlayLights;
    private int notificationPlayVibrate;
    /** How many times onAppStart was called. */
    public static volatile int appStarts = 0;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null) {
            instance = new PushAgent(app);
        }
        instance.context = app; // follow the current application (tests make a new one each time)
        return instance;
    }

    /** The token the stand-in hands out: "umtoken-" + ANDROID_ID. */
    public static String tokenFor(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return "umtoken-" + (androidId == null ? "unknown" : androidId);
    }

    public void register(IUmengRegisterCallback callback) {
        if (callback == null) {
            return;
        }
        // No server is contacted and onFailure is never called; on the main thread onSuccess runs
        // before register returns.
        final String token = tokenFor(context);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onSuccess(token);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(token));
        }
    }

    public void onAppStart() {
        // Only counts calls here.
        appStarts++;
    }

    public void setNotificationPlaySound(int mode) {
        // The play modes are stored but never read, so they change nothing here.
        notificationPlaySound = mode;
    }

    public void setNotificationPlayLights(int mode) {
        notificationPlayLights = mode;
    }

    public void setNotificationPlayVibrate(int mode) {
        notificationPlayVibrate = mode;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.notificationClickHandler = handler;
    }

    /** Test hook: hands a push message to the stored message handler, as the push channel would. */
    public static void deliver(Context context, UMessage msg) {
        UmengMessageHandler h = getInstance(context).messageHandler;
        if (h == null) {
            h = new UmengMessageHandler();
        }
        if (UMessage.DISPLAY_TYPE_CUSTOM.equals(msg.display_type)) {
            h.dealWithCustomMessage(context, msg);
        } else {
            h.dealWithNotificationMessage(context, msg);
        }
    }

    /** Test hook: a click on the message's notification, dispatched by after_open. */
    public static void click(Context context, UMessage msg) {
        UmengNotificationClickHandler h = getInstance(context).notificationClickHandler;
        if (h == null) {
            h = new UmengNotificationClickHandler();
        }
        String open = msg.after_open == null ? UMessage.NOTIFICATION_GO_APP : msg.after_open;
        switch (open) {
            case UMessage.NOTIFICATION_GO_ACTIVITY:
                h.openActivity(context, msg);
                break;
            case UMessage.NOTIFICATION_GO_URL:
                h.openUrl(context, msg);
                break;
            case UMessage.NOTIFICATION_GO_CUSTOM:
                h.dealWithCustomAction(context, msg);
                break;
            default:
                h.launchApp(context, msg);
        }
    }
}
