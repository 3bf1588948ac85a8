package de.selbevia.broccoli.userstats;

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

/**
 * Base for CancelFeedbackDialog that builds the fragment's context and injects the fragment once,
 * on first attach.
 */
abstract class CancelFeedbackDialogBase extends DialogFragment implements b {

    private volatile f_2 componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Never cleared, so one instance is injected at most once even if attached again.
     */
    private boolean injected = false;
    /**
     * Null until the first attach; getContext returns this field, so it is null before then.
     */
    private ContextWrapper componentContext;


    CancelFeedbackDialogBase() {
        super();
    }

    CancelFeedbackDialogBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void initializeComponentContext() {
        // Both onAttach overloads may run for one attach; this null check makes the second call a
        // no-op.
        if (componentContext == null) {
            componentContext = f_2.b(super.getContext(), this);
            inject();
        }
    }

    public b componentManager() {
        return fragmentComponentManager();
    }

    /**
     * Creates the component manager. Subclasses may override this to supply a custom one.
     */
    protected f_2 createComponentManager() {
        return new f_2(this);
    }

    /**
     * Returns the generated component used to inject this fragment.
     */
    @Override
    public final Object generatedComponent() {
        return fragmentComponentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return a.b(this);
    }

    /**
     * Creates the generated component and performs the injection into the fragment.
     */
    protected void inject() {
        if (!injected) {
            // Set before injecting, so a nested call during injection returns at once.
            injected = true;
            // Assumes the component implements CancelFeedbackDialog_GeneratedInjector and every
            // subclass is a CancelFeedbackDialog; otherwise a ClassCastException is thrown.
            CancelFeedbackDialog_GeneratedInjector injector = (CancelFeedbackDialog_GeneratedInjector) generatedComponent();
            g.b.c.d_2.a(this);
            injector.injectCancelFeedbackDialog((CancelFeedbackDialog) this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // On the first attach componentContext is still null, so this condition holds.
        g.b.c.c.c(componentContext == null ||
                          f_2.d(componentContext) == activity,
                  "onAttach called multiple times with different Context! Hilt Fragments should not "
                  + "be retained.");
        initializeComponentContext();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
    };

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Build the inflater from the context wrapper created for this fragment
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return LayoutInflater.from(f_2.c(inflater, this));
    }

    /**
     * Lazily creates the component manager, guarded by double-checked locking.
     */
    public final f_2 fragmentComponentManager() {
        // The volatile field lets this unlocked read see a fully created manager; the second check
        // under the lock keeps creation to one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }
}
