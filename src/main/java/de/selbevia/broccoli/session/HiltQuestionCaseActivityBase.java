/*
 * Gives QuestionCaseActivity Hilt field injection. A context-available listener registered at
 * construction calls inject, which takes the component from a lazily built
 * ActivityComponentManager, casts it to QuestionCaseActivity_GeneratedInjector and injects the
 * activity once. The same manager backs generatedComponent, and the default ViewModel factory
 * comes from Hilt's activity factory.
 */
package de.selbevia.broccoli.session;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import de.selbevia.broccoli.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

abstract class HiltQuestionCaseActivityBase extends BaseActivity implements GeneratedComponentManager {
  private volatile ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  HiltQuestionCaseActivityBase() {
    // Registering from the constructor puts the listener in place before any context is available,
    // so injection is not missed.
    init();
  }

  // Injects as soon as a context is available to the activity.
  private void init() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  public GeneratedComponentManager componentManager() {
    return getComponentManager();
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this);
  }

  protected void inject() {
    // Guards against a second injection if the listener fires again.
    if (!injected) {
      injected = true;
      // Throws ClassCastException if the component lacks this injector interface or if this object
      // is not a QuestionCaseActivity.
      QuestionCaseActivity_GeneratedInjector injector = (QuestionCaseActivity_GeneratedInjector) generatedComponent();
      UnsafeCasts.unsafeCast(this);
      injector.injectQuestionCaseActivity(((QuestionCaseActivity) this));
    }
  }

  // Lazily creates the component manager with double-checked locking.
  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized(componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }
}
