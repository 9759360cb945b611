// Stand-in for Umeng push (not served here): message tracking; records clicked message ids.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class UTrack {
    private static final UTrack INSTANCE = new UTrack();
    /** Messages passed to trackMsgClick, in order. */
    public static final List<UMessage> clicked = new CopyOnWriteArrayList<>();

    private UTrack() {
    }

    public static UTrack getInstance(Context context) {
        return INSTANCE;
    }

    public void trackMsgClick(UMessage msg) {
        if (msg != null) {
            // Nothing is sent to the push server.
            clicked.add(msg);
        }
    }
}
