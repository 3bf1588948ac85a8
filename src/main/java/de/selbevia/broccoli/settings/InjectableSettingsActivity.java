/*
 * Injects SettingsActivity from its Hilt component. The constructor registers a context-available
 * listener that calls inject, and inject casts the component to the generated injector.
 * generatedComponent and componentManager both read the component through the same lazily created
 * ActivityComponentManager. View models get Hilt's activity factory.
 */
package de.selbevia.broccoli.settings;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import de.selbevia.broccoli.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/** Base class that injects {@link SettingsActivity} through its generated Hilt component. */
  abstract class InjectableSettingsActivity extends BaseActivity implements GeneratedComponentManager {
  
    /** A boolean to track if inject has been called or not. Initialized to false. */
    private boolean injected = false;

    InjectableSettingsActivity() {
        // The listener is added in the constructor because injection needs the component, and the
        // component can only be reached once the activity's context exists.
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

     /**
      * The injected flag makes repeated context callbacks harmless, so the injector runs at most
      * once per instance.
      */
     protected void inject() {
        if (!injected) {
            injected = true;
            // The component built for this activity implements the generated injector interface,
            // so this cast exposes the method that fills SettingsActivity's fields.
            SettingsActivity_GeneratedInjector injector = ((SettingsActivity_GeneratedInjector) generatedComponent());
            UnsafeCasts.unsafeCast(this);
            injector.injectSettingsActivity(((SettingsActivity) this));
        }
    }

    /** Component manager, created lazily. */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /** @return the component manager, created on first call. */
    public final  ActivityComponentManager getComponentManager() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second check inside the lock stops two racing threads from each creating a manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public  final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @NonNull
    public GeneratedComponentManager componentManager() {
        return getComponentManager();
    }

    @NonNull
    @Override
    public  ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this);
    }

}
