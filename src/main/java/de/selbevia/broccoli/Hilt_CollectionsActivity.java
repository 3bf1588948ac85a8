/*
 * Injects dependencies into CollectionsActivity when its context becomes available. A listener
 * registered in the constructor calls inject(). inject() asks a lazily created
 * ActivityComponentManager for the component, casts it to the per-activity injector and hands it
 * this instance. generatedComponent() and componentManager() share the single manager. The default
 * view-model factory is Hilt's activity factory.
 */
package de.selbevia.broccoli;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_CollectionsActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    /**
     * Stays null until first use; volatile so the value assigned under the lock is visible to
     * readers that skip it.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();

    /**
     * Makes inject() a one-shot per instance.
     */
    private boolean injected = false;

    Hilt_CollectionsActivity() {
        init();
    }

    private void init() {
        // No injection happens in the constructor; it is postponed until the activity's context is
        // available.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return componentManagerInternal().generatedComponent();
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManagerInternal() {
        // The first test avoids locking on every call, and the second, under the lock, keeps two
        // racing threads from creating separate managers.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }

        return componentManager;
    }

    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    public GeneratedComponentManager<Object> componentManager() {
        return componentManagerInternal();
    }

    protected void inject() {
        if (!injected) {
            // Raised before injection, so a second call to inject() does nothing.
            injected = true;
            // The cast fails with ClassCastException if the component lacks this injector
            // interface.
            CollectionsActivity_GeneratedInjector injector = (CollectionsActivity_GeneratedInjector) generatedComponent();
            UnsafeCasts.unsafeCast(this);
            injector.injectCollectionsActivity(((CollectionsActivity) (this)));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this);
    }
}
