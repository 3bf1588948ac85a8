package de.selbevia.broccoli.session;

import android.content.Context;

import androidx.lifecycle.f0;

import de.selbevia.broccoli.BaseActivity;

import g.b.c.b;

/**
 * Only SessionActivity may extend this, because inject() casts this to that class.
 */
abstract class BaseSessionActivity extends BaseActivity implements b {
  private volatile g.b.b.c.d.a componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  BaseSessionActivity() {
    // The listener is registered in the constructor, so it is in place before the context becomes
    // available and injection runs.
    init();
  }

  private void init() {
    addOnContextAvailableListener(new androidx.activity.d.b() {
        @Override
        public void a(Context context) {
          inject();
        }
      });
  }

  protected void inject() {
    // Later context callbacks do nothing once injection has run.
    if (injected) {
      return;
    }
    injected = true;
    SessionActivity_GeneratedInjector injector = (SessionActivity_GeneratedInjector) generatedComponent();
    g.b.c.d_2.a(this);
    ((SessionActivity_GeneratedInjector) injector).injectSessionActivity(((SessionActivity)this));
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  protected g.b.b.c.d.a createComponentManager() {
    return new g.b.b.c.d.a(this);
  }

  // Lazily creates the component manager once, guarded by double-checked locking.
  public final g.b.b.c.d.a getComponentManager() {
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

  @Override
  public f0.b getDefaultViewModelProviderFactory() {
    return g.b.b.c.c.a.a(this);
  }

}
