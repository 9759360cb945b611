// Stand-in for Umeng analytics (the served com.umeng.umsdk:common does not start here: see UMConfigure): records events so tests can read them.
package com.umeng.analytics;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MobclickAgent {
    /** Every event id passed to onEvent, in order. */
    public static final List<String> events = new CopyOnWriteArrayList<>();

    public static volatile PageMode pageMode = PageMode.AUTO;

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId) {
        // No event is sent anywhere, unlike real Umeng analytics.
        events.add(eventId);
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public enum PageMode {
        AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL
    }
}
