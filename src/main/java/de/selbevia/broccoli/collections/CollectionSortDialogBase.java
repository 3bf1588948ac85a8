package de.selbevia.broccoli.collections;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.d_2;
import androidx.lifecycle.ViewModelProvider;

import app.hilt.viewmodel.a;
import g.b.b.c.d.f_2;
import g.b.c.b;
import g.b.c.c;

/**
 * Base for the sort dialog: it creates its component lazily and injects on the first attach.
 */
abstract class CollectionSortDialogBase extends d_2 implements b {

    private ContextWrapper componentContext;

    private volatile f_2 componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    CollectionSortDialogBase() {
    }

    CollectionSortDialogBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    public b componentManager() {
        return getComponentManager();
    }

    public final f_2 getComponentManager() {
        // Double-checked locking: the volatile field avoids locking after creation, and the second
        // check stops two threads from creating separate managers.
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

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This is read before initializeComponentContext, so a first attach sees null and passes.
        // A later attach must compare equal to the same activity.
        ContextWrapper wrappedContext = componentContext;
        c.c(wrappedContext == null || f_2.d(wrappedContext) == activity,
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
        // Null until the first onAttach. Afterwards, it is the wrapped context, not the host's
        // own.
        return componentContext;
    }

    private void initializeComponentContext() {
        // Either onAttach overload may arrive first. The null check makes context creation and
        // injection happen once.
        if (componentContext == null) {
            componentContext = f_2.b(super.getContext(), this);
            inject();
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return LayoutInflater.from(f_2.c(super.onGetLayoutInflater(savedInstanceState), this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return a.b(this);
    }

    protected void inject() {
        // Guards against a second injection.
        if (!injected) {
            injected = true;
            CollectionSortDialog_GeneratedInjector injector = (CollectionSortDialog_GeneratedInjector) generatedComponent();
            g.b.c.d_2.a(this);
            injector.injectCollectionSortDialog((CollectionSortDialog) (this));
        }
    }
}
