/*
 * Attaches Hilt injection to the collection sort dialog, a DialogFragment. On the first onAttach,
 * initializeComponentContext wraps the host context for this fragment and then calls inject, which
 * pulls the fragment component from a lazily created FragmentComponentManager and injects this
 * instance as a CollectionSortDialog. getContext returns the wrapped context, and
 * onGetLayoutInflater wraps the inflater's context, so both code and inflated views resolve
 * through this fragment's component.
 */
package de.selbevia.broccoli.collections;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

abstract class CollectionSortDialogBase extends DialogFragment implements GeneratedComponentManager {

    /**
     * Assigned on the first attach only and never cleared in this class, so getContext still
     * returns it after detach.
     */
    private ContextWrapper componentContext;

    /**
     * Volatile so threads reading it outside the lock see a fully constructed manager.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    CollectionSortDialogBase() {
    }

    CollectionSortDialogBase(int contentLayoutId) {
        // The layout id goes to DialogFragment, which then inflates that layout as the dialog's
        // content view.
        super(contentLayoutId);
    }

    public GeneratedComponentManager componentManager() {
        return getComponentManager();
    }

    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            // Double-checked locking: the fast path avoids locking once set, and the inner check
            // prevents a second manager from a racing thread.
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
        // Attaching again to a different activity than the one behind the existing wrapped context
        // fails this check with the message below.
        Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The null check in initializeComponentContext makes this safe to reach from either
        // overload without repeating injection.
        initializeComponentContext();
    }

    @Override
    public Context getContext() {
        // Null before the first attach; the wrapped context from then on.
        return componentContext;
    }

    private void initializeComponentContext() {
        if (componentContext == null) {
            // Stored before inject, so getContext returns a value during injection.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            inject();
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Views inflated for the dialog get a context bound to this fragment, so they can find its
        // component.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this);
    }

    protected void inject() {
        // A second call does nothing, so fields are injected only once.
        if (!injected) {
            injected = true;
            // Throws ClassCastException unless the component implements
            // CollectionSortDialog_GeneratedInjector and this object is a CollectionSortDialog.
            CollectionSortDialog_GeneratedInjector injector = (CollectionSortDialog_GeneratedInjector) generatedComponent();
            UnsafeCasts.unsafeCast(this);
            injector.injectCollectionSortDialog((CollectionSortDialog) (this));
        }
    }
}
