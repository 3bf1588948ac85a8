package de.selbevia.broccoli;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import g.b.c.b;
import g.b.c.d_2;

/**
 * Base for CollectionDownloadActivity; inject() casts this to that type, so only that subclass may
 * extend it.
 */
abstract class Hilt_CollectionDownloadActivity extends BaseActivity implements b {
    /**
     * Volatile so a manager published inside the lock is seen fully built by threads that skip the
     * lock.
     */
    private volatile g.b.b.c.d.a componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    Hilt_CollectionDownloadActivity() {
        init();
    }

    private void init() {
        // Registered in the constructor so that injection runs as soon as a context exists.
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

    public final g.b.b.c.d.a componentManagerInternal() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    protected g.b.b.c.d.a createComponentManager() {
        return new g.b.b.c.d.a(this);
    }

    public b componentManager() {
        return this.componentManagerInternal();
    }

    protected void inject() {
        if (!injected) {
            // Set before injecting, so a repeated or re-entrant call returns without injecting
            // twice.
            injected = true;
            CollectionDownloadActivity_GeneratedInjector injector = ((CollectionDownloadActivity_GeneratedInjector) generatedComponent());
            d_2.a(this);
            injector.injectCollectionDownloadActivity(((CollectionDownloadActivity) (this)));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return g.b.b.c.c.a.a(this);
    }
}
