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
 * Base for CollectionsActivity.XidDialog; inject() casts this to that type, so only that nested
 * class may extend it.
 */
abstract class Hilt_CollectionsActivity_XidDialog extends DialogFragment implements b {
    private ContextWrapper componentContext;

    private volatile f_2 componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    private void initializeComponentContext() {
        // Only the first attach creates the component context and injects. Any later attach keeps
        // the existing one.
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
        // Null until the first onAttach, even though the host context may already be set by the
        // superclass.
        return componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // Inflation through this dialog uses the context returned by f_2.c for this fragment.
        return LayoutInflater.from(f_2.c(
                super.onGetLayoutInflater(bundle), this));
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
            CollectionsActivity_XidDialog_GeneratedInjector injector = ((CollectionsActivity_XidDialog_GeneratedInjector) generatedComponent());
            d_2.a(this);
            injector.injectCollectionsActivity_XidDialog(((CollectionsActivity.XidDialog) (this)));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return a.b(this);
    }

    Hilt_CollectionsActivity_XidDialog() {
        super();
    }

    /**
     * Passes a layout resource id through, which the androidx fragment inflates as its content
     * view.
     */
    Hilt_CollectionsActivity_XidDialog(int i) {
        super(i);
    }
}
