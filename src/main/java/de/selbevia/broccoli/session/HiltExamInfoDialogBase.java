/*
 * Gives ExamInfoDialog Hilt field injection as a DialogFragment. On the first attach it wraps the
 * host context with this fragment and injects through the component of a lazily built
 * FragmentComponentManager. Both onAttach overloads call initializeComponentContext, and its null
 * check limits the wrapping and the injection to once per instance. getContext and
 * onGetLayoutInflater hand out wrapped contexts, and a later attach to a different activity fails
 * a state check.
 */
package de.selbevia.broccoli.session;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

abstract class HiltExamInfoDialogBase extends DialogFragment implements GeneratedComponentManager {
  /**
   * Null until the first attach, and getContext returns this field, so getContext yields null
   * before onAttach.
   */
  private ContextWrapper componentContext;
  private volatile FragmentComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  HiltExamInfoDialogBase() {
  }

  HiltExamInfoDialogBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      inject();
    }
  }

  public GeneratedComponentManager componentManager() {
    return getComponentManager();
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // ViewModelProvider calls made without an explicit factory get Hilt's fragment factory for
    // this dialog.
    return DefaultViewModelFactories.getFragmentFactory(this);
  }

  protected void inject() {
    if (!injected) {
      // Set before injecting, so a repeated call does nothing.
      injected = true;
      // This cast holds only when the component implements this injector interface. The cast of
      // this below requires the object to be an ExamInfoDialog. Either failure throws
      // ClassCastException.
      ExamInfoDialog_GeneratedInjector injector = (ExamInfoDialog_GeneratedInjector) generatedComponent();
      UnsafeCasts.unsafeCast(this);
      injector.injectExamInfoDialog(((ExamInfoDialog) this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState)  {
    // Views inflated for this dialog receive a context that wraps this fragment, not the plain
    // host context.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  // Lazily creates the component manager with double-checked locking.
  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized(componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // Passes on the first attach, when there is no wrapper yet, or when re-attached to the same
    // activity the wrapper was built from. Otherwise it throws IllegalStateException with this
    // message.
    Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
  }
}
