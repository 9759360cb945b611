// Stand-in for the Tencent GDT ad SDK (not served by any registry): answers every load with "no ad".
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int AUTO_HEIGHT = -2;

    public ADSize(int width, int height) {
    }
}
