// Stand-in for FlowEventBus (com.biubiu.eventbus, not served): holds the Application the event bus lives in.
package com.biubiu.eventbus;

import android.app.Application;

public final class EventBusInitializer {
    public static Application application;

    private EventBusInitializer() {
    }
}
