/*
 * Base activity that ties Hilt injection to the activity lifecycle. Both constructors register a
 * listener that calls inject() once a context is available. inject() asks the lazily built
 * ActivityComponentManager for its component, casts it to DeepLinkActivity_GeneratedInjector and
 * injects this instance as a DeepLinkActivity. The same manager serves generatedComponent() and
 * componentManager(), and ViewModels from the default factory come from Hilt's activity factory.
 */
package de.selbevia.broccoli.base;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class BaseInjectableActivity extends AppCompatActivity implements GeneratedComponentManager {

  /**
   * Volatile so a thread that reads a non-null value outside the lock also sees the fully built
   * manager; only getComponentManager assigns it.
   */
  private volatile ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  // Guards against injecting more than once.
  private boolean injected = false;

  BaseInjectableActivity() {
    init();
  }

  BaseInjectableActivity(int layout) {
    super(layout);
    init();
  }

  private void init() {
    // Injection happens as soon as a context is available.
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  public GeneratedComponentManager componentManager() {
    return getComponentManager();
  }

  /**
   * Overridable hook, called once under the lock on first access to the manager.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this);
  }

  /**
   * The flag is set before injecting, so a later context-available callback skips the whole block.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      DeepLinkActivity_GeneratedInjector injector = ((DeepLinkActivity_GeneratedInjector) generatedComponent());
      UnsafeCasts.unsafeCast(this);
      injector.injectDeepLinkActivity((DeepLinkActivity ) this);
    }
  }

  // Lazily creates the component manager (double-checked locking).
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
}
