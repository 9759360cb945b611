/*
 * Detects EMUI and MIUI by whether their version property has a value, which it reads through the
 * hidden SystemProperties class.
 */
package com.welsatec.fz.utils.wallpaper;

import android.text.TextUtils;

/**
 * Tells the phone's system skin from its build properties.
 */
public class RomUtil {

    public static boolean isEmui() {
        return !TextUtils.isEmpty(property("ro.build.version.emui"));
    }

    public static boolean isMiui() {
        return !TextUtils.isEmpty(property("ro.miui.ui.version.name"));
    }

    private static String property(String key) {
        // Reflection reaches SystemProperties.get(String). Any failure yields null, which
        // TextUtils.isEmpty treats as empty, so the check answers false.
        try {
            return (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
