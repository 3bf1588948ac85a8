package de.selbevia.broccoli;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import g.b.c.b;
import g.b.c.d_2;

/**
 * Base for DisclaimerActivity; inject() casts this to that type, so only that subclass may extend
 * it.
 */
abstract class Hilt_DisclaimerActivity extends BaseActivity implements b {
    /**
     * Volatile so the double-checked read sees a fully built manager without locking.
     */
    private volatile g.b.b.c.d.a componentManager;
    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    Hilt_DisclaimerActivity() {
        init();
    }

    private void init() {
        // Added in the constructor so injection happens once a context is available.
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

    public final g.b.b.c.d.a componentManagerInternal() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }

        return componentManager;
    }

    protected g.b.b.c.d.a createComponentManager() {
        return new g.b.b.c.d.a(this);
    }

    public b componentManager() {
        return componentManagerInternal();
    }

    protected void inject() {
        if (!injected) {
            // Set before injecting, so repeated calls cannot inject twice.
            injected = true;
            DisclaimerActivity_GeneratedInjector injector = (DisclaimerActivity_GeneratedInjector) generatedComponent();
            d_2.a(this);
            injector.injectDisclaimerActivity(((DisclaimerActivity) (this)));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return g.b.b.c.c.a.a(this);
    }
}
