/*
 * Hooks Hilt injection into the collection creation activity. The constructor registers a
 * context-available listener, and when it fires, inject fetches the activity component through a
 * lazily built ActivityComponentManager and passes this instance, cast to
 * CollectionCreationActivity, to that component's injector. The same manager backs
 * generatedComponent.
 */
package de.selbevia.broccoli.collections;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import de.selbevia.broccoli.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import androidx.activity.contextaware.OnContextAvailableListener;

abstract class CollectionCreationActivityBase extends BaseActivity implements GeneratedComponentManager {

    /**
     * Volatile so the double-checked creation in getComponentManager publishes a fully built
     * manager to other threads.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    CollectionCreationActivityBase() {
        // Registering here, during construction, means the listener is in place before the
        // activity receives its context, so injection is not missed.
        init();
    }

    private void init() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    public GeneratedComponentManager componentManager() {
        return getComponentManager();
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking: the outer check skips the lock once the manager exists, and the
        // inner check keeps two racing threads from each building one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Overridable factory; getComponentManager calls it at most once per instance.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this);
    }

    protected void inject() {
        // The flag makes repeated calls no-ops, so a second context-available callback cannot
        // inject the same instance twice.
        if (!injected) {
            injected = true;
            // Both casts must hold: the component has to implement
            // CollectionCreationActivity_GeneratedInjector and this object has to be a
            // CollectionCreationActivity, or a ClassCastException is thrown.
            CollectionCreationActivity_GeneratedInjector injector = (CollectionCreationActivity_GeneratedInjector) generatedComponent();
            UnsafeCasts.unsafeCast(this);
            injector.injectCollectionCreationActivity((CollectionCreationActivity) (this));
        }
    }
}
