package de.selbevia.broccoli.session.results;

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

/**
 * The component manager is created lazily, and injection happens once, when the fragment first
 * gets a context.
 */
abstract class CollectionResultsFragmentBase extends Fragment implements GeneratedComponentManager {

    // Context wrapper holding the component, created when the fragment is attached
    private ContextWrapper componentContext;

    /**
     * Volatile so the double-checked creation in retrieveComponentManager publishes a fully built
     * instance.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    /**
     * Constructs a new instance
     */
    CollectionResultsFragmentBase() {
        super();
    }

    /**
     * Constructs a new instance with the given content layout
     *
     * @param contentLayoutId - the ID of the layout resource to use for the fragment's UI
     */
    CollectionResultsFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Ensures the fragment is not attached again to a different activity
        ContextWrapper wrapper = componentContext;
        // This passes only while no wrapper exists yet or FragmentComponentManager.findActivity of the existing wrapper is this
        // same activity. The message warns that such fragments should not be retained.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initializeComponentContext();
    }

    private void initializeComponentContext() {
        // Only the first attach builds the wrapper and injects; later attaches reuse it.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            inject();
        }
    }

    @Override
    public Context getContext() {
        // This returns null until onAttach has run, and is the wrapper rather than the raw host
        // context.
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory(){
        return DefaultViewModelFactories.getFragmentFactory(this);
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater =  super.onGetLayoutInflater(savedInstanceState);
        // The inflater is rebuilt around the wrapped one, so views inflated by this fragment get
        // the fragment's context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return retrieveComponentManager().generatedComponent();
    }

    public final FragmentComponentManager retrieveComponentManager() {
        // Double-checked locking: the lock is taken only while no manager exists, and creation
        // happens at most once.
        if (componentManager == null) {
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

    public GeneratedComponentManager componentManager() {
        return retrieveComponentManager();
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before injecting, so a repeated or re-entrant call does nothing.
            injected = true;
            CollectionResultsFragment_GeneratedInjector injector = ((CollectionResultsFragment_GeneratedInjector) generatedComponent());
            UnsafeCasts.unsafeCast(this);
            injector.injectCollectionResultsFragment((CollectionResultsFragment) this);
        }
    }
}
