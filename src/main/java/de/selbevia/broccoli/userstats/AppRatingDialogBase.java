/*
 * Wires AppRatingDialog into dependency injection. On the first attach it wraps the host context
 * together with this fragment and injects the dialog once, using the component held by a
 * FragmentComponentManager that is built on first request. The same wrapper is what getContext
 * returns, and the layout inflater is rebuilt around this fragment too. Code that reads getContext
 * before onAttach has run therefore gets null.
 */
package de.selbevia.broccoli.userstats;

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

abstract class AppRatingDialogBase extends DialogFragment implements GeneratedComponentManager {

    /**
     * Volatile, so a thread that reads this outside the lock in fragmentComponentManager sees a
     * fully built manager rather than a half-published reference.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Guards inject, so a second attach or a repeated subclass call does not inject the dialog
     * twice.
     */
    private boolean injected = false;
    /**
     * Null until the first onAttach; getContext returns this field, so it yields null before
     * attach.
     */
    private ContextWrapper componentContext;


    AppRatingDialogBase() {
        super();
    }

    AppRatingDialogBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void initializeComponentContext() {
        // Only the first attach builds the wrapper and injects; later attaches keep the existing
        // wrapper.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            inject();
        }
    }

    public GeneratedComponentManager componentManager() {
        return fragmentComponentManager();
    }

    /**
     * Creates the component manager. Subclasses may override this to supply a custom one.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Returns the generated component used to inject this fragment.
     */
    @Override
    public final Object generatedComponent() {
        return fragmentComponentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this);
    }

    /**
     * Creates the generated component and performs the injection into the fragment.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            AppRatingDialog_GeneratedInjector injector = (AppRatingDialog_GeneratedInjector) generatedComponent();
            UnsafeCasts.unsafeCast(this);
            // The cast succeeds only when the runtime object is an AppRatingDialog.
            injector.injectAppRatingDialog((AppRatingDialog) this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws IllegalStateException when a fragment that already holds a wrapper is attached to
        // a different activity, because the wrapper was built from the first activity's context. A
        // null wrapper or the same activity passes.
        Preconditions.checkState(componentContext == null ||
                          FragmentComponentManager.findActivity(componentContext) == activity,
                  "onAttach called multiple times with different Context! Hilt Fragments should not "
                  + "be retained.");
        initializeComponentContext();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
    };

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Build the inflater from the context wrapper created for this fragment
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Wraps the parent inflater together with this fragment, so inflated views get a context
        // tied to the fragment rather than the bare host.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Lazily creates the component manager, guarded by double-checked locking.
     */
    public final FragmentComponentManager fragmentComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }
}
