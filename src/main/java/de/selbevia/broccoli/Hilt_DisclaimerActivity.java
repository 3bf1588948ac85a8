/*
 * Injects dependencies into DisclaimerActivity once its context is available. The constructor
 * registers a context-available listener that calls inject(). inject() takes the component from a
 * lazily built ActivityComponentManager, casts it to the matching injector and passes this
 * activity in. The single manager is shared by generatedComponent() and componentManager(). The
 * default view-model factory comes from Hilt's activity factory.
 */
package de.selbevia.broccoli;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_DisclaimerActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    /**
     * Null until first requested; volatile so threads that bypass the lock see a completely built
     * manager.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();

    /**
     * Ensures the injector runs only once per instance.
     */
    private boolean injected = false;

    Hilt_DisclaimerActivity() {
        init();
    }

    private void init() {
        // Injection is deferred to this callback; the constructor itself injects nothing.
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
        // Outer check skips locking after creation; the inner check inside the lock prevents a
        // second manager when two threads both saw null.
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
            // Set before injecting, so repeated calls return without doing anything.
            injected = true;
            // Throws ClassCastException if the component does not implement this activity's
            // injector interface.
            DisclaimerActivity_GeneratedInjector injector = (DisclaimerActivity_GeneratedInjector) generatedComponent();
            UnsafeCasts.unsafeCast(this);
            injector.injectDisclaimerActivity(((DisclaimerActivity) (this)));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this);
    }
}
