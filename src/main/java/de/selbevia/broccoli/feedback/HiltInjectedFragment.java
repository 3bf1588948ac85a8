/*
 * Base DialogFragment that connects FeedbackDialogFragment to its Hilt component. On the first
 * attach it wraps the host context for this fragment and injects fields by casting the component
 * to FeedbackDialogFragment_GeneratedInjector. The component manager is built on first use with
 * double-checked locking. getContext and onGetLayoutInflater hand out wrappers bound to this
 * fragment, so inflated views resolve through its component.
 */
package de.selbevia.broccoli.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class HiltInjectedFragment extends DialogFragment implements
        GeneratedComponentManager {
  // Holds the component manager; created lazily under componentManagerLock
  private volatile FragmentComponentManager componentManager;

  // Context wrapper used for injection; created only once
  private ContextWrapper contextWrapper;

  /**
   * Guards only the first creation of componentManager in getComponentManager.
   */
  private final Object componentManagerLock = new Object();

  // Used to ensure injection is only done once
  private boolean injected = false;

  /**
   * @see androidx.fragment.app.DialogFragment#DialogFragment()
   */
  HiltInjectedFragment() {
    super();
  }

  /**
   * @see androidx.fragment.app.DialogFragment#DialogFragment(int)
   */
  HiltInjectedFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public GeneratedComponentManager componentManager() {
    return getComponentManager();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Check that the fragment was not already attached to a context other than this Activity.
    Preconditions.checkState(
        contextWrapper == null
            || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained."
    );
    // Both onAttach variants call this, and the null check makes repeat calls no-ops.
    initializeComponentContext();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
  }

  // Called from both onAttach variants; creates the context wrapper and injects only once.
  private void initializeComponentContext() {
    if (contextWrapper == null) {
      contextWrapper =
          FragmentComponentManager.createContextWrapper(super.getContext(), this);
      inject();
    }
  }

  @Override
  public Context getContext() {
    // Keeps the base behaviour of returning null while detached; once attached it returns the
    // wrapper instead of the raw host context.
    if (super.getContext() == null) {
      return null;
    }
    return contextWrapper;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      // The cast needs the component built for this fragment to implement
      // FeedbackDialogFragment_GeneratedInjector, and the cast of this means only
      // FeedbackDialogFragment can extend this class.
      FeedbackDialogFragment_GeneratedInjector injector = (FeedbackDialogFragment_GeneratedInjector) generatedComponent();
      UnsafeCasts.unsafeCast(this);
      injector.injectFeedbackDialogFragment((FeedbackDialogFragment) this);
    }
  }

  public final FragmentComponentManager getComponentManager() {
    // Double-checked creation: the volatile field lets other threads see a fully built manager
    // without taking the lock on later calls.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /** The ViewModelProvider factory to use for this fragment. */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // ViewModels obtained through this fragment's default factory are built by Hilt's fragment
    // factory.
    return DefaultViewModelFactories.getFragmentFactory(this);
  }
}
