// Stand-in for Umeng push (not served here): the constants the app passes.
package com.umeng.message;

public final class MsgConstant {
    public static final int NOTIFICATION_PLAY_SERVER = 0;
    public static final int NOTIFICATION_PLAY_SDK_ENABLE = 1;
    public static final int NOTIFICATION_PLAY_SDK_DISABLE = 2;

    private MsgConstant() {
    }
}
