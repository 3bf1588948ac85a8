/*
 * Injects dependencies into QuestionWebViewFragment on its first attach. Both onAttach overrides
 * call initializeComponentContext(). That method wraps the host context with
 * FragmentComponentManager a single time, then runs inject(). inject() casts the lazily created
 * component to the fragment's injector and passes the fragment to it. While attached, getContext()
 * and inflated views use the wrapped context. Default view-model factories come from Hilt's
 * fragment factory.
 */
package de.selbevia.broccoli;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_QuestionWebViewFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Created on the first attach and reused for every later attach; it is not cleared here.
     */
    private ContextWrapper componentContext;
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Once set, inject() skips the injector.
     */
    private boolean injected = false;

    private void initializeComponentContext() {
        if (componentContext == null) {
            // super.getContext() is used because the overridden getContext() returns
            // componentContext, which is null at this point.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Runs only when the wrapper is first built, so attaching through both overrides
            // injects exactly once.
            inject();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper componentContext = this.componentContext;
        // Holds on the first attach, or when FragmentComponentManager.findActivity of the stored context is the same activity
        // instance.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // After a passing check on a repeat attach, the wrapper is already set and this call does
        // nothing.
        initializeComponentContext();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.initializeComponentContext();
    }

    @Override
    public Context getContext() {
        // Null while the fragment has no context, that is before attach or after detach; otherwise
        // the wrapper from the first attach is returned.
        if (super.getContext() == null) {
            return null;
        }
        return this.componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // Views inflated through this fragment get the context from FragmentComponentManager.createContextWrapper instead of the parent
        // inflater's.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(
                super.onGetLayoutInflater(bundle), this)
        );
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManagerInternal().generatedComponent();
    }

    public final FragmentComponentManager componentManagerInternal() {
        // Double-checked creation: the unlocked test avoids locking once built, and the locked
        // test keeps racing threads to one manager.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public GeneratedComponentManager<Object> componentManager() {
        return this.componentManagerInternal();
    }

    protected void inject() {
        if (!injected) {
            // Raised first, so any repeated call does nothing.
            injected = true;
            // Throws ClassCastException if the component does not implement the fragment's
            // injector interface.
            QuestionWebViewFragment_GeneratedInjector injector = ((QuestionWebViewFragment_GeneratedInjector) generatedComponent());
            UnsafeCasts.unsafeCast(this);
            injector.injectQuestionWebViewFragment(((QuestionWebViewFragment) (this)));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this);
    }

    Hilt_QuestionWebViewFragment() {
        super();
    }

    /**
     * Passes the layout id on to Fragment, which inflates the content view from it.
     */
    Hilt_QuestionWebViewFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

}
