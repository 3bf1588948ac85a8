/*
 * Adds Hilt injection to the collection creation beta dialog. On the first onAttach,
 * initializeComponentContext wraps the host's context for this fragment and then calls inject,
 * which takes the fragment component from a lazily created FragmentComponentManager and injects
 * this instance as a CollectionCreationBetaDialog. getContext returns that wrapped context, and
 * onGetLayoutInflater wraps the inflater's context the same way, so lookups from views and code go
 * through this fragment's component.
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

abstract class CollectionCreationBetaDialogBase extends BaseRequireActionDialogFragment implements GeneratedComponentManager {

    /**
     * Assigned once, on the first attach, and never reset in this class, so getContext keeps
     * returning it after a detach as well.
     */
    private ContextWrapper componentContext;

    /**
     * Volatile so the double-checked creation in getComponentManager publishes a complete manager
     * across threads.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    public GeneratedComponentManager componentManager() {
        return getComponentManager();
    }

    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            // The second null check inside the lock stops two threads that both saw null from
            // creating separate managers.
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
        // When a wrapped context already exists, the activity behind it must be the one now
        // attaching; attaching the same instance to a different activity fails this check with the
        // message below.
        Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
    }

    @Override
    public void onAttach(Context context) {
        // Both onAttach overloads end in initializeComponentContext, whose null check limits
        // wrapping and injection to a single run.
        super.onAttach(context);
        initializeComponentContext();
    }

    @Override
    public Context getContext() {
        // Null until the first onAttach; afterwards the wrapped context rather than the host's raw
        // one.
        return componentContext;
    }

    private void initializeComponentContext() {
        if (componentContext == null) {
            // The field is set before inject runs, so code reached during injection already sees a
            // non-null getContext.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            inject();
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Inflated views get a context tied to this fragment, letting them resolve dependencies
        // through its component.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this);
    }

    protected void inject() {
        // Guards against injecting twice, since attach can happen more than once.
        if (!injected) {
            injected = true;
            // Throws ClassCastException unless the component implements
            // CollectionCreationBetaDialog_GeneratedInjector and this object is a
            // CollectionCreationBetaDialog.
            CollectionCreationBetaDialog_GeneratedInjector injector = (CollectionCreationBetaDialog_GeneratedInjector) generatedComponent();
            UnsafeCasts.unsafeCast(this);
            injector.injectCollectionCreationBetaDialog((CollectionCreationBetaDialog) (this));
        }
    }
}
