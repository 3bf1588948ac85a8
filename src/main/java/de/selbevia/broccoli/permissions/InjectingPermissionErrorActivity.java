/*
 * Base activity that owns a per-activity Hilt component manager and uses it to inject the concrete
 * error activity's fields. The manager is created lazily, under double-checked locking, on first
 * use. Injection runs from a listener registered in the constructor, which fires when the
 * activity's context becomes available, and a flag makes it happen at most once.
 */
package de.selbevia.broccoli.permissions;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import de.selbevia.permission.activity.BasePermissionErrorActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class InjectingPermissionErrorActivity extends BasePermissionErrorActivity implements GeneratedComponentManager<Object> {
  /**
   * Volatile so that a manager published inside the lock is seen fully built by threads that skip
   * the lock.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards against injecting twice if inject() is called again.
   */
  private boolean injected = false;

  InjectingPermissionErrorActivity() {
    super();
    init();
  }

  private void init() {
    // Members are injected once the context becomes available
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return componentManagerInstance().generatedComponent();
  }

  public GeneratedComponentManager<Object> componentManager() {
    return componentManagerInstance();
  }

  public final ActivityComponentManager componentManagerInstance() {
    // The first null check avoids taking the lock once the manager exists; the second stops two
    // racing threads from each creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's activity factory, so view models requested here can receive injected dependencies.
    return DefaultViewModelFactories.getActivityFactory(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      // The generated component implements the injector interface, and this cast is how the
      // activity reaches its injection method.
      BaseImplPermissionErrorActivity_GeneratedInjector appComponent = ((BaseImplPermissionErrorActivity_GeneratedInjector)generatedComponent());
      UnsafeCasts.unsafeCast(this);
      appComponent.injectBaseImplPermissionErrorActivity((BaseImplPermissionErrorActivity) this);
    }
  }
}
