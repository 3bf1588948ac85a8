/*
 * Supplies dependency injection for ResultsActivity. One ActivityComponentManager is created
 * lazily and shared by generatedComponent and componentManager. The constructor registers a
 * context listener that triggers a single injection into the activity through the generated
 * injector.
 */
package de.selbevia.broccoli.session.results;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import de.selbevia.broccoli.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class ResultsActivityBase extends BaseActivity implements GeneratedComponentManager {
    private volatile ActivityComponentManager componentManager = null;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    /** Constructor that adds a listener to inject the activity once its context is available */
    ResultsActivityBase() {
        super();
        init();
    }

    private void init() {
        // Registered in the constructor so that inject() runs as soon as the activity's context
        // becomes available.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory(){
        return DefaultViewModelFactories.getActivityFactory(this);
    }

    /** Returns the generated component */
    @Override
    public final Object generatedComponent() {
        return retrieveComponentManager().generatedComponent();
    }

    /** Returns the component manager, creating it on first use */
    public final ActivityComponentManager retrieveComponentManager() {
        // The volatile field with the lock ensures at most one manager is created even under
        // concurrent calls. The outer check skips locking once it exists.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /** Creates the component manager */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public GeneratedComponentManager componentManager() {
        return retrieveComponentManager();
    }

    /** Inject the activity using the generated injector */
    protected void inject() {
        // Because of the flag, later calls do nothing, so a repeated context callback never
        // injects twice.
        if (!injected) {
            injected = true;
            // The component must implement ResultsActivity_GeneratedInjector, and this instance
            // must be a ResultsActivity, or the casts throw ClassCastException.
            ResultsActivity_GeneratedInjector injector = ((ResultsActivity_GeneratedInjector) generatedComponent());
            UnsafeCasts.unsafeCast(this);
            injector.injectResultsActivity((ResultsActivity) this);
        }
    }
}
