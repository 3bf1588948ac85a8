/*
 * Supplies DebugActivity with its dependency-injection component and performs member injection
 * once. The constructor registers a listener that calls inject when the activity's context becomes
 * available. inject asks the lazily created ActivityComponentManager for the component, casts it
 * to DebugActivity_GeneratedInjector and passes the activity to it.
 */
package de.selbevia.broccoli.debug;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import de.selbevia.broccoli.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class DebugActivityBase extends BaseActivity implements GeneratedComponentManager {
    /**
     * Created at most once by getComponentManager. It is volatile so the unlocked first null check
     * sees a fully published instance.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock;
    /**
     * Set before injecting, so repeated context-available callbacks or direct calls inject only
     * once.
     */
    private boolean injected;

    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            DebugActivity_GeneratedInjector injector = (DebugActivity_GeneratedInjector) generatedComponent();
            UnsafeCasts.unsafeCast(this);
            injector.injectDebugActivity((DebugActivity) this);
        }
    }

    DebugActivityBase() {
        this.componentManagerLock = new Object();
        this.injected = false;
        init();
    }

    // Injects the activity as soon as a context is available
    private void init() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public GeneratedComponentManager componentManager() {
        return getComponentManager();
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking: the lock is taken only while the manager is still null. The
        // second check stops two threads that both saw null from creating two managers.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // ViewModels requested without an explicit factory are built through the activity factory
        // from DefaultViewModelFactories.
        return DefaultViewModelFactories.getActivityFactory(this);
    }
}
