package de.selbevia.broccoli.session.results;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import de.selbevia.broccoli.BaseActivity;

import g.b.b.c.d.a;
import g.b.c.b;

/**
 * This injects the activity through a context-available listener instead of in the constructor.
 */
abstract class ResultsActivityBase extends BaseActivity implements b {
    private volatile a componentManager = null;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    /** Constructor that adds a listener to inject the activity once its context is available */
    ResultsActivityBase() {
        super();
        // Registration happens in the constructor, so the listener is in place before the activity
        // receives its context.
        init();
    }

    private void init() {
        addOnContextAvailableListener(new androidx.activity.d.b() {
            @Override
            public void a(Context context) {
                inject();
            }
        });
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory(){
        return g.b.b.c.c.a.a(this);
    }

    /** Returns the generated component */
    @Override
    public final Object generatedComponent() {
        return retrieveComponentManager().generatedComponent();
    }

    /** Returns the component manager, creating it on first use */
    public final a retrieveComponentManager() {
        // Double-checked locking on a volatile field: the manager is created at most once, and the
        // lock is taken only before it exists.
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
    protected a createComponentManager() {
        return new a(this);
    }

    public b componentManager() {
        return retrieveComponentManager();
    }

    /** Inject the activity using the generated injector */
    protected void inject() {
        if (!injected) {
            // The flag is set first, so a second listener call or explicit call does not inject
            // again.
            injected = true;
            ResultsActivity_GeneratedInjector injector = ((ResultsActivity_GeneratedInjector) generatedComponent());
            g.b.c.d_2.a(this);
            injector.injectResultsActivity((ResultsActivity) this);
        }
    }
}
