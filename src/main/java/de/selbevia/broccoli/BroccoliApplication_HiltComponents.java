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

import app.hilt.component.b;
import app.hilt.component.c;
import app.hilt.component.d_2;
import app.hilt.component.e_2;
import app.hilt.component.builder.g_2;
import g.b.b.c.d.f_2;
import g.b.c.a;

import java.util.Map;
import java.util.Set;

/**
 * Holder for the nested component types only. It is never instantiated.
 */
public final class BroccoliApplication_HiltComponents {
  private BroccoliApplication_HiltComponents() {
  }

  /**
   * Component for views inside fragments, created through
   * FragmentC.viewWithFragmentComponentBuilder.
   */
  public abstract static class ViewWithFragmentC implements a {
  }

  /**
   * Each listed _GeneratedInjector interface makes the matching fragment or dialog injectable by
   * this component. An injectable fragment that is missing from this list cannot be injected.
   */
  public abstract static class FragmentC implements c, g.b.b.c.c.a.b, a,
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
    @Override
    public abstract g.b.b.c.c.a.c getHiltInternalFactoryFactory();

    public abstract g_2 viewWithFragmentComponentBuilder();
  }

  /**
   * Component for views attached directly to an activity, created through
   * ActivityC.viewComponentBuilder.
   */
  public abstract static class ViewC implements a {
  }

  /**
   * Holds the ViewModel providers, keyed by string.
   */
  public abstract static class ViewModelC implements e_2, g.b.b.c.c.c.b, a {
    @Override
    public abstract Map<String, i.a.a<ViewModel>> getHiltViewModelMap();
  }

  /**
   * Activity-level component. Its builder methods create the fragment, view and ViewModel
   * components beneath it. Every injectable activity must appear among the injector interfaces.
   */
  public abstract static class ActivityC implements g.b.b.b.a, g.b.b.c.c.a.a_2, f_2.a, a,
      CollectionDownloadActivity_GeneratedInjector, CollectionsActivity_GeneratedInjector,
      DisclaimerActivity_GeneratedInjector, QuestionWebViewActivity_GeneratedInjector,
      SplashActivity_GeneratedInjector, DeepLinkActivity_GeneratedInjector,
      CollectionCreationActivity_GeneratedInjector, DebugActivity_GeneratedInjector,
      BaseImplPermissionErrorActivity_GeneratedInjector, ImageActivity_GeneratedInjector,
      QuestionCaseActivity_GeneratedInjector, SessionActivity_GeneratedInjector,
      ResultsActivity_GeneratedInjector, SettingsActivity_GeneratedInjector,
      TextSizeActivity_GeneratedInjector, AppRatingFeedbackActivity_GeneratedInjector {
    @Override
    public abstract g.b.b.c.b.c fragmentComponentBuilder();

    @Override
    public abstract g.b.b.c.c.a.c getHiltInternalFactoryFactory();

    public abstract g.b.b.c.b.f_2 getViewModelComponentBuilder();

    /**
     * Keys of the ViewModels this activity can obtain through the map in ViewModelC.
     */
    public abstract Set<String> getViewModelKeys();

    public abstract g.b.b.c.b.e_2 viewComponentBuilder();
  }

  /**
   * Survives configuration changes and creates one ActivityC per activity instance.
   */
  public abstract static class ActivityRetainedC implements b, g.b.b.c.d.a.a_2, g.b.b.c.d.b.d_2, a {
    @Override
    public abstract g.b.b.c.b.a activityComponentBuilder();

    @Override
    public abstract g.b.b.a getActivityRetainedLifecycle();
  }

  /**
   * Only SyncService is injected at service level.
   */
  public abstract static class ServiceC implements d_2, a, SyncService_GeneratedInjector {
  }

  /**
   * Root component. The retained and service components are built from it, and it injects
   * BroccoliApplication.
   */
  public abstract static class SingletonC implements g.b.b.c.d.b.b_2, g.b.b.c.d.g_2.a, a,
      BroccoliApplication_GeneratedInjector {
    @Override
    public abstract g.b.b.c.b.b retainedComponentBuilder();

    @Override
    public abstract g.b.b.c.b.d_2 serviceComponentBuilder();
  }
}
