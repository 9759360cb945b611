// Stand-in for FlowEventBus (com.biubiu.eventbus, not served): view models that live as long as the Application.
package com.biubiu.eventbus.store;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.biubiu.eventbus.EventBusInitializer;

public final class ApplicationScopeViewModelProvider {
    private static final ViewModelStore STORE = new ViewModelStore();
    private static ViewModelProvider provider;

    private ApplicationScopeViewModelProvider() {
    }

    @NonNull
    public static synchronized <T extends ViewModel> T getApplicationScopeViewModel(@NonNull Class<T> modelClass) {
        if (provider == null) {
            provider = new ViewModelProvider(STORE,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(EventBusInitializer.application));
        }
        return provider.get(modelClass);
    }
}
