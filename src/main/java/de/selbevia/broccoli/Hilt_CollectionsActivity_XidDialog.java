/*
 * Injects dependencies into CollectionsActivity.XidDialog when it first attaches. Both onAttach
 * overrides route to initializeComponentContext(). That method builds a FragmentComponentManager
 * context wrapper around the host context once, then calls inject(). inject() casts the lazily
 * created component to the dialog's injector and passes the dialog to it. While attached,
 * getContext() and inflated views use the wrapper. Default view-model factories come from Hilt's
 * fragment factory.
 */
package de.selbevia.broccoli;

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

abstract class Hilt_CollectionsActivity_XidDialog extends DialogFragment implements GeneratedComponentManager<Object> {
    /**
     * Created on the first attach and reused afterward; nothing here resets it.
     */
    private ContextWrapper componentContext;

    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Records that injection has run so it is never repeated.
     */
    private boolean injected = false;

    private void initializeComponentContext() {
        if (componentContext == null) {
            // This reads super.getContext() because the overridden getContext() returns
            // componentContext, which is still null here.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Runs only on the call that builds the wrapper. The null guard keeps a second
            // onAttach from re-injecting.
            inject();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // Holds on the first attach, or when FragmentComponentManager.findActivity of the stored context is the same activity
        // instance.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // With the same activity on a later attach, the check passes and this call finds the
        // wrapper already set, so it does nothing.
        initializeComponentContext();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
    }

    @Override
    public Context getContext() {
        // Returns null while the fragment itself has no context, before attach or after detach;
        // otherwise it returns the wrapper from the first attach.
        if (super.getContext() == null) {
            return null;
        }
        return componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // Inflation through this dialog uses the context returned by FragmentComponentManager.createContextWrapper for this fragment.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(
                super.onGetLayoutInflater(bundle), this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManagerInternal().generatedComponent();
    }

    public final FragmentComponentManager componentManagerInternal() {
        // Double-checked creation: the unlocked test is the fast path, and the locked test ensures
        // only one manager is ever assigned.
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
            // Set first, so reentrant or later calls skip injection.
            injected = true;
            // The component is typed as Object; this cast throws ClassCastException if it is not
            // the dialog's injector.
            CollectionsActivity_XidDialog_GeneratedInjector injector = ((CollectionsActivity_XidDialog_GeneratedInjector) generatedComponent());
            UnsafeCasts.unsafeCast(this);
            injector.injectCollectionsActivity_XidDialog(((CollectionsActivity.XidDialog) (this)));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this);
    }

    Hilt_CollectionsActivity_XidDialog() {
        super();
    }

    /**
     * Forwards the layout id to DialogFragment, which inflates the content view from it.
     */
    Hilt_CollectionsActivity_XidDialog(int contentLayoutId) {
        super(contentLayoutId);
    }
}
