/*
 * Injects SplashActivity once its context becomes available and serves the activity-level
 * component from a lazily built ActivityComponentManager. init() registers the listener from the
 * constructor, so injection runs before any onCreate code of the subclass. generatedComponent()
 * and componentManager() both go through componentManagerInternal(), which builds the manager at
 * most once even when threads race.
 */
package de.selbevia.broccoli;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for SplashActivity; inject() casts this to that type, so only that subclass may extend it.
 * It extends AppCompatActivity rather than BaseActivity, whose onResume sends every screen without
 * a user to the splash screen.
 */
abstract class Hilt_SplashActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile so that the double-checked creation in componentManagerInternal() publishes a fully
     * built manager to other threads.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();

    /**
     * Guards inject() so that a second context-available callback does not inject the fields
     * again.
     */
    private boolean injected = false;

    Hilt_SplashActivity() {
        init();
    }

    private void init() {
        // The listener fires when the activity's context is attached, which comes before onCreate.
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
        if (componentManager == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating a manager.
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
        // The flag is set before injecting, so a nested call during injection returns at once.
        if (!injected) {
            injected = true;
            SplashActivity_GeneratedInjector injector = (SplashActivity_GeneratedInjector) generatedComponent();
            UnsafeCasts.unsafeCast(this);
            injector.injectSplashActivity(((SplashActivity) (this)));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // View models of this activity are created through Hilt's factory, so their constructor
        // dependencies come from the component.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this);
    }
}
