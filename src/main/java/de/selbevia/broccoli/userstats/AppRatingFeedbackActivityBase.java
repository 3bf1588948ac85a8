package de.selbevia.broccoli.userstats;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import de.selbevia.broccoli.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Base for AppRatingFeedbackActivity that injects it once, when the activity first has a context.
 */
abstract class AppRatingFeedbackActivityBase extends BaseActivity implements GeneratedComponentManager {

  private volatile ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  /**
   * Guards inject() so further context callbacks do not inject again.
   */
  private boolean injected = false;

  AppRatingFeedbackActivityBase() {
    super();
    // Registered in the constructor so the listener exists before any context arrives.
    init();
  }

  // Inject as soon as a context is available
  private void init() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  public GeneratedComponentManager componentManager() {
    return activityComponentManager();
  }

  /**
   * Creates the component manager. Subclasses may override this to supply a custom one.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * Returns the generated component used to inject this activity.
   */
  @Override
  public final Object generatedComponent() {
    return activityComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this);
  }

  /**
   * Creates the generated component and performs the injection into the activity.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      // Assumes the component implements AppRatingFeedbackActivity_GeneratedInjector; the next
      // cast assumes the subclass is AppRatingFeedbackActivity.
      AppRatingFeedbackActivity_GeneratedInjector injector =
          (AppRatingFeedbackActivity_GeneratedInjector) generatedComponent();
      UnsafeCasts.unsafeCast(this);
      injector.injectAppRatingFeedbackActivity((AppRatingFeedbackActivity) this);
    }
  }

  /**
   * Lazily creates the component manager, guarded by double-checked locking.
   */
  public final ActivityComponentManager activityComponentManager() {
    // The volatile field lets this unlocked read see a fully created manager; rechecking under the
    // lock keeps creation to one.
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
