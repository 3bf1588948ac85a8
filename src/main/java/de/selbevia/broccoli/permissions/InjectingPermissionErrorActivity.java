package de.selbevia.broccoli.permissions;

import android.content.Context;

import androidx.lifecycle.f0;

import de.selbevia.permission.activity.BasePermissionErrorActivity;

import g.b.c.b;

/**
 * Members are injected once a context is available, because the component cannot be reached before
 * then.
 */
abstract class InjectingPermissionErrorActivity extends BasePermissionErrorActivity implements b {
  private volatile g.b.b.c.d.a componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards against injecting twice if the listener fires again.
   */
  private boolean injected = false;

  InjectingPermissionErrorActivity() {
    super();
    init();
  }

  private void init() {
    // Members are injected once the context becomes available
    addOnContextAvailableListener(new androidx.activity.d.b() {
      @Override
      public void a(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return componentManagerInstance().generatedComponent();
  }

  public b componentManager() {
    return componentManagerInstance();
  }

  public final g.b.b.c.d.a componentManagerInstance() {
    // Double-checked locking; volatile makes the created manager visible to other threads.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected g.b.b.c.d.a createComponentManager() {
    return new g.b.b.c.d.a(this);
  }

  @Override
  public f0.b getDefaultViewModelProviderFactory() {
    return g.b.b.c.c.a.a(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      // The cast fails with ClassCastException for any subclass other than
      // BaseImplPermissionErrorActivity.
      BaseImplPermissionErrorActivity_GeneratedInjector appComponent = ((BaseImplPermissionErrorActivity_GeneratedInjector)generatedComponent());
      g.b.c.d_2.a(this);
      appComponent.injectBaseImplPermissionErrorActivity((BaseImplPermissionErrorActivity) this);
    }
  }
}
