package de.selbevia.broccoli.collections;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.hilt.viewmodel.a;
import g.b.b.c.d.f_2;
import g.b.c.b;
import g.b.c.c;
import g.b.c.d_2;

/**
 * Base for the collection list fragment: it creates its component lazily and injects on the first
 * attach.
 */
abstract class CollectionListFragmentBase extends Fragment implements b {

    private ContextWrapper componentContext;

    private volatile f_2 componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    CollectionListFragmentBase() {
    }

    /**
     * Passes the layout id through so the subclass can inflate its content from it.
     */
    CollectionListFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    public b componentManager() {
        return getComponentManager();
    }

    public final f_2 getComponentManager() {
        // Double-checked locking: the volatile field lets later reads skip the lock, and the inner
        // check stops duplicate managers.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected f_2 createComponentManager() {
        return new f_2(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This is read before initializeComponentContext, so on a first attach it is null and the
        // condition holds. A re-attach must compare equal to the same activity.
        ContextWrapper wrappedContext = componentContext;
        c.c(wrappedContext == null || f_2.d(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
    }

    @Override
    public Context getContext() {
        // Null before the first onAttach. Afterwards, it is the wrapped context instead of the
        // host's raw one.
        return componentContext;
    }

    private void initializeComponentContext() {
        // Both onAttach overloads may run for one attach. The null check builds the context and
        // injects only once.
        if (componentContext == null) {
            componentContext = f_2.b(super.getContext(), this);
            inject();
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return LayoutInflater.from(f_2.c(super.onGetLayoutInflater(savedInstanceState), this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return a.b(this);
    }

    protected void inject() {
        // The flag keeps injection to one run per instance.
        if (!injected) {
            injected = true;
            CollectionListFragment_GeneratedInjector injector = (CollectionListFragment_GeneratedInjector) generatedComponent();
            d_2.a(this);
            injector.injectCollectionListFragment((CollectionListFragment) (this));
        }
    }
}
