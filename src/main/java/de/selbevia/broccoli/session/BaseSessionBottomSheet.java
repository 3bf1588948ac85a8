/*
 * Base bottom-sheet dialog fragment that wires Hilt injection into SessionBottomSheet, the class
 * that inject casts this to. The first attach wraps the host context with FragmentComponentManager
 * and injects the fields once. getContext then returns that wrapper, and inflation goes through a
 * wrapper bound to this sheet. One FragmentComponentManager, created lazily under a lock, backs
 * generatedComponent and both accessors, and default ViewModels use Hilt's fragment factory.
 */
package de.selbevia.broccoli.session;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

abstract class BaseSessionBottomSheet extends BottomSheetDialogFragment implements GeneratedComponentManager {
  /**
   * Null before the first attach. getContext returns it as is, and initializeComponentContext acts
   * only while it is null.
   */
  private ContextWrapper componentContext;

  /**
   * volatile so the unlocked check in getComponentManager sees a fully constructed manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Flipped before injecting, so later calls return at once.
   */
  private boolean injected = false;

  /**
   * Gets the injector from the component and injects this sheet. The cast to SessionBottomSheet
   * throws for any other subclass.
   */
  protected void inject() {
    if (injected) {
      return;
    }
    injected = true;
    SessionBottomSheet_GeneratedInjector injector = (SessionBottomSheet_GeneratedInjector) generatedComponent();
    UnsafeCasts.unsafeCast(this);
    ((SessionBottomSheet_GeneratedInjector) injector).injectSessionBottomSheet(((SessionBottomSheet)this));
  }

  /**
   * Runs its body once: the first attach callback sets the wrapper and then injects, and later
   * calls skip. Because the wrapper is set first, getContext is already usable during injection.
   */
  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(
          super.getContext(), /* fragment= */ this);
      inject();
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
  }

  /**
   * Returns the Hilt wrapper, not the raw host context.
   */
  @Override
  public Context getContext() {
    return componentContext;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A second attach must bring the same activity that FragmentComponentManager.findActivity gives for the stored context.
    // Otherwise the check fails with the message below.
    ContextWrapper componentContext = this.componentContext;
    Preconditions.checkState(
        componentContext == null
            || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    initializeComponentContext();
  }

  /**
   * Wraps the superclass inflater on every call, so views inflated for the sheet get a context
   * tied to its component.
   */
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    return LayoutInflater.from(
        FragmentComponentManager.createContextWrapper(
            super.onGetLayoutInflater(savedInstanceState),
            /* fragment= */ this));
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Overridable by subclasses; getComponentManager invokes it at most once per instance.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  // Lazily creates the component manager once, guarded by double-checked locking.
  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Interface-typed access to the same manager as getComponentManager.
   */
  public GeneratedComponentManager componentManager() {
    return getComponentManager();
  }

}
