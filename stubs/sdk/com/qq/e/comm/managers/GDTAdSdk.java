// Stand-in for the Tencent GDT ad SDK (not served by any registry): answers every load with "no ad".
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    /**
     * Does nothing here; the real init sets up the ad SDK.
     */
    public static void init(Context context, String appId) {
    }
}
