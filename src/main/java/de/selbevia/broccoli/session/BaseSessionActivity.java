/*
 * Base activity that wires Hilt injection into SessionActivity, the class that inject casts this
 * to. The constructor registers a listener, so injection runs once the activity's context becomes
 * available. The Hilt component comes from an ActivityComponentManager created lazily on first
 * use, and default ViewModels are built by Hilt's activity factory.
 */
package de.selbevia.broccoli.session;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import de.selbevia.broccoli.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class BaseSessionActivity extends BaseActivity implements GeneratedComponentManager {
  /**
   * volatile for the unlocked read in getComponentManager's double check.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Keeps inject from running twice if it is called again.
   */
  private boolean injected = false;

  /**
   * Registering in the constructor puts the listener in place before the context can become
   * available.
   */
  BaseSessionActivity() {
    init();
  }

  private void init() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
        @Override
        public void onContextAvailable(Context context) {
          inject();
        }
      });
  }

  /**
   * The cast to SessionActivity throws ClassCastException for any other subclass.
   */
  protected void inject() {
    if (injected) {
      return;
    }
    injected = true;
    SessionActivity_GeneratedInjector injector = (SessionActivity_GeneratedInjector) generatedComponent();
    UnsafeCasts.unsafeCast(this);
    ((SessionActivity_GeneratedInjector) injector).injectSessionActivity(((SessionActivity)this));
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Called at most once per instance, from getComponentManager; a subclass may override it.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  // Lazily creates the component manager once, guarded by double-checked locking.
  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public GeneratedComponentManager componentManager() {
    return getComponentManager();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this);
  }

}
