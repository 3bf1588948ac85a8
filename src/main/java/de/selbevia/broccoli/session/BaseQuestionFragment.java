package de.selbevia.broccoli.session;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.f0;

import app.hilt.viewmodel.a;
import g.b.b.c.d.f_2;
import g.b.c.b;
import g.b.c.c;
import g.b.c.d_2;

/**
 * Only QuestionFragment may extend this, because inject() casts this to that class.
 */
abstract class BaseQuestionFragment extends Fragment implements b {
  private ContextWrapper componentContext;

  private volatile f_2 componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Keeps inject() to one run per instance, even if the fragment is attached again.
   */
  private boolean injected = false;

  BaseQuestionFragment() {}

  BaseQuestionFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  protected void inject() {
    if (injected) {
      return;
    }
    // The flag is set before the injector runs, so a call from inside injection returns early.
    injected = true;
    QuestionFragment_GeneratedInjector injector = (QuestionFragment_GeneratedInjector) generatedComponent();
    d_2.a(this);
    ((QuestionFragment_GeneratedInjector) injector).injectQuestionFragment(((QuestionFragment)this));
  }

  private void initializeComponentContext() {
    // The context is built and injection runs only on the first attach. Later attaches reuse both.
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

  public b componentManager() {
    return getComponentManager();
  }

}
