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

import app.hilt.viewmodel.a;
import g.b.b.c.d.f_2;
import g.b.c.b;
import g.b.c.c;
import g.b.c.d_2;

/** Base class that injects {@link InviteFriendsDialog} through its generated Hilt component. */
  abstract class InjectableInviteFriendsDialog extends DialogFragment implements b {
   
    /** The ContextWrapper for the component. */
    private ContextWrapper componentContext;
  
    /** A boolean to track if inject has been called or not. Initialized to false. */
    private boolean injected = false;

    InjectableInviteFriendsDialog() {

    }

    InjectableInviteFriendsDialog(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }

     /**
      * Runs at most once per instance. The flag is set before injecting, so a failed injection is
      * not retried.
      */
     protected void inject() {
        if (!injected) {
            injected = true;
            // The component must implement this injector interface and this instance must be an
            // InviteFriendsDialog, or the casts fail.
            InviteFriendsDialog_GeneratedInjector injector = ((InviteFriendsDialog_GeneratedInjector) generatedComponent());
            d_2.a(this);
            injector.injectInviteFriendsDialog(((InviteFriendsDialog) this));
        }
    }

    @Override
    public  void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return LayoutInflater.from(  f_2.c(super.onGetLayoutInflater(savedInstanceState), this));
    }

    @Override
    public Context getContext() {
        // Null until the first attach; nothing here clears it on detach.
        return componentContext;
    }

    /** Wraps the base context for the component on first call and injects. */
    private void initializeComponentContext() {
        // Both onAttach overloads reach this, so the null check keeps the context wrapped once and
        // injection run once.
        if (componentContext == null) {
            componentContext = f_2.b(super.getContext(), this);
            inject();
        }
    }

    @Override
    public   void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // Checked before initializeComponentContext because componentContext is never replaced.
        // The condition holds only on the first attach or when f_2.d(wrapper) is this same
        // activity.
        c.c(wrapper == null || f_2.d(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
    }

    /** Component manager, created lazily. */
    private volatile f_2 componentManager;

    private final Object componentManagerLock = new Object();

    /** @return the component manager, created on first call. */
    public final  f_2 getComponentManager() {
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
    protected f_2 createComponentManager() {
        return new f_2(this);
    }

    /**
     * This provides the default Hilt view model factory for the Fragment via {@link
     * androidx.lifecycle.HasDefaultViewModelProviderFactory}.
     */
    @Override
    @NonNull
    public  ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return a.b(this);
    }

    @Override
    public  final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @NonNull
    public  b componentManager() {
        return getComponentManager();
    }

}
