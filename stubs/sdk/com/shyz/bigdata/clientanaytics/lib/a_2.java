// Stand-in for the private stats SDK com.shyz.bigdata.clientanaytics (obfuscated names kept): event reporters record the event name.
package com.shyz.bigdata.clientanaytics.lib;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class a_2 {
    /** Names of the events reported, in order. */
    public static final List<String> events = new CopyOnWriteArrayList<>();

    private a_2() {
    }

    /** Got the union id. */
    public static void c(Context context) { events.add("onAfferGetUnionId"); }

    /** Permission granted. */
    public static void d(Context context) { events.add("onAfferPermission"); }

    /** Permission not granted. */
    public static void e(Context context) { events.add("onAfferPermissionNotGranted"); }

    /** Started from the desktop icon. */
    public static void k(Context context) { events.add("onDesktopIconStart"); }

    /** Forced device-info report. */
    public static void o(Context context) { events.add("onForceDeviceInfo"); }

    /** Started from a long-click shortcut. */
    public static void r(Context context) { events.add("onLongClickIconStart"); }

    /** Started from a notification click. */
    public static void s(Context context) { events.add("onNotificationClickStart"); }
}
