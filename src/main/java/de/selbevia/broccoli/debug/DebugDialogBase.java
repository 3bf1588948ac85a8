/*
 * Gives InterceptPermissionResponseDialog its dependency-injection setup as a DialogFragment. On
 * first attach it wraps the fragment's context through FragmentComponentManager and injects
 * members once. Injection casts the lazily created component to
 * InterceptPermissionResponseDialog_GeneratedInjector and casts itself to
 * InterceptPermissionResponseDialog. getContext and onGetLayoutInflater then hand out wrapped
 * contexts, and the component manager is built at most once under a lock.
 */
package de.selbevia.broccoli.debug;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class DebugDialogBase extends DialogFragment implements GeneratedComponentManager {
    /**
     * Null until the first attach. After that it is what getContext returns while the fragment is
     * attached.
     */
    private ContextWrapper componentContext;
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock;
    private boolean injected;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean sameActivity = true;
        // sameActivity is false only when a wrapper already exists and findActivity of it is not the
        // newly attached activity. The result is passed to checkState with the message about retained
        // fragments.
        if (!(this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity)) {
            sameActivity = false;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Runs after the check. On a reattach to the same activity the wrapper already exists, so
        // nothing new is created or injected.
        initializeComponentContext();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both onAttach overloads lead here, and the null check inside makes any second call a
        // no-op.
        initializeComponentContext();
    }

    // Wraps the attached context once and injects the fragment
    private void initializeComponentContext() {
        if (this.componentContext == null) {
            // super.getContext() supplies the raw host context to wrap, since this class's own
            // getContext returns the wrapper.
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            inject();
        }
    }

    @Override
    public Context getContext() {
        // Returns null while detached, as the superclass does, even if a wrapper from an earlier
        // attach is still stored.
        if (super.getContext() == null) {
            return null;
        }
        return this.componentContext;
    }

    protected void inject() {
        if (!this.injected) {
            // The flag is set before injecting, so injection runs at most once per fragment
            // instance.
            this.injected = true;
            // Injection assumes this instance is an InterceptPermissionResponseDialog and that the
            // component implements the matching injector interface.
            InterceptPermissionResponseDialog_GeneratedInjector injector = (InterceptPermissionResponseDialog_GeneratedInjector) generatedComponent();
            UnsafeCasts.unsafeCast(this);
            injector.injectInterceptPermissionResponseDialog((InterceptPermissionResponseDialog) this);
        }
    }

    /**
     * Both constructors set the same lock and flag. The second one also passes a content layout id
     * to DialogFragment.
     */
    DebugDialogBase() {
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    DebugDialogBase(int contentLayoutId) {
        super(contentLayoutId);
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // Views inflated through the returned inflater get a context wrapped for this fragment's
        // component, not the plain host context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(bundle), this));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public GeneratedComponentManager componentManager() {
        return getComponentManager();
    }

    public final FragmentComponentManager getComponentManager() {
        // Same double-checked locking as in the activity base: only the first caller to find the
        // manager null under the lock creates it.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // ViewModels requested without an explicit factory are built through the fragment factory
        // from DefaultViewModelFactories.
        return DefaultViewModelFactories.getFragmentFactory(this);
    }
}
