/*
 * Injects dependencies into CollectionDownloadActivity once its context is available. The
 * constructor registers a listener that calls inject(). inject() fetches the component from a
 * lazily built ActivityComponentManager, casts it to the matching injector and passes this
 * activity to it. The manager is created at most once per instance and is shared by
 * generatedComponent() and componentManager(). Default view-model factories come from Hilt's
 * activity factory.
 */
package de.selbevia.broccoli;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_CollectionDownloadActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    /**
     * Null until first requested; volatile so a thread that skips the lock still sees a fully
     * built manager.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Guards inject() so the injector runs at most once per instance.
     */
    private boolean injected = false;

    Hilt_CollectionDownloadActivity() {
        init();
    }

    private void init() {
        // The constructor injects nothing itself; injection waits until the activity reports an
        // available context.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManagerInternal().generatedComponent();
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManagerInternal() {
        // Double-checked locking: the outer check skips the lock once the manager exists, and the
        // inner one stops two threads that both saw null from each building one.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    public GeneratedComponentManager<Object> componentManager() {
        return this.componentManagerInternal();
    }

    protected void inject() {
        if (!injected) {
            // Set before the injector runs, so any repeated or nested call returns without
            // injecting again.
            injected = true;
            // The component comes back as Object; the cast throws ClassCastException if it does
            // not implement this injector interface.
            CollectionDownloadActivity_GeneratedInjector injector = ((CollectionDownloadActivity_GeneratedInjector) generatedComponent());
            UnsafeCasts.unsafeCast(this);
            injector.injectCollectionDownloadActivity(((CollectionDownloadActivity) (this)));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this);
    }
}
