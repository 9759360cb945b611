// Stand-in for Android_CN_OAID's DeviceIdentifier (JitPack only): no OAID provider on this device.
package com.github.gzuliyujiang.oaid;

import android.app.Application;
import android.content.Context;

public final class DeviceIdentifier {
    public static volatile Application application;

    private DeviceIdentifier() {
    }

    public static void register(Application app) {
        application = app;
    }

    /** No OAID provider here, so the OAID is empty, as the library returns when none is available. */
    public static String getOAID(Context context) {
        return "";
    }
}
