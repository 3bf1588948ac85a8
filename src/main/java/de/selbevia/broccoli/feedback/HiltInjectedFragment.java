package de.selbevia.broccoli.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import g.b.c.b;
import g.b.c.c;

/**
 * Injection base for FeedbackDialogFragment. inject() casts this to that class, so no other
 * subclass can use it.
 */
abstract class HiltInjectedFragment extends DialogFragment implements
        b {
  // Holds the component manager; created lazily under componentManagerLock
  private volatile g.b.b.c.d.f_2 componentManager;

  // Context wrapper used for injection; created only once
  private ContextWrapper contextWrapper;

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

  /**
   * Called at most once, from getComponentManager under the lock.
   */
  protected g.b.b.c.d.f_2 createComponentManager() {
    return new g.b.b.c.d.f_2(this);
  }

  public b componentManager() {
    return getComponentManager();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Check that the fragment was not already attached to a context other than this Activity.
    c.c(
        contextWrapper == null
            || g.b.b.c.d.f_2.d(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained."
    );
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
          g.b.b.c.d.f_2.b(super.getContext(), this);
      inject();
    }
  }

  @Override
  public Context getContext() {
    // Returns null until onAttach has run. Callers such as startFeedbackSync receive the wrapper,
    // not the raw context.
    return contextWrapper;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
    return LayoutInflater.from(g.b.b.c.d.f_2.c(baseLayoutInflater, this));
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so a repeated call during injection does nothing.
      injected = true;
      FeedbackDialogFragment_GeneratedInjector injector = (FeedbackDialogFragment_GeneratedInjector) generatedComponent();
      g.b.c.d_2.a(this);
      injector.injectFeedbackDialogFragment((FeedbackDialogFragment) this);
    }
  }

  public final g.b.b.c.d.f_2 getComponentManager() {
    // Double-checked locking. The field is volatile so other threads see a fully built manager.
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
    return g.b.b.c.c.a.b(this);
  }
}
