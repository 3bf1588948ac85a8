/*
 * Injects dependencies into ErrorDialog on its first attach. Each onAttach override calls
 * initializeComponentContext(). That method wraps the host context through
 * FragmentComponentManager once and then runs inject(). inject() casts the lazily built component
 * to the dialog's injector and passes the dialog in. While attached, getContext() returns that
 * wrapper, and inflated views receive a wrapped context too. Default view-model factories come
 * from Hilt's fragment factory.
 */
package de.selbevia.broccoli;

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

abstract class Hilt_ErrorDialog extends BaseRequireActionDialogFragment implements GeneratedComponentManager<Object> {
    /**
     * Built on the first attach and kept afterward; it is never cleared here.
     */
    private ContextWrapper componentContext;
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Once true, inject() returns immediately.
     */
    private boolean injected = false;

    private void initializeComponentContext() {
        if (componentContext == null) {
            // Uses super.getContext() since the overridden getContext() would return this
            // still-null field.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Reached only when the wrapper is first built, so a second onAttach call does not
            // inject again.
            inject();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // Holds on the first attach, or when FragmentComponentManager.findActivity of the stored context is the same activity
        // instance.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // If the check passed with a wrapper already present, this call is a no-op.
        initializeComponentContext();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
    }

    @Override
    public Context getContext() {
        // Reports null whenever the fragment has no context of its own, before attach or after
        // detach; otherwise it returns the wrapper from the first attach.
        if (super.getContext() == null) {
            return null;
        }
        return componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // Inflated views get the context from FragmentComponentManager.createContextWrapper, not the parent inflater's.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(bundle), this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManagerInternal().generatedComponent();
    }

    public final FragmentComponentManager componentManagerInternal() {
        // Unlocked check for the common case, locked re-check so only one manager is ever created
        // under a race.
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

    public GeneratedComponentManager<Object> componentManager() {
        return componentManagerInternal();
    }

    protected void inject() {
        if (!injected) {
            // Set first, so any later call to inject() does nothing.
            injected = true;
            // The cast throws ClassCastException if the component lacks this dialog's injector
            // interface.
            ErrorDialog_GeneratedInjector injector = (ErrorDialog_GeneratedInjector) generatedComponent();
            UnsafeCasts.unsafeCast(this);
            injector.injectErrorDialog(((ErrorDialog) (this)));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this);
    }
}
