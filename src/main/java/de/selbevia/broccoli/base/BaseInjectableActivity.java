package de.selbevia.broccoli.base;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import g.b.c.b;

abstract class BaseInjectableActivity extends AppCompatActivity implements b {

  private volatile g.b.b.c.d.a componentManager;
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

  /**
   * Both constructors register this listener, so injection runs once the activity has a context.
   */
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

  public b componentManager() {
    return getComponentManager();
  }

  protected g.b.b.c.d.a createComponentManager() {
    return new g.b.b.c.d.a(this);
  }

  @Override public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return g.b.b.c.c.a.a(this);
  }

  /**
   * The injected flag turns repeat calls into no-ops. The cast requires that the concrete subclass
   * is DeepLinkActivity.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      DeepLinkActivity_GeneratedInjector injector = ((DeepLinkActivity_GeneratedInjector) generatedComponent());
      g.b.c.d_2.a(this);
      injector.injectDeepLinkActivity((DeepLinkActivity ) this);
    }
  }

  // Lazily creates the component manager (double-checked locking).
  public final g.b.b.c.d.a getComponentManager() {
    // componentManager is volatile so that the unsynchronized first read sees a fully built
    // instance.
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
