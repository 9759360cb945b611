// Stand-in for Umeng common SDK (com.umeng.umsdk:common 9.8.9 is served, but its classes carry no stack-map frames and its init stops without Umeng's asms library): no-ops that remember they were called.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static volatile boolean preInitialized = false;
    public static volatile boolean initialized = false;

    private UMConfigure() {
    }

    public static void preInit(Context context, String appKey, String channel) {
        preInitialized = true;
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        initialized = true;
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void setProcessEvent(boolean enabled) {
    }
}
