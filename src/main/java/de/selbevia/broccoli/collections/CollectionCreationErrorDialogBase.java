/*
 * Gives the collection creation error dialog its Hilt injection. The first onAttach wraps the host
 * context for this fragment and, right after, calls inject; inject fetches the fragment component
 * from a FragmentComponentManager created on first use and injects this instance as a
 * CollectionCreationErrorDialog. The wrapped context is what getContext returns, and
 * onGetLayoutInflater wraps the inflater's context too, so views reach the same component as the
 * fragment.
 */
package de.selbevia.broccoli.collections;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import de.selbevia.auth.fragment.dialog.BaseRequireActionDialogFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

abstract class CollectionCreationErrorDialogBase extends BaseRequireActionDialogFragment implements GeneratedComponentManager {

    /**
     * Set on the first attach and not cleared anywhere in this class, so it outlives a detach.
     */
    private ContextWrapper componentContext;

    /**
     * Volatile so a manager built under the lock is seen fully constructed by other threads.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    public GeneratedComponentManager componentManager() {
        return getComponentManager();
    }

    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            // Only the first caller builds the manager; the repeated null check under the lock
            // covers callers that raced past the outer check.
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
        // With an existing wrapped context, the incoming activity must be the same one it was
        // built from; otherwise checkState fails with the message below.
        Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both onAttach overloads route here, and the null check inside makes wrapping and
        // injection happen once per instance.
        initializeComponentContext();
    }

    @Override
    public Context getContext() {
        // Null before the first onAttach, the wrapped context afterwards.
        return componentContext;
    }

    private void initializeComponentContext() {
        if (componentContext == null) {
            // Assigning before inject means injected code can already call getContext and get a
            // value.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            inject();
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Views inflated for this dialog receive a context bound to this fragment, so they can
        // look up its component.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this);
    }

    protected void inject() {
        // Repeated calls return at once, so fields are injected only once.
        if (!injected) {
            injected = true;
            // Requires the component to implement CollectionCreationErrorDialog_GeneratedInjector
            // and this object to be a CollectionCreationErrorDialog; either mismatch throws
            // ClassCastException.
            CollectionCreationErrorDialog_GeneratedInjector injector = (CollectionCreationErrorDialog_GeneratedInjector) generatedComponent();
            UnsafeCasts.unsafeCast(this);
            injector.injectCollectionCreationErrorDialog((CollectionCreationErrorDialog) (this));
        }
    }
}
