/*
 * Supplies Hilt injection for the collection list fragment. The first onAttach builds a context
 * wrapped for this fragment and then calls inject, which obtains the fragment component from a
 * FragmentComponentManager created on first use and injects this instance as a
 * CollectionListFragment. Unlike the dialog bases in this package, getContext here also consults
 * the framework's own context, so it reports null once the fragment is detached even though the
 * wrapped context is kept. onGetLayoutInflater wraps the inflater's context so inflated views
 * reach the same component.
 */
package de.selbevia.broccoli.collections;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

abstract class CollectionListFragmentBase extends Fragment implements GeneratedComponentManager {

    /**
     * Created once on first attach and kept for the fragment's lifetime; getContext hides it while
     * the fragment is detached.
     */
    private ContextWrapper componentContext;

    /**
     * Volatile so the double-checked creation in getComponentManager publishes a complete manager.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    CollectionListFragmentBase() {
    }

    CollectionListFragmentBase(int contentLayoutId) {
        // Handing the layout id to Fragment lets the framework inflate that layout in its default
        // onCreateView.
        super(contentLayoutId);
    }

    public GeneratedComponentManager componentManager() {
        return getComponentManager();
    }

    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            // The lock plus second null check ensures only one manager is ever created, even if
            // several threads arrive together.
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = componentContext;
        // A fragment reattached to a different activity than the one its wrapped context came from
        // fails this check with the message below.
        Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both attach paths share initializeComponentContext, so wrapping and injection run once
        // regardless of which overload the framework calls.
        initializeComponentContext();
    }

    @Override
    public Context getContext() {
        // Null before the first onAttach. Afterwards, it is the wrapped context instead of the
        // host's raw one, and null again once the fragment is detached.
        if (super.getContext() == null) {
            return null;
        }
        return componentContext;
    }

    private void initializeComponentContext() {
        if (componentContext == null) {
            // The wrapper is stored before inject, so getContext is already usable while fields
            // are being injected.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            inject();
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Inflated views get a context tied to this fragment, so they resolve dependencies through
        // its component rather than the activity's.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this);
    }

    protected void inject() {
        // Makes injection one-shot; later attaches skip it.
        if (!injected) {
            injected = true;
            // Both casts must succeed: the component must implement
            // CollectionListFragment_GeneratedInjector and this must be a CollectionListFragment,
            // or ClassCastException is thrown.
            CollectionListFragment_GeneratedInjector injector = (CollectionListFragment_GeneratedInjector) generatedComponent();
            UnsafeCasts.unsafeCast(this);
            injector.injectCollectionListFragment((CollectionListFragment) (this));
        }
    }
}
