package de.selbevia.broccoli;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import g.b.c.b;
import g.b.c.d_2;

/**
 * Base for QuestionWebViewActivity; inject() casts this to that type, so only that subclass may
 * extend it.
 */
abstract class Hilt_QuestionWebViewActivity extends BaseActivity implements b {
    /**
     * Volatile so a manager published under the lock is seen fully built without locking.
     */
    private volatile g.b.b.c.d.a componentManager;
    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    Hilt_QuestionWebViewActivity() {
        init();
    }

    private void init() {
        // Registered in the constructor so injection runs as soon as a context exists.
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
            // Flag set first, so a repeated or nested call never injects twice.
            injected = true;
            QuestionWebViewActivity_GeneratedInjector injector = ((QuestionWebViewActivity_GeneratedInjector) generatedComponent());
            d_2.a(this);
            injector.injectQuestionWebViewActivity(((QuestionWebViewActivity) (this)));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return g.b.b.c.c.a.a(this);
    }
}
