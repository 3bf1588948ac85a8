package de.selbevia.broccoli.collections;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import de.selbevia.broccoli.BaseActivity;

import g.b.c.b;

/**
 * Builds its component lazily and injects the activity once a context is available.
 */
abstract class CollectionCreationActivityBase extends BaseActivity implements b {

    private volatile g.b.b.c.d.a componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    CollectionCreationActivityBase() {
        init();
    }

    private void init() {
        // Registered in the constructor so that fields are injected as soon as a context exists,
        // before code that runs after super.onCreate.
        addOnContextAvailableListener(new androidx.activity.d.b() {
            @Override
            public void a(Context context) {
                inject();
            }
        });
    }

    public b componentManager() {
        return getComponentManager();
    }

    public final g.b.b.c.d.a getComponentManager() {
        // Double-checked locking: the volatile field lets later reads skip the lock, and the
        // second check stops two threads from each creating a manager.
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

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return g.b.b.c.c.a.a(this);
    }

    protected void inject() {
        // The flag keeps injection to a single run even if the listener fires again.
        if (!injected) {
            injected = true;
            CollectionCreationActivity_GeneratedInjector injector = (CollectionCreationActivity_GeneratedInjector) generatedComponent();
            g.b.c.d_2.a(this);
            injector.injectCollectionCreationActivity((CollectionCreationActivity) (this));
        }
    }
}
