/*
 * Subscribes a block to one event type on the app-wide event bus.
 */
package com.welsatec.fz.pay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.biubiu.eventbus.core.EventBusCore
import com.biubiu.eventbus.store.ApplicationScopeViewModelProvider
import kotlinx.coroutines.Dispatchers

/**
 * Receives on the main thread each event of type T posted (under its class name) while the owner
 * is at least minState; events posted before this call are not delivered.
 */
inline fun <reified T : Any> OnMain(owner: LifecycleOwner, minState: Lifecycle.State, noinline block: (T) -> Unit) {
    // The bus is a single application-scoped ViewModel, so every owner shares it. Main.immediate
    // runs the block directly when the event is already on the main thread.
    ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
        .observeEvent(owner, T::class.java.name, minState, Dispatchers.Main.immediate, false, block)
}
