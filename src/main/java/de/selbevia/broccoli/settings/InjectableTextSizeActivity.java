package de.selbevia.broccoli.settings;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import de.selbevia.broccoli.BaseActivity;

import g.b.c.b;

/** Base class that injects {@link TextSizeActivity} through its generated Hilt component. */
abstract class InjectableTextSizeActivity extends BaseActivity implements b {

    /** A boolean to track if inject has been called or not. Initialized to false. */
    private boolean injected = false;

     InjectableTextSizeActivity() {
        // Registered in the constructor so the listener is in place before the first context
        // becomes available.
        init();
    }

    private void init() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                // May run on each context availability; the injected flag limits injection to one
                // time.
                inject();
            }
        });
    }

    protected void inject() {
        // The flag is set before injecting, so a failed injection is not retried.
        if (!injected) {
            injected = true;
            // The component must implement this injector interface and this instance must be a
            // TextSizeActivity, or the casts fail.
            TextSizeActivity_GeneratedInjector injector = ((TextSizeActivity_GeneratedInjector) generatedComponent());
            g.b.c.d_2.a(this);
            injector.injectTextSizeActivity(((TextSizeActivity) this));
        }
    }

    /** Component manager, created lazily. */
    private volatile g.b.b.c.d.a componentManager;

    private final Object componentManagerLock = new Object();

    /** @return the component manager, created on first call. */
    public final g.b.b.c.d.a getComponentManager() {
        // Double-checked locking: volatile makes the created manager visible to other threads, and
        // the private lock keeps outside code from contending for it.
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
     * Called at most once per instance, from getComponentManager.
     */
    protected g.b.b.c.d.a createComponentManager() {
        return new g.b.b.c.d.a(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @NonNull
    public b componentManager() {
        return getComponentManager();
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return g.b.b.c.c.a.a(this);
    }

}
