package de.selbevia.broccoli;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.hilt.viewmodel.a;
import g.b.b.c.d.f_2;
import g.b.c.b;
import g.b.c.c;
import g.b.c.d_2;

/**
 * Base for CollectionMenuBottomSheet; inject() casts this to that type, so only that subclass may
 * extend it.
 */
abstract class Hilt_CollectionMenuBottomSheet extends BottomSheetDialogFragment implements b {
    private ContextWrapper componentContext;
    private volatile f_2 componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    private void initializeComponentContext() {
        // Only the first attach builds the component context and injects. Later attaches reuse
        // both, so it is harmless that both onAttach overloads call this.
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
        this.initializeComponentContext();
    }

    @Override
    public Context getContext() {
        // Returns the component context, not the host's. It is null until an onAttach reaches
        // initializeComponentContext.
        return this.componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // Views inflated through this fragment get the context from f_2.c instead of the plain
        // parent inflater's.
        return LayoutInflater.from(f_2.c(
                super.onGetLayoutInflater(bundle), this)
        );
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManagerInternal().generatedComponent();
    }

    public final f_2 componentManagerInternal() {
        // Double-checked, so the lock is taken only while no manager exists yet.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    protected f_2 createComponentManager() {
        return new f_2(this);
    }

    public b componentManager() {
        return this.componentManagerInternal();
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            CollectionMenuBottomSheet_GeneratedInjector injector = ((CollectionMenuBottomSheet_GeneratedInjector) generatedComponent());
            d_2.a(this);
            injector.injectCollectionMenuBottomSheet(((CollectionMenuBottomSheet) this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return a.b(this);
    }
}
