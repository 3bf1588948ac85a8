package de.selbevia.broccoli.session;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.f0;

import com.google.android.material.bottomsheet.b;

import app.hilt.viewmodel.a;
import g.b.b.c.d.f_2;
import g.b.c.c;
import g.b.c.d_2;

/**
 * Only SessionBottomSheet may extend this, because inject() casts this to that class.
 */
abstract class BaseSessionBottomSheet extends b implements g.b.c.b {
  private ContextWrapper componentContext;

  private volatile f_2 componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Keeps inject() to one run per instance, even across repeated attaches.
   */
  private boolean injected = false;

  protected void inject() {
    if (injected) {
      return;
    }
    // The flag is set before the injector runs, so a call from inside injection returns early.
    injected = true;
    SessionBottomSheet_GeneratedInjector injector = (SessionBottomSheet_GeneratedInjector) generatedComponent();
    d_2.a(this);
    ((SessionBottomSheet_GeneratedInjector) injector).injectSessionBottomSheet(((SessionBottomSheet)this));
  }

  private void initializeComponentContext() {
    // The context is built and injection runs only on the first attach.
    if (componentContext == null) {
      componentContext = f_2.b(
          super.getContext(), /* fragment= */ this);
      inject();
    }
  }

  @Override
  public f0.b getDefaultViewModelProviderFactory() {
    return a.b(this);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
  }

  @Override
  public Context getContext() {
    // Returns null until onAttach has run. It never falls back to the superclass context.
    return componentContext;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A second attach must bring the same activity that f_2.d gives for the stored context.
    // Otherwise the check fails with the message below.
    ContextWrapper componentContext = this.componentContext;
    c.c(
        componentContext == null
            || f_2.d(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    initializeComponentContext();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    return LayoutInflater.from(
        f_2.c(
            super.onGetLayoutInflater(savedInstanceState),
            /* fragment= */ this));
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  protected f_2 createComponentManager() {
    return new f_2(this);
  }

  // Lazily creates the component manager once, guarded by double-checked locking.
  public final f_2 getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public g.b.c.b componentManager() {
    return getComponentManager();
  }

}
