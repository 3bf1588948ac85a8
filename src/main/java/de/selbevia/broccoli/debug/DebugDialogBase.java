package de.selbevia.broccoli.debug;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import app.hilt.viewmodel.a;
import g.b.c.b;
import g.b.c.c;

abstract class DebugDialogBase extends DialogFragment implements b {
    private ContextWrapper componentContext;
    private volatile g.b.b.c.d.f_2 componentManager;
    private final Object componentManagerLock;
    private boolean injected;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean sameActivity = true;
        // sameActivity is false only when a wrapper already exists and f_2.d of it is not the
        // newly attached activity. The result is passed to c.c with the message about retained
        // fragments.
        if (!(this.componentContext == null || g.b.b.c.d.f_2.d(this.componentContext) == activity)) {
            sameActivity = false;
        }
        c.c(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Both onAttach overloads reach this method. The null check keeps wrapping and injection
        // to the first attach.
        initializeComponentContext();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
    }

    // Wraps the attached context once and injects the fragment
    private void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = g.b.b.c.d.f_2.b(super.getContext(), this);
            inject();
        }
    }

    @Override
    public Context getContext() {
        return this.componentContext;
    }

    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            InterceptPermissionResponseDialog_GeneratedInjector injector = (InterceptPermissionResponseDialog_GeneratedInjector) generatedComponent();
            g.b.c.d_2.a(this);
            injector.injectInterceptPermissionResponseDialog((InterceptPermissionResponseDialog) this);
        }
    }

    /**
     * Constructors only prepare locking state. Injection waits for attach because it needs
     * super.getContext().
     */
    DebugDialogBase() {
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    DebugDialogBase(int i) {
        super(i);
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        return LayoutInflater.from(g.b.b.c.d.f_2.c(super.onGetLayoutInflater(bundle), this));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public b componentManager() {
        return getComponentManager();
    }

    /**
     * Same double-checked locking as the activity base: one manager per fragment, created on first
     * use.
     */
    public final g.b.b.c.d.f_2 getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected g.b.b.c.d.f_2 createComponentManager() {
        return new g.b.b.c.d.f_2(this);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return a.b(this);
    }
}
