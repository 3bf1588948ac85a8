package de.selbevia.broccoli;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import app.hilt.viewmodel.a;
import g.b.b.c.d.f_2;
import g.b.c.b;
import g.b.c.c;
import g.b.c.d_2;

/**
 * Base for SimpleDialogFragment; inject() casts this to that type, so only that subclass may
 * extend it.
 */
abstract class Hilt_SimpleDialogFragment extends DialogFragment implements b {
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
        c.c(componentContext == null || f_2.d(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
    }

    @Override
    public Context getContext() {
        // Returns the component context, not the host's. It is null before the first onAttach.
        return componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // Inflation here uses the context from f_2.c for this fragment.
        return LayoutInflater.from(f_2.c(super.onGetLayoutInflater(bundle), this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManagerInternal().generatedComponent();
    }

    public final f_2 componentManagerInternal() {
        // Double-checked with a volatile field; only the first caller creates the manager.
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
            SimpleDialogFragment_GeneratedInjector injector = (SimpleDialogFragment_GeneratedInjector) generatedComponent();
            d_2.a(this);
            injector.injectSimpleDialogFragment(((SimpleDialogFragment) (this)));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return a.b(this);
    }

    Hilt_SimpleDialogFragment() {
        super();
    }

    /**
     * Passes a layout resource id through, which DialogFragment inflates as its content view.
     */
    Hilt_SimpleDialogFragment(int i) {
        super(i);
    }
}
