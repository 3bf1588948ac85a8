package de.selbevia.broccoli.settings;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/** Base class that injects {@link LicensesDialogFragment} through its generated Hilt component. */
 abstract class InjectableLicensesDialogFragment extends DialogFragment implements GeneratedComponentManager {
   
    /** The ContextWrapper for the component. */
    private ContextWrapper componentContext;
  
    /** A boolean to track if inject has been called or not. Initialized to false. */
    private boolean injected = false;

    InjectableLicensesDialogFragment() {

    }

    InjectableLicensesDialogFragment(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }

     /**
      * Runs at most once per instance. The flag is set before injecting, so a failed injection is
      * not retried.
      */
     protected void inject() {
        if (!injected) {
            injected = true;
            // The component must implement this injector interface and this instance must be a
            // LicensesDialogFragment, or the casts fail.
            LicensesDialogFragment_GeneratedInjector injector = ((LicensesDialogFragment_GeneratedInjector) generatedComponent());
            UnsafeCasts.unsafeCast(this);
            injector.injectLicensesDialogFragment(((LicensesDialogFragment) this));
        }
    }

    @Override
    public  void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return LayoutInflater.from(  FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    @Override
    public Context getContext() {
        // Null until the first attach, and again once the fragment is detached.
        if (super.getContext() == null) {
            return null;
        }
        return componentContext;
    }

    /** Wraps the base context for the component on first call and injects. */
    private void initializeComponentContext() {
        // Both onAttach overloads reach this, so the null check keeps the context wrapped once and
        // injection run once.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            inject();
        }
    }

    @Override
    public   void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // Checked before initializeComponentContext because componentContext is never replaced.
        // The condition holds only on the first attach or when FragmentComponentManager.findActivity(wrapper) is this same
        // activity.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
    }

    /** Component manager, created lazily. */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /** @return the component manager, created on first call. */
    public final  FragmentComponentManager getComponentManager() {
        // Double-checked locking: volatile makes the created manager visible to other threads, and
        // the private lock keeps outside code from contending for it.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Called at most once per instance, from getComponentManager.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * This provides the default Hilt view model factory for the Fragment via {@link
     * androidx.lifecycle.HasDefaultViewModelProviderFactory}.
     */
    @Override
    @NonNull
    public  ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this);
    }

    @Override
    public  final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @NonNull
    public GeneratedComponentManager componentManager() {
        return getComponentManager();
    }

}
