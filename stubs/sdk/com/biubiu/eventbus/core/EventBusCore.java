// Stand-in for FlowEventBus (com.biubiu.eventbus, not served): events by name, delivered to lifecycle owners.
package com.biubiu.eventbus.core;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineDispatcher;

public class EventBusCore extends ViewModel {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, List<Observer>> observers = new HashMap<>();
    private final Map<String, Object> stickyValues = new HashMap<>();

    /**
     * Calls onReceived on the dispatcher for each event posted under eventName while the owner is
     * alive; events that come while it is below minState wait until it gets there. A sticky
     * observer also gets the last event posted before it came.
     */
    public <T> void observeEvent(@NonNull LifecycleOwner lifecycleOwner, @NonNull String eventName,
                                 @NonNull Lifecycle.State minState, @NonNull CoroutineDispatcher dispatcher,
                                 boolean isSticky, @NonNull Function1<T, Unit> onReceived) {
        Observer o = new Observer(lifecycleOwner, eventName, minState, dispatcher, onReceived);
        List<Observer> list = observers.get(eventName);
        if (list == null) observers.put(eventName, list = new ArrayList<>());
        list.add(o);
        if (isSticky && stickyValues.containsKey(eventName)) o.pending.add(stickyValues.get(eventName));
        lifecycleOwner.getLifecycle().addObserver(o);
    }

    /** Posts value under eventName after timeMillis, from any thread. */
    public void postEvent(@NonNull String eventName, @NonNull Object value, long timeMillis) {
        main.postDelayed(() -> {
            stickyValues.put(eventName, value);
            List<Observer> list = observers.get(eventName);
            if (list == null) return;
            for (Observer o : new ArrayList<>(list)) {
                o.pending.add(value);
                o.flush();
            }
        }, timeMillis);
    }

    private final class Observer implements LifecycleEventObserver {
        final LifecycleOwner owner;
        final String eventName;
        final Lifecycle.State minState;
        final CoroutineDispatcher dispatcher;
        final Function1<Object, Unit> onReceived;
        final List<Object> pending = new ArrayList<>();

        @SuppressWarnings("unchecked")
        Observer(LifecycleOwner owner, String eventName, Lifecycle.State minState, CoroutineDispatcher dispatcher, Function1<?, Unit> onReceived) {
            this.owner = owner;
            this.eventName = eventName;
            this.minState = minState;
            this.dispatcher = dispatcher;
            this.onReceived = (Function1<Object, Unit>) onReceived;
        }

        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                observers.get(eventName).remove(this);
                source.getLifecycle().removeObserver(this);
            } else {
                flush();
            }
        }

        void flush() {
            if (!owner.getLifecycle().getCurrentState().isAtLeast(minState)) return;
            for (Object value : pending) {
                dispatcher.dispatch(EmptyCoroutineContext.INSTANCE, () -> onReceived.invoke(value));
            }
            pending.clear();
        }
    }
}
