// Stand-in for the private stats SDK com.shyz.bigdata.clientanaytics (not served; its own obfuscated names kept): starts at once.
package com.shyz.bigdata.clientanaytics.lib;

import android.content.Context;

import kotlin.jvm.functions.Function0;

public final class b {
    public static volatile String baseUrl;
    public static volatile Context context;
    public static volatile b_2 provider;
    public static volatile Function0<Integer> versionProvider;
    private static volatile l_2 errorListener;
    private static volatile m_2 handleListener;

    private b() {
    }

    /** Sets the report base url. */
    public static void f(String url) {
        baseUrl = url;
    }

    /** Stores the context and the device-info providers. */
    public static void d(Context ctx, b_2 deviceInfo, Function0<Integer> version) {
        context = ctx;
        provider = deviceInfo;
        versionProvider = version;
    }

    public static void setOnErrorListener(l_2 listener) {
        errorListener = listener;
    }

    public static void setOnHandleListener(m_2 listener) {
        handleListener = listener;
    }

    /** Starts the SDK: reports success to the handle listener at once (error code 1 if d() was not called). */
    public static void a(boolean flag) {
        if (provider == null || context == null) {
            l_2 err = errorListener;
            if (err != null) {
                err.a(1);
            }
            return;
        }
        m_2 h = handleListener;
        if (h != null) {
            h.a();
        }
    }

    /** Device information the SDK reads from the app. */
    public interface b_2 {
        String a(); String A(); String B(); String C();
        String b(); String c(); String d(); String e(); String f(); String g(); String h(); String i();
        String j(); String k(); String l(); String m(); String n(); String o(); String p(); String q();
        String r(); String s(); String t(); String u(); String v(); String w(); String x(); String y(); String z();
    }
}
