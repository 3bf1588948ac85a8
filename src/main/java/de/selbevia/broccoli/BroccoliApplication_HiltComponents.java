/*
 * Declares an abstract Dagger component for each Hilt scope, from the singleton down to views; the
 * holder class itself cannot be instantiated. Each nested class implements the standard Hilt
 * component interface plus the _GeneratedInjector interfaces of the classes injected in that
 * scope, so an implementing component must provide each of their inject methods. The scopes chain
 * through builder methods: SingletonC hands out ActivityRetainedC and ServiceC builders,
 * ActivityRetainedC an ActivityC builder, ActivityC builders for FragmentC, ViewModelC and ViewC,
 * and FragmentC a builder for ViewWithFragmentC. A newly injected activity, fragment, dialog or
 * service needs its injector added to the matching class.
 */
package de.selbevia.broccoli;

import androidx.lifecycle.ViewModel;

import de.selbevia.broccoli.base.DeepLinkActivity_GeneratedInjector;
import de.selbevia.broccoli.collections.CollectionCreationActivity_GeneratedInjector;
import de.selbevia.broccoli.collections.CollectionCreationBetaDialog_GeneratedInjector;
import de.selbevia.broccoli.collections.CollectionCreationErrorDialog_GeneratedInjector;
import de.selbevia.broccoli.collections.CollectionListFragment_GeneratedInjector;
import de.selbevia.broccoli.collections.CollectionSortDialog_GeneratedInjector;
import de.selbevia.broccoli.debug.DebugActivity_GeneratedInjector;
import de.selbevia.broccoli.debug.InterceptPermissionResponseDialog_GeneratedInjector;
import de.selbevia.broccoli.feedback.FeedbackDialogFragment_GeneratedInjector;
import de.selbevia.broccoli.info.InfoDialogFragment_GeneratedInjector;
import de.selbevia.broccoli.permissions.BaseImplPermissionErrorActivity_GeneratedInjector;
import de.selbevia.broccoli.session.DeleteDataDialog_GeneratedInjector;
import de.selbevia.broccoli.session.ExamInfoDialog_GeneratedInjector;
import de.selbevia.broccoli.session.ImageActivity_GeneratedInjector;
import de.selbevia.broccoli.session.ImageFragment_GeneratedInjector;
import de.selbevia.broccoli.session.OutdatedInfoDialog_GeneratedInjector;
import de.selbevia.broccoli.session.QuestionCaseActivity_GeneratedInjector;
import de.selbevia.broccoli.session.QuestionCaseFragment_GeneratedInjector;
import de.selbevia.broccoli.session.QuestionFragment_GeneratedInjector;
import de.selbevia.broccoli.session.SessionActivity_GeneratedInjector;
import de.selbevia.broccoli.session.SessionBottomSheet_GeneratedInjector;
import de.selbevia.broccoli.session.SnippetBottomSheet_GeneratedInjector;
import de.selbevia.broccoli.session.results.CollectionResultsFragment_GeneratedInjector;
import de.selbevia.broccoli.session.results.ResultsActivity_GeneratedInjector;
import de.selbevia.broccoli.settings.InviteFriendsDialog_GeneratedInjector;
import de.selbevia.broccoli.settings.LicensesDialogFragment_GeneratedInjector;
import de.selbevia.broccoli.settings.SettingsActivity_GeneratedInjector;
import de.selbevia.broccoli.settings.SettingsFragment_GeneratedInjector;
import de.selbevia.broccoli.settings.TextSizeActivity_GeneratedInjector;
import de.selbevia.broccoli.sync.SyncService_GeneratedInjector;
import de.selbevia.broccoli.userstats.AppRatingDialog_GeneratedInjector;
import de.selbevia.broccoli.userstats.AppRatingFeedbackActivity_GeneratedInjector;
import de.selbevia.broccoli.userstats.CancelFeedbackDialog_GeneratedInjector;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Map;
import java.util.Set;

public final class BroccoliApplication_HiltComponents {
  private BroccoliApplication_HiltComponents() {
  }

  /**
   * Scope for views inside fragments; it is built from FragmentC and injects no class directly.
   */
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
  }

  /**
   * Injection scope for fragments, dialogs and bottom sheets. Injector names without an import,
   * such as ErrorDialog_GeneratedInjector, resolve to this package.
   */
  public abstract static class FragmentC implements FragmentComponent, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent,
      CollectionMenuBottomSheet_GeneratedInjector, CollectionsActivity_XidDialog_GeneratedInjector,
      ErrorDialog_GeneratedInjector, LogoutDialogFragment_GeneratedInjector,
      QuestionWebViewFragment_GeneratedInjector, SimpleDialogFragment_GeneratedInjector,
      CollectionCreationBetaDialog_GeneratedInjector, CollectionCreationErrorDialog_GeneratedInjector,
      CollectionListFragment_GeneratedInjector, CollectionSortDialog_GeneratedInjector,
      InterceptPermissionResponseDialog_GeneratedInjector, FeedbackDialogFragment_GeneratedInjector,
      InfoDialogFragment_GeneratedInjector, DeleteDataDialog_GeneratedInjector,
      ExamInfoDialog_GeneratedInjector, ImageFragment_GeneratedInjector,
      OutdatedInfoDialog_GeneratedInjector, QuestionCaseFragment_GeneratedInjector,
      QuestionFragment_GeneratedInjector, SessionBottomSheet_GeneratedInjector,
      SnippetBottomSheet_GeneratedInjector, CollectionResultsFragment_GeneratedInjector,
      InviteFriendsDialog_GeneratedInjector, LicensesDialogFragment_GeneratedInjector,
      SettingsFragment_GeneratedInjector, AppRatingDialog_GeneratedInjector,
      CancelFeedbackDialog_GeneratedInjector {
    /**
     * Gives fragments default ViewModel factory support through the FragmentEntryPoint this class
     * inherits.
     */
    @Override
    public abstract dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();

    /**
     * Builder for views attached to a fragment of this scope.
     */
    public abstract ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder();
  }

  /**
   * Scope for views attached directly to an activity; it lists no injectors.
   */
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
  }

  /**
   * Scope that holds ViewModel instances.
   */
  public abstract static class ViewModelC implements ViewModelComponent, dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    /**
     * Map from ViewModel key to its provider, read through HiltViewModelFactory's
     * ViewModelFactoriesEntryPoint.
     */
    @Override
    public abstract Map<String, javax.inject.Provider<ViewModel>> getHiltViewModelMap();
  }

  /**
   * Injection scope for activities and the parent of the fragment, ViewModel and view scopes.
   * Unimported injector names here, such as SplashActivity_GeneratedInjector, are in this package.
   */
  public abstract static class ActivityC implements dagger.hilt.android.components.ActivityComponent, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent,
      CollectionDownloadActivity_GeneratedInjector, CollectionsActivity_GeneratedInjector,
      DisclaimerActivity_GeneratedInjector, QuestionWebViewActivity_GeneratedInjector,
      SplashActivity_GeneratedInjector, DeepLinkActivity_GeneratedInjector,
      CollectionCreationActivity_GeneratedInjector, DebugActivity_GeneratedInjector,
      BaseImplPermissionErrorActivity_GeneratedInjector, ImageActivity_GeneratedInjector,
      QuestionCaseActivity_GeneratedInjector, SessionActivity_GeneratedInjector,
      ResultsActivity_GeneratedInjector, SettingsActivity_GeneratedInjector,
      TextSizeActivity_GeneratedInjector, AppRatingFeedbackActivity_GeneratedInjector {
    /**
     * Starts a FragmentC for a fragment hosted by an activity in this scope.
     */
    @Override
    public abstract dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder();

    @Override
    public abstract dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();

    /**
     * Starts a ViewModelC; getViewModelKeys below lists the ViewModel keys available to this
     * activity.
     */
    public abstract dagger.hilt.android.internal.builders.ViewModelComponentBuilder getViewModelComponentBuilder();

    public abstract Set<String> getViewModelKeys();

    /**
     * Starts a ViewC for views attached to the activity.
     */
    public abstract dagger.hilt.android.internal.builders.ViewComponentBuilder viewComponentBuilder();
  }

  /**
   * Scope that survives activity recreation on configuration change and sits between the singleton
   * and each ActivityC.
   */
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    @Override
    public abstract dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder();

    /**
     * Lifecycle of this retained scope, exposed through the retained-lifecycle entry point.
     */
    @Override
    public abstract dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle();
  }

  /**
   * Scope for services; SyncService is the only class injected here.
   */
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent, SyncService_GeneratedInjector {
  }

  /**
   * Application-wide root of the chain; through BroccoliApplication_GeneratedInjector it injects
   * the application's fields.
   */
  public abstract static class SingletonC implements dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent,
      BroccoliApplication_GeneratedInjector {
    /**
     * Starts the retained scope under which activity components are built.
     */
    @Override
    public abstract dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder();

    /**
     * Starts a ServiceC for a service.
     */
    @Override
    public abstract dagger.hilt.android.internal.builders.ServiceComponentBuilder serviceComponentBuilder();
  }
}
