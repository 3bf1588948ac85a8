package de.selbevia.broccoli.debug;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import de.selbevia.broccoli.BaseActivity;

import g.b.c.b;

abstract class DebugActivityBase extends BaseActivity implements b {
    private volatile g.b.b.c.d.a componentManager;
    private final Object componentManagerLock;
    /**
     * Keeps inject to a single run per instance, even if a context becomes available again.
     */
    private boolean injected;

    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            DebugActivity_GeneratedInjector injector = (DebugActivity_GeneratedInjector) generatedComponent();
            g.b.c.d_2.a(this);
            injector.injectDebugActivity((DebugActivity) this);
        }
    }

    DebugActivityBase() {
        this.componentManagerLock = new Object();
        this.injected = false;
        // Registering from the constructor means injection runs when a context first becomes
        // available. This happens before DebugActivity.onCreate uses any injected field.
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

    public b componentManager() {
        return getComponentManager();
    }

    /**
     * Double-checked locking: the volatile field plus the lock ensure the manager is created only
     * once, even with calls from several threads.
     */
    public final g.b.b.c.d.a getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected g.b.b.c.d.a createComponentManager() {
        return new g.b.b.c.d.a(this);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return g.b.b.c.c.a.a(this);
    }
}
