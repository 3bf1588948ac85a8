package de.selbevia.broccoli;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import de.selbevia.auth.fragment.dialog.BaseRequireActionDialogFragment;

import app.hilt.viewmodel.a;
import g.b.b.c.d.f_2;
import g.b.c.b;
import g.b.c.c;
import g.b.c.d_2;

/**
 * Base for LogoutDialogFragment; inject() casts this to that type, so only that subclass may
 * extend it.
 */
abstract class Hilt_LogoutDialogFragment extends BaseRequireActionDialogFragment implements b  {
    private ContextWrapper componentContext;

    private volatile f_2 componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    private void initializeComponentContext() {
        // Only the first attach builds the component context and injects. Later attaches reuse
        // both, so the two onAttach overloads may both call this.
        if (componentContext == null) {
            componentContext = f_2.b(super.getContext(), this);
            inject();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // Holds on the first attach, or when f_2.d of the stored context is the same activity
        // instance.
        c.c(componentContext == null || f_2.d(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
    }

    @Override
    public Context getContext() {
        // Returns the component context rather than the host's, and null before the first
        // onAttach.
        return componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // Views inflated through this fragment get the context from f_2.c.
        return LayoutInflater.from(f_2.c(super.onGetLayoutInflater(bundle), this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManagerInternal().generatedComponent();
    }

    public final f_2 componentManagerInternal() {
        // Lock taken only while no manager exists; volatile makes the unlocked read valid.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }

        return componentManager;
    }

    protected f_2 createComponentManager() {
        return new f_2(this);
    }

    public b componentManager() {
        return componentManagerInternal();
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            LogoutDialogFragment_GeneratedInjector injector = ((LogoutDialogFragment_GeneratedInjector) generatedComponent());
            d_2.a(this);
            injector.injectLogoutDialogFragment(((LogoutDialogFragment) (this)));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return a.b(this);
    }
}
