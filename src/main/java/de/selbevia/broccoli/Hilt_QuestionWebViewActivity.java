/*
 * Injects dependencies into QuestionWebViewActivity once its context becomes available. A listener
 * added in the constructor calls inject(). inject() obtains the component from a lazily created
 * ActivityComponentManager, casts it to the matching injector and hands this activity to it.
 * generatedComponent() and componentManager() share the same single manager. The default
 * view-model factory is Hilt's activity factory.
 */
package de.selbevia.broccoli;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_QuestionWebViewActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    /**
     * Null until first use; volatile so the manager assigned under the lock is seen fully built by
     * lock-free readers.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();

    /**
     * Keeps inject() from running the injector more than once.
     */
    private boolean injected = false;

    Hilt_QuestionWebViewActivity() {
        init();
    }

    private void init() {
        // The constructor does no injection; it waits for the activity's context-available
        // callback.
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
        // The fast path skips the lock after creation, and the locked re-check stops two threads
        // that both saw null from creating two managers.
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
            // Set before injection, so later or nested calls return immediately.
            injected = true;
            // The cast throws ClassCastException if the component does not implement this
            // activity's injector interface.
            QuestionWebViewActivity_GeneratedInjector injector = ((QuestionWebViewActivity_GeneratedInjector) generatedComponent());
            UnsafeCasts.unsafeCast(this);
            injector.injectQuestionWebViewActivity(((QuestionWebViewActivity) (this)));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this);
    }
}
