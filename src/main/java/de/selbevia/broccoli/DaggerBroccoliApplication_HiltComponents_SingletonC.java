/*
 * Builds and holds the application-wide object graph: lazily creates app-scoped objects, shares
 * them across every activity, fragment and service it injects, and hands out builders for the
 * narrower components nested inside it. A Builder must receive the application context module
 * before build(); all later lookups read the context through that module. Each app-scoped accessor
 * caches its object in a volatile field, so the first request builds the object and every later
 * request returns that instance. The nested retained, activity, fragment, view and service
 * components are inner classes, so their inject methods reach the same cached fields of this outer
 * instance. That lets a SessionActivity and a SyncService receive the very same backend-access
 * object.
 */
package de.selbevia.broccoli;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MemoizedSentinel;
import dagger.internal.Preconditions;

import de.selbevia.broccoli.base.DeepLinkActivity;
import de.selbevia.broccoli.collections.CollectionCreationActivity;
import de.selbevia.broccoli.collections.CollectionCreationActivity_MembersInjector;
import de.selbevia.broccoli.collections.CollectionCreationBetaDialog;
import de.selbevia.broccoli.collections.CollectionCreationErrorDialog;
import de.selbevia.broccoli.collections.CollectionListFragment;
import de.selbevia.broccoli.collections.CollectionListFragment_MembersInjector;
import de.selbevia.broccoli.collections.CollectionSortDialog;
import de.selbevia.broccoli.collections.ICollectionDownloadHelper;
import de.selbevia.broccoli.config.remote.RemoteConfigProvider;
import de.selbevia.broccoli.dagger.ActivityModule_ProvideCollectionDownloadHelperFactory;
import de.selbevia.broccoli.dagger.ActivityModule_ProvideLabValuesReaderFactory;
import de.selbevia.broccoli.dagger.ActivityModule_ProvideLogoutHelperFactory;
import de.selbevia.broccoli.dagger.ActivityModule_ProvideQuestionTimerFactory;
import de.selbevia.broccoli.dagger.ApplicationModule_ProvideApiHelperFactory;
import de.selbevia.broccoli.dagger.ApplicationModule_ProvideAppStatRepositoryFactory;
import de.selbevia.broccoli.dagger.ApplicationModule_ProvideBroccoliAnalyticsFactory;
import de.selbevia.broccoli.dagger.ApplicationModule_ProvideFileHelperFactory;
import de.selbevia.broccoli.dagger.ApplicationModule_ProvideHelpCenterFactory;
import de.selbevia.broccoli.dagger.ApplicationModule_ProvideNetworkStateFactory;
import de.selbevia.broccoli.dagger.ApplicationModule_ProvidePermissionApiClientFactory;
import de.selbevia.broccoli.dagger.ApplicationModule_ProvidePermissionCheckerFactory;
import de.selbevia.broccoli.dagger.ApplicationModule_ProvidePermissionsHelperFactory;
import de.selbevia.broccoli.dagger.ApplicationModule_ProvideProductionDatabaseHelperFactory;
import de.selbevia.broccoli.dagger.ApplicationModule_ProvideRemoteConfigFactory;
import de.selbevia.broccoli.dagger.ApplicationModule_ProvideUserStatsHelperFactory;
import de.selbevia.broccoli.dagger.ApplicationModule_ProvidesDbWriterFactory;
import de.selbevia.broccoli.dagger.FragmentModule_ProvideQuestionHelperFactory;
import de.selbevia.broccoli.dagger.FragmentModule_ProvideSettingsHelperFactory;
import de.selbevia.broccoli.dagger.NetModule_ProvideAmbossAPIFactory;
import de.selbevia.broccoli.db.IDatabaseHelper;
import de.selbevia.broccoli.debug.DebugActivity;
import de.selbevia.broccoli.debug.InterceptPermissionResponseDialog;
import de.selbevia.broccoli.debug.InterceptPermissionResponseDialog_MembersInjector;
import de.selbevia.broccoli.feedback.FeedbackDialogFragment;
import de.selbevia.broccoli.feedback.FeedbackDialogFragment_MembersInjector;
import de.selbevia.broccoli.info.InfoDialogFragment;
import de.selbevia.broccoli.net.APIProvider;
import de.selbevia.broccoli.net.AmbossAPI;
import de.selbevia.broccoli.net.BackendAccess;
import de.selbevia.broccoli.net.RestClientFactory;
import de.selbevia.broccoli.net.util.IApiHelper;
import de.selbevia.broccoli.permissions.BaseImplPermissionErrorActivity;
import de.selbevia.broccoli.permissions.BaseImplPermissionErrorActivity_MembersInjector;
import de.selbevia.broccoli.permissions.IPermissionsHelper;
import de.selbevia.broccoli.session.DbWriter;
import de.selbevia.broccoli.session.DeleteDataDialog;
import de.selbevia.broccoli.session.ExamInfoDialog;
import de.selbevia.broccoli.session.IQuestionHelper;
import de.selbevia.broccoli.session.ImageActivity;
import de.selbevia.broccoli.session.ImageActivity_MembersInjector;
import de.selbevia.broccoli.session.ImageFragment;
import de.selbevia.broccoli.session.ImageFragment_MembersInjector;
import de.selbevia.broccoli.session.OutdatedInfoDialog;
import de.selbevia.broccoli.session.QuestionCaseActivity;
import de.selbevia.broccoli.session.QuestionCaseActivity_MembersInjector;
import de.selbevia.broccoli.session.QuestionCaseFragment;
import de.selbevia.broccoli.session.QuestionCaseFragment_MembersInjector;
import de.selbevia.broccoli.session.QuestionFragment;
import de.selbevia.broccoli.session.QuestionFragment_MembersInjector;
import de.selbevia.broccoli.session.SessionActivity;
import de.selbevia.broccoli.session.SessionActivity_MembersInjector;
import de.selbevia.broccoli.session.SessionBottomSheet;
import de.selbevia.broccoli.session.SessionBottomSheet_MembersInjector;
import de.selbevia.broccoli.session.SnippetBottomSheet;
import de.selbevia.broccoli.session.results.CollectionResultsFragment;
import de.selbevia.broccoli.session.results.CollectionResultsFragment_MembersInjector;
import de.selbevia.broccoli.session.results.ResultsActivity;
import de.selbevia.broccoli.settings.ISettingsHelper;
import de.selbevia.broccoli.settings.InviteFriendsDialog;
import de.selbevia.broccoli.settings.InviteFriendsDialog_MembersInjector;
import de.selbevia.broccoli.settings.LicensesDialogFragment;
import de.selbevia.broccoli.settings.SettingsActivity;
import de.selbevia.broccoli.settings.SettingsFragment;
import de.selbevia.broccoli.settings.SettingsFragment_MembersInjector;
import de.selbevia.broccoli.settings.TextSizeActivity;
import de.selbevia.broccoli.sync.SyncService;
import de.selbevia.broccoli.sync.SyncService_MembersInjector;
import de.selbevia.broccoli.userstats.AppRatingDialog;
import de.selbevia.broccoli.userstats.AppRatingDialog_MembersInjector;
import de.selbevia.broccoli.userstats.AppRatingFeedbackActivity;
import de.selbevia.broccoli.userstats.AppRatingFeedbackActivity_MembersInjector;
import de.selbevia.broccoli.userstats.CancelFeedbackDialog;
import de.selbevia.broccoli.userstats.IUserStatsHelper;
import de.selbevia.broccoli.userstats.UserAppStatsRepository;
import de.selbevia.broccoli.utils.NetworkStateProvider;
import de.selbevia.permission.PermissionApiClient;
import de.selbevia.permission.PermissionChecks;

import javax.inject.Provider;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public final class DaggerBroccoliApplication_HiltComponents_SingletonC extends BroccoliApplication_HiltComponents.SingletonC {
  /**
   * Sole constructor input; every provideApplication and provideContext call below reads the
   * context out of this module, so the graph cannot be built without it.
   */
  private final ApplicationContextModule applicationContextModule;

  /**
   * Holds a MemoizedSentinel until the first broccoliAnalytics() call replaces it with the real
   * object. The sentinel doubles as the lock, so each cached field has its own monitor, and the
   * field is typed Object so it can hold either one.
   */
  private volatile Object broccoliAnalytics = new MemoizedSentinel();

  private volatile Object ambossAPI = new MemoizedSentinel();

  /**
   * Null until first use; unlike the sentinel-guarded fields, it is filled without a lock, so two
   * threads racing on the first call can each construct one, and the later write wins.
   */
  private volatile APIProvider aPIProvider;

  private volatile Object iPermissionsHelper = new MemoizedSentinel();

  /**
   * Same unlocked null-check caching as aPIProvider: the first caller stores the object it built,
   * later callers reuse it, and concurrent first callers may each build their own.
   */
  private volatile BroccoliConfig broccoliConfig;

  private volatile Object networkStateProvider = new MemoizedSentinel();

  private volatile Object remoteConfigProvider = new MemoizedSentinel();

  private volatile Object userAppStatsRepository = new MemoizedSentinel();

  private volatile Object iUserStatsHelper = new MemoizedSentinel();

  private volatile Object iDatabaseHelper = new MemoizedSentinel();

  private volatile Object backendAccess = new MemoizedSentinel();

  private volatile Object helpCenter = new MemoizedSentinel();

  private volatile Object dbWriter = new MemoizedSentinel();

  /**
   * Private, so instances come only from Builder.build(); the constructor stores the module and
   * builds nothing up front, because every dependency is created on its first request.
   */
  private DaggerBroccoliApplication_HiltComponents_SingletonC(
      ApplicationContextModule applicationContextModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;
  }

  /**
   * Entry point for building the graph: call applicationContextModule(...) and then build(), or
   * build() throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Fills the application's injected fields by delegating to injectBroccoliApplication2, which
   * fixes the order in which the singletons are created.
   */
  @Override
  public void injectBroccoliApplication(BroccoliApplication broccoliApplication) {
    injectBroccoliApplication2(broccoliApplication);
  }

  /**
   * Returns a fresh builder on every call; each retained component built from it gets its own
   * lifecycle object while still sharing this component's singletons.
   */
  @Override
  public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedComponentBuilder();
  }

  /**
   * Returns a fresh builder per call; the caller must pass a Service through service() before
   * build().
   */
  @Override
  public dagger.hilt.android.internal.builders.ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceComponentBuilder();
  }

  /**
   * Double-checked lazy init: an unlocked read first, and only if it still sees the sentinel does
   * it lock and read again. For example, two threads calling together both see the sentinel, one
   * enters the lock and builds the object, and the other then enters, re-reads the field, finds
   * the real object and skips construction.
   */
  private BroccoliAnalytics broccoliAnalytics() {
    Object local = broccoliAnalytics;
    if (local instanceof MemoizedSentinel) {
      // Locks on the sentinel object held in this one field, so building this singleton never
      // blocks callers that are building a different one.
      synchronized (local) {
        // Re-read under the lock: another thread may have stored the real object between the first
        // check and acquiring the monitor.
        local = broccoliAnalytics;
        if (local instanceof MemoizedSentinel) {
          local = ApplicationModule_ProvideBroccoliAnalyticsFactory.provideBroccoliAnalytics(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule));
          // DoubleCheck.reentrantCheck throws IllegalStateException if the field was filled with a
          // different object while this provider ran, which happens when a provider cycle
          // re-enters this accessor.
          DoubleCheck.reentrantCheck(broccoliAnalytics, local);
          broccoliAnalytics = local;
        }
      }
    }
    return (BroccoliAnalytics) local;
  }

  /**
   * Cached API object built from aPIProvider(); the first call here can also trigger creation of
   * the provider, a RestClientFactory and the config object.
   */
  private AmbossAPI ambossAPI() {
    Object local = ambossAPI;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = ambossAPI;
        if (local instanceof MemoizedSentinel) {
          // Calls aPIProvider() while holding this field's lock, so the provider and config get
          // built inside this critical section if they do not exist yet.
          local = NetModule_ProvideAmbossAPIFactory.provideAmbossAPI(aPIProvider());
          DoubleCheck.reentrantCheck(ambossAPI, local);
          ambossAPI = local;
        }
      }
    }
    return (AmbossAPI) local;
  }

  /**
   * Single-check cache: reads the volatile field once, builds on null and writes back, with no
   * lock and no reentrancy check.
   */
  private APIProvider aPIProvider() {
    APIProvider result = aPIProvider;
    if (result == null) {
      // restClientFactory() is reached only on this null path, so once the provider is cached no
      // further RestClientFactory is built through it.
      result = new APIProvider(restClientFactory());
      aPIProvider = result;
    }
    return result;
  }

  /**
   * Not cached: each call builds a new RestClientFactory from the application and the cached
   * config object.
   */
  private RestClientFactory restClientFactory() {
    return new RestClientFactory(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule), broccoliConfig());
  }

  /**
   * Built from the application context alone and cached with the same unlocked null check as
   * aPIProvider; later read by restClientFactory() and by the permission-response dialog.
   */
  private BroccoliConfig broccoliConfig() {
    BroccoliConfig result = broccoliConfig;
    if (result == null) {
      result = new BroccoliConfig(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule));
      broccoliConfig = result;
    }
    return result;
  }

  /**
   * The first call builds a deep chain. permissionChecks() calls permissionApiClient(), which
   * needs the API object (and so the provider, rest client factory and config) plus analytics;
   * only the final helper is cached here.
   */
  private IPermissionsHelper iPermissionsHelper() {
    Object local = iPermissionsHelper;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = iPermissionsHelper;
        if (local instanceof MemoizedSentinel) {
          // permissionChecks() runs only while this field still holds the sentinel, so after the
          // first success no more PermissionChecks or PermissionApiClient objects are requested
          // through this path.
          local = ApplicationModule_ProvidePermissionsHelperFactory.providePermissionsHelper(permissionChecks());
          DoubleCheck.reentrantCheck(iPermissionsHelper, local);
          iPermissionsHelper = local;
        }
      }
    }
    return (IPermissionsHelper) local;
  }

  /**
   * Not cached: each call asks the module for PermissionChecks, and this class only calls it from
   * inside iPermissionsHelper's first build.
   */
  private PermissionChecks permissionChecks() {
    return ApplicationModule_ProvidePermissionCheckerFactory.providePermissionChecker(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule), permissionApiClient());
  }

  /**
   * Not cached itself, but its API and analytics arguments are the cached singletons, so every
   * client built here shares those two objects.
   */
  private PermissionApiClient permissionApiClient() {
    return ApplicationModule_ProvidePermissionApiClientFactory.providePermissionApiClient(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule), ambossAPI(), broccoliAnalytics());
  }

  /**
   * Needs the application plus three other singletons; each is fetched through its own cached
   * accessor, so building this helper may first build the network state, remote config and stats
   * repository.
   */
  private IUserStatsHelper iUserStatsHelper() {
    Object local = iUserStatsHelper;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = iUserStatsHelper;
        if (local instanceof MemoizedSentinel) {
          local = ApplicationModule_ProvideUserStatsHelperFactory.provideUserStatsHelper(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule), networkStateProvider(), remoteConfigProvider(), userAppStatsRepository());
          DoubleCheck.reentrantCheck(iUserStatsHelper, local);
          iUserStatsHelper = local;
        }
      }
    }
    return (IUserStatsHelper) local;
  }

  /**
   * App-wide network state object built from the application context and cached by the same
   * double-checked pattern.
   */
  private NetworkStateProvider networkStateProvider() {
    Object local = networkStateProvider;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = networkStateProvider;
        if (local instanceof MemoizedSentinel) {
          local = ApplicationModule_ProvideNetworkStateFactory.provideNetworkState(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule));
          DoubleCheck.reentrantCheck(networkStateProvider, local);
          networkStateProvider = local;
        }
      }
    }
    return (NetworkStateProvider) local;
  }

  /**
   * The only provider here that takes no arguments; it is still cached, so the whole graph shares
   * one remote config object.
   */
  private RemoteConfigProvider remoteConfigProvider() {
    Object local = remoteConfigProvider;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = remoteConfigProvider;
        if (local instanceof MemoizedSentinel) {
          local = ApplicationModule_ProvideRemoteConfigFactory.provideRemoteConfig();
          DoubleCheck.reentrantCheck(remoteConfigProvider, local);
          remoteConfigProvider = local;
        }
      }
    }
    return (RemoteConfigProvider) local;
  }

  /**
   * Shared by the stats helper, the app-rating screens and questionHelper(); because the object is
   * cached, they all see the same instance.
   */
  private UserAppStatsRepository userAppStatsRepository() {
    Object local = userAppStatsRepository;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = userAppStatsRepository;
        if (local instanceof MemoizedSentinel) {
          local = ApplicationModule_ProvideAppStatRepositoryFactory.provideAppStatRepository(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule));
          DoubleCheck.reentrantCheck(userAppStatsRepository, local);
          userAppStatsRepository = local;
        }
      }
    }
    return (UserAppStatsRepository) local;
  }

  /**
   * Built from the application and a fresh iApiHelper() result; only the database helper itself is
   * cached, so the api helper used here comes from a separate provider call from the one
   * backendAccess() passes directly.
   */
  private IDatabaseHelper iDatabaseHelper() {
    Object local = iDatabaseHelper;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = iDatabaseHelper;
        if (local instanceof MemoizedSentinel) {
          local = ApplicationModule_ProvideProductionDatabaseHelperFactory.provideProductionDatabaseHelper(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule), iApiHelper());
          DoubleCheck.reentrantCheck(iDatabaseHelper, local);
          iDatabaseHelper = local;
        }
      }
    }
    return (IDatabaseHelper) local;
  }

  /**
   * Not cached: every call goes back to the module, so the database helper and backendAccess()
   * each receive the result of their own call.
   */
  private IApiHelper iApiHelper() {
    return ApplicationModule_ProvideApiHelperFactory.provideApiHelper(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule));
  }

  /**
   * The most widely injected singleton. It is built from the plain context rather than the
   * application provider, plus the cached database helper and API provider, a file helper
   * requested fresh from the module, and another iApiHelper() result.
   */
  private BackendAccess backendAccess() {
    Object local = backendAccess;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = backendAccess;
        if (local instanceof MemoizedSentinel) {
          // iDatabaseHelper() and aPIProvider() are called while this field's lock is held, so the
          // first backendAccess() call may build the database helper, provider, rest client
          // factory and config all at once.
          local = new BackendAccess(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), iDatabaseHelper(), aPIProvider(), ApplicationModule_ProvideFileHelperFactory.provideFileHelper(), iApiHelper());
          DoubleCheck.reentrantCheck(backendAccess, local);
          backendAccess = local;
        }
      }
    }
    return (BackendAccess) local;
  }

  /**
   * Cached object built only from the analytics singleton; it is injected into the collections,
   * rating feedback and permission error screens and into settingsHelper().
   */
  private HelpCenter helpCenter() {
    Object local = helpCenter;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = helpCenter;
        if (local instanceof MemoizedSentinel) {
          local = ApplicationModule_ProvideHelpCenterFactory.provideHelpCenter(broccoliAnalytics());
          DoubleCheck.reentrantCheck(helpCenter, local);
          helpCenter = local;
        }
      }
    }
    return (HelpCenter) local;
  }

  /**
   * The first call also forces iPermissionsHelper(), and with it the whole API and permission
   * chain, because the writer is built from the application and the permissions helper.
   */
  private DbWriter dbWriter() {
    Object local = dbWriter;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = dbWriter;
        if (local instanceof MemoizedSentinel) {
          local = ApplicationModule_ProvidesDbWriterFactory.providesDbWriter(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule), iPermissionsHelper());
          DoubleCheck.reentrantCheck(dbWriter, local);
          dbWriter = local;
        }
      }
    }
    return (DbWriter) local;
  }

  /**
   * Injection order decides construction order: analytics first, then the permissions helper
   * (which builds the API stack and reuses the analytics), then the stats helper and finally
   * backend access, which reuses the API provider already cached.
   */
  private BroccoliApplication injectBroccoliApplication2(BroccoliApplication instance) {
    BroccoliApplication_MembersInjector.injectBroccoliAnalytics(instance, broccoliAnalytics());
    BroccoliApplication_MembersInjector.injectPermissionsHelper(instance, iPermissionsHelper());
    BroccoliApplication_MembersInjector.injectIUserStatsHelper(instance, iUserStatsHelper());
    BroccoliApplication_MembersInjector.injectBackendAccess(instance, backendAccess());
    return instance;
  }

  /**
   * Collects the one required module; a Builder can only be obtained through the component's
   * builder() method.
   */
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on null, so a missing module fails
     * here rather than at a later lookup.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Preconditions.checkBuilderRequirement throws IllegalStateException when
     * applicationContextModule(...) was never called.
     */
    public BroccoliApplication_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new DaggerBroccoliApplication_HiltComponents_SingletonC(applicationContextModule);
    }
  }

  /**
   * Each build() call returns a new ActivityRetainedComponent with its own lifecycle object.
   */
  private final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
    /**
     * Captures no state, so any number of retained components can be built, each sharing the outer
     * singletons.
     */
    @Override
    public BroccoliApplication_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedComponent();
    }
  }

  /**
   * Holds the Service between service() and build(); each builder is meant for one component.
   */
  private final class ServiceComponentBuilder implements dagger.hilt.android.internal.builders.ServiceComponentBuilder {
    private Service service;

    /**
     * Interface entry point that just funnels into withService so the null check lives in one
     * place.
     */
    @Override
    public dagger.hilt.android.internal.builders.ServiceComponentBuilder service(Service service) {
      withService(service);
      return this;
    }

    /**
     * Throws IllegalStateException unless service() was called with a Service first. The service is
     * passed on, but ServiceComponent keeps no reference to it.
     */
    @Override
    public BroccoliApplication_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceComponent(service);
    }

    /**
     * Rejects null with NullPointerException; calling it again replaces the stored service.
     */
    public ServiceComponentBuilder withService(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }
  }

  /**
   * Retained scope between the singleton graph and individual activities; its only state is the
   * lazily created lifecycle object, while injections still come from the outer singletons.
   */
  private final class ActivityRetainedComponent extends BroccoliApplication_HiltComponents.ActivityRetainedC {
    /**
     * Sentinel until first use, then the lifecycle object; it is per retained component, not
     * app-wide, because the field belongs to this inner instance.
     */
    private volatile Object lifecycle = new MemoizedSentinel();

    /**
     * New builder on every call; the activity must be supplied before build().
     */
    @Override
    public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityComponentBuilder();
    }

    /**
     * Casts the Object returned by lifecycle(); the cast holds because lifecycle() only ever
     * stores the result of ActivityRetainedComponentManager_Lifecycle_Factory.newInstance().
     */
    @Override
    public dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return (dagger.hilt.android.ActivityRetainedLifecycle) lifecycle();
    }

    /**
     * Same double-checked pattern as the singleton accessors, but scoped to this retained
     * component: two retained components each get their own lifecycle object.
     */
    private Object lifecycle() {
      Object local = lifecycle;
      if (local instanceof MemoizedSentinel) {
        synchronized (local) {
          local = lifecycle;
          if (local instanceof MemoizedSentinel) {
            local = dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
            DoubleCheck.reentrantCheck(lifecycle, local);
            lifecycle = local;
          }
        }
      }
      return local;
    }

    /**
     * Holds the Activity until build(); activity() and withActivity() both go through the same
     * null check.
     */
    private final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
      private Activity activity;

      @Override
      public dagger.hilt.android.internal.builders.ActivityComponentBuilder activity(Activity activity) {
        withActivity(activity);
        return this;
      }

      public ActivityComponentBuilder withActivity(Activity activity) {
        this.activity = Preconditions.checkNotNull(activity);
        return this;
      }

      /**
       * Throws IllegalStateException unless activity() or withActivity() set a non-null activity first.
       */
      @Override
      public BroccoliApplication_HiltComponents.ActivityC build() {
        Preconditions.checkBuilderRequirement(activity, Activity.class);
        return new ActivityComponent(activity);
      }
    }

    /**
     * Holds the SavedStateHandle required before build(); a new instance is created for each
     * factory request and each getViewModelComponentBuilder() call.
     */
    private final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
      private SavedStateHandle savedStateHandle;

      @Override
      public dagger.hilt.android.internal.builders.ViewModelComponentBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
        withSavedStateHandle(savedStateHandle);
        return this;
      }

      /**
       * Throws IllegalStateException if no handle was set; the handle is then handed to a
       * component that keeps no reference to it.
       */
      @Override
      public BroccoliApplication_HiltComponents.ViewModelC build() {
        Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
        return new ViewModelComponent(savedStateHandle);
      }

      public ViewModelComponentBuilder withSavedStateHandle(SavedStateHandle savedStateHandle) {
        this.savedStateHandle = Preconditions.checkNotNull(savedStateHandle);
        return this;
      }
    }

    /**
     * Carries no bindings: the handle is accepted and discarded, and the view-model map it reports
     * is empty.
     */
    private final class ViewModelComponent extends BroccoliApplication_HiltComponents.ViewModelC {
      private ViewModelComponent(SavedStateHandle savedStateHandleParam) {
      }

      /**
       * Empty map, so no view model is registered for lookup by class name through this component.
       */
      @Override
      public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
        return Collections.<String, Provider<ViewModel>>emptyMap();
      }
    }

    /**
     * The activity passed in is not stored; injected members come from the outer singletons or
     * from providers called on each injection.
     */
    private final class ActivityComponent extends BroccoliApplication_HiltComponents.ActivityC {
      private ActivityComponent(Activity activity) {
      }

      /**
       * Built anew on each call from the application, empty key sets and a fresh
       * ViewModelComponentBuilder; with the sets empty, no view model is routed through the
       * component's map.
       */
      @Override
      public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule), Collections.emptySet(),
            new ViewModelComponentBuilder(), Collections.emptySet(), Collections.emptySet());
      }

      @Override
      public dagger.hilt.android.internal.builders.ViewModelComponentBuilder getViewModelComponentBuilder() {
        return new ViewModelComponentBuilder();
      }

      /**
       * Empty, matching the empty map in ViewModelComponent, so both report that no view models
       * are keyed here.
       */
      @Override
      public Set<String> getViewModelKeys() {
        return Collections.emptySet();
      }

      /**
       * Each public inject method forwards to a private helper that writes the fields through that
       * type's MembersInjector; activities with empty bodies receive nothing from this graph.
       */
      @Override
      public void injectAppRatingFeedbackActivity(AppRatingFeedbackActivity appRatingFeedback) {
        injectAppRatingFeedback(appRatingFeedback);
      }

      @Override
      public void injectCollectionCreationActivity(CollectionCreationActivity collectionCreation) {
        injectCollectionCreation(collectionCreation);
      }

      @Override
      public void injectCollectionDownloadActivity(CollectionDownloadActivity collectionDownload) {
        injectCollectionDownload(collectionDownload);
      }

      @Override
      public void injectCollectionsActivity(CollectionsActivity collectionsActivity) {
        injectCollections(collectionsActivity);
      }

      /**
       * Empty body: DebugActivity has nothing to inject here, so calling this has no effect.
       */
      @Override
      public void injectDebugActivity(DebugActivity debugActivity) {
      }

      @Override
      public void injectDeepLinkActivity(DeepLinkActivity deepLinkActivity) {
      }

      @Override
      public void injectDisclaimerActivity(DisclaimerActivity disclaimerActivity) {
        injectDisclaimer(disclaimerActivity);
      }

      @Override
      public void injectImageActivity(ImageActivity imageActivity) {
        injectImage(imageActivity);
      }

      @Override
      public void injectQuestionCaseActivity(QuestionCaseActivity questionCaseActivity) {
        injectQuestionCase(questionCaseActivity);
      }

      @Override
      public void injectQuestionWebViewActivity(QuestionWebViewActivity questionWebViewActivity) {
        injectQuestionWebView(questionWebViewActivity);
      }

      /**
       * Empty body: ResultsActivity receives no members from this component.
       */
      @Override
      public void injectResultsActivity(ResultsActivity resultsActivity) {
      }

      @Override
      public void injectSessionActivity(SessionActivity sessionActivity) {
        injectSession(sessionActivity);
      }

      @Override
      public void injectSettingsActivity(SettingsActivity settingsActivity) {
      }

      @Override
      public void injectSplashActivity(SplashActivity splashActivity) {
        injectSplash(splashActivity);
      }

      @Override
      public void injectTextSizeActivity(TextSizeActivity textSizeActivity) {
      }

      @Override
      public void injectBaseImplPermissionErrorActivity(BaseImplPermissionErrorActivity baseImplPermissionErrorActivity) {
        injectBaseImplPermissionError(baseImplPermissionErrorActivity);
      }

      @Override
      public dagger.hilt.android.internal.builders.ViewComponentBuilder viewComponentBuilder() {
        return new ViewComponentBuilder();
      }

      @Override
      public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
        return new FragmentComponentBuilder();
      }

      /**
       * Gets a freshly provided download helper plus the shared backend access; the helper is not
       * cached, so each injection creates its own.
       */
      private CollectionDownloadActivity injectCollectionDownload(
          CollectionDownloadActivity instance) {
        CollectionDownloadActivity_MembersInjector.injectCollectionDownloadHelper(instance, collectionDownloadHelper());
        CollectionDownloadActivity_MembersInjector.injectBackendAccess(instance, backendAccess());
        return instance;
      }

      /**
       * Receives five singletons; the first injection can trigger the full chain of backend
       * access, database, permissions, help center and analytics construction.
       */
      private CollectionsActivity injectCollections(CollectionsActivity instance) {
        CollectionsActivity_MembersInjector.injectBackendAccess(instance, backendAccess());
        CollectionsActivity_MembersInjector.injectDatabaseHelper(instance, iDatabaseHelper());
        CollectionsActivity_MembersInjector.injectPermissionsHelper(instance, iPermissionsHelper());
        CollectionsActivity_MembersInjector.injectHelpCenter(instance, helpCenter());
        CollectionsActivity_MembersInjector.injectBroccoliAnalytics(instance, broccoliAnalytics());
        return instance;
      }

      private SessionActivity injectSession(SessionActivity instance) {
        SessionActivity_MembersInjector.injectDatabaseHelper(instance, iDatabaseHelper());
        SessionActivity_MembersInjector.injectPermissionsHelper(instance, iPermissionsHelper());
        SessionActivity_MembersInjector.injectBroccoliAnalytics(instance, broccoliAnalytics());
        return instance;
      }

      /**
       * The timer comes straight from ActivityModule_ProvideQuestionTimerFactory on each
       * injection, so each image activity instance gets its own timer, while the db writer and
       * analytics are shared.
       */
      private ImageActivity injectImage(ImageActivity instance) {
        ImageActivity_MembersInjector.injectDbWriter(instance, dbWriter());
        ImageActivity_MembersInjector.injectTimer(instance, ActivityModule_ProvideQuestionTimerFactory.provideQuestionTimer());
        ImageActivity_MembersInjector.injectBroccoliAnalytics(instance, broccoliAnalytics());
        return instance;
      }

      /**
       * Same writer and timer setup as ImageActivity but without analytics; the timer again comes
       * from a separate provider call for each activity.
       */
      private QuestionWebViewActivity injectQuestionWebView(QuestionWebViewActivity instance) {
        QuestionWebViewActivity_MembersInjector.injectDbWriter(instance, dbWriter());
        QuestionWebViewActivity_MembersInjector.injectTimer(instance, ActivityModule_ProvideQuestionTimerFactory.provideQuestionTimer());
        return instance;
      }

      /**
       * Lab values reader and timer are both requested fresh on every injection; only the db
       * writer is shared across the app.
       */
      private QuestionCaseActivity injectQuestionCase(QuestionCaseActivity instance) {
        QuestionCaseActivity_MembersInjector.injectLabValuesReader(instance, ActivityModule_ProvideLabValuesReaderFactory.provideLabValuesReader());
        QuestionCaseActivity_MembersInjector.injectTimer(instance, ActivityModule_ProvideQuestionTimerFactory.provideQuestionTimer());
        QuestionCaseActivity_MembersInjector.injectDbWriter(instance, dbWriter());
        return instance;
      }

      private DisclaimerActivity injectDisclaimer(DisclaimerActivity instance) {
        DisclaimerActivity_MembersInjector.injectBroccoliAnalytics(instance, broccoliAnalytics());
        return instance;
      }

      private CollectionCreationActivity injectCollectionCreation(
          CollectionCreationActivity instance) {
        CollectionCreationActivity_MembersInjector.injectBackendAccess(instance, backendAccess());
        CollectionCreationActivity_MembersInjector.injectBroccoliAnalytics(instance, broccoliAnalytics());
        return instance;
      }

      /**
       * The first injection here can be the one that builds backend access and everything it
       * depends on.
       */
      private SplashActivity injectSplash(SplashActivity instance) {
        SplashActivity_MembersInjector.injectBackendAccess(instance, backendAccess());
        SplashActivity_MembersInjector.injectBroccoliAnalytics(instance, broccoliAnalytics());
        return instance;
      }

      private AppRatingFeedbackActivity injectAppRatingFeedback(AppRatingFeedbackActivity instance) {
        AppRatingFeedbackActivity_MembersInjector.injectHelpCenter(instance, helpCenter());
        AppRatingFeedbackActivity_MembersInjector.injectBroccoliAnalytics(instance, broccoliAnalytics());
        AppRatingFeedbackActivity_MembersInjector.injectUserAppStatsRepository(instance, userAppStatsRepository());
        return instance;
      }

      /**
       * Backend access, help center and analytics are all cached singletons, so this screen shares
       * them with the activities above.
       */
      private BaseImplPermissionErrorActivity injectBaseImplPermissionError(
          BaseImplPermissionErrorActivity instance) {
        BaseImplPermissionErrorActivity_MembersInjector.injectBackendAccess(instance, backendAccess());
        BaseImplPermissionErrorActivity_MembersInjector.injectHelpCenter(instance, helpCenter());
        BaseImplPermissionErrorActivity_MembersInjector.injectBroccoliAnalytics(instance, broccoliAnalytics());
        return instance;
      }

      /**
       * Not cached: each call asks the module for a new helper, built from four shared singletons;
       * both CollectionDownloadActivity and CollectionListFragment call it.
       */
      private ICollectionDownloadHelper collectionDownloadHelper() {
        return ActivityModule_ProvideCollectionDownloadHelperFactory.provideCollectionDownloadHelper(backendAccess(), iDatabaseHelper(), iPermissionsHelper(), broccoliAnalytics());
      }

      /**
       * Holds the View until build(); unlike the other builders it does the null check inline in
       * view().
       */
      private final class ViewComponentBuilder implements dagger.hilt.android.internal.builders.ViewComponentBuilder {
        private View view;

        @Override
        public dagger.hilt.android.internal.builders.ViewComponentBuilder view(View view) {
          this.view = Preconditions.checkNotNull(view);
          return this;
        }

        @Override
        public BroccoliApplication_HiltComponents.ViewC build() {
          Preconditions.checkBuilderRequirement(view, View.class);
          return new ViewComponent(view);
        }
      }

      /**
       * Keeps no state and exposes no bindings of its own.
       */
      private final class ViewComponent extends BroccoliApplication_HiltComponents.ViewC {
        private ViewComponent(View viewParam) {
        }
      }

      /**
       * A new builder per fragmentComponentBuilder() call; it needs a Fragment before build().
       */
      private final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
        private Fragment fragment;

        @Override
        public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragment(Fragment fragment) {
          withFragment(fragment);
          return this;
        }

        @Override
        public BroccoliApplication_HiltComponents.FragmentC build() {
          Preconditions.checkBuilderRequirement(fragment, Fragment.class);
          return new FragmentComponent(fragment);
        }

        public FragmentComponentBuilder withFragment(Fragment fragment) {
          this.fragment = Preconditions.checkNotNull(fragment);
          return this;
        }
      }

      /**
       * Keeps the fragment because questionHelper() and settingsHelper() pass it to their
       * providers; all other members come from the outer singletons.
       */
      private final class FragmentComponent extends BroccoliApplication_HiltComponents.FragmentC {
        private final Fragment fragment;

        private FragmentComponent(Fragment fragmentParam) {
          this.fragment = fragmentParam;
        }

        @Override
        public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
          // Defers to the enclosing activity component, so fragments get the same empty view-model
          // setup, built freshly on each call.
          return ActivityComponent.this.getHiltInternalFactoryFactory();
        }

        @Override
        public dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
          return new ViewWithFragmentComponentBuilder();
        }

        @Override
        public void injectAppRatingDialog(AppRatingDialog appRatingDialog) {
          injectAppRating(appRatingDialog);
        }

        /**
         * Empty body: this dialog type has no members supplied by the graph.
         */
        @Override
        public void injectCancelFeedbackDialog(CancelFeedbackDialog cancelFeedbackDialog) {
        }

        @Override
        public void injectCollectionCreationBetaDialog(
            CollectionCreationBetaDialog collectionCreationBetaDialog) {
        }

        @Override
        public void injectCollectionCreationErrorDialog(
            CollectionCreationErrorDialog collectionCreationErrorDialog) {
        }

        @Override
        public void injectCollectionListFragment(CollectionListFragment collectionListFragment) {
          injectCollectionList(collectionListFragment);
        }

        @Override
        public void injectCollectionMenuBottomSheet(
            CollectionMenuBottomSheet collectionMenuBottomSheet) {
        }

        @Override
        public void injectCollectionResultsFragment(
            CollectionResultsFragment collectionResultsFragment) {
          injectCollectionResults(collectionResultsFragment);
        }

        @Override
        public void injectCollectionSortDialog(CollectionSortDialog collectionSortDialog) {
        }

        @Override
        public void injectCollectionsActivity_XidDialog(
            CollectionsActivity.XidDialog collectionsActivity_XidDialog) {
        }

        @Override
        public void injectDeleteDataDialog(DeleteDataDialog deleteDataDialog) {
        }

        @Override
        public void injectErrorDialog(ErrorDialog errorDialog) {
          injectError(errorDialog);
        }

        @Override
        public void injectExamInfoDialog(ExamInfoDialog examInfoDialog) {
        }

        @Override
        public void injectFeedbackDialogFragment(FeedbackDialogFragment feedbackDialogFragment) {
          injectFeedbackDialog(feedbackDialogFragment);
        }

        @Override
        public void injectImageFragment(ImageFragment imageFragment) {
          injectImageFragment2(imageFragment);
        }

        @Override
        public void injectInfoDialogFragment(InfoDialogFragment infoDialogFragment) {
        }

        @Override
        public void injectInterceptPermissionResponseDialog(
            InterceptPermissionResponseDialog interceptPermissionResponseDialog) {
          injectInterceptPermission(interceptPermissionResponseDialog);
        }

        @Override
        public void injectInviteFriendsDialog(InviteFriendsDialog inviteFriendsDialog) {
          injectInviteFriends(inviteFriendsDialog);
        }

        @Override
        public void injectLicensesDialogFragment(LicensesDialogFragment licensesDialogFragment) {
        }

        @Override
        public void injectLogoutDialogFragment(LogoutDialogFragment logoutDialogFragment) {
          injectLogout(logoutDialogFragment);
        }

        @Override
        public void injectOutdatedInfoDialog(OutdatedInfoDialog outdatedInfoDialog) {
        }

        @Override
        public void injectQuestionCaseFragment(QuestionCaseFragment questionCaseFragment) {
          injectQuestionCaseFragment2(questionCaseFragment);
        }

        @Override
        public void injectQuestionFragment(QuestionFragment questionFragment) {
          injectQuestion(questionFragment);
        }

        @Override
        public void injectQuestionWebViewFragment(QuestionWebViewFragment questionWebViewFragment) {
        }

        @Override
        public void injectSessionBottomSheet(SessionBottomSheet sessionBottomSheet) {
          injectSessionBottomSheet2(sessionBottomSheet);
        }

        @Override
        public void injectSettingsFragment(SettingsFragment settingsFragment) {
          injectSettings(settingsFragment);
        }

        @Override
        public void injectSimpleDialogFragment(SimpleDialogFragment simpleDialogFragment) {
        }

        @Override
        public void injectSnippetBottomSheet(SnippetBottomSheet snippetBottomSheet) {
        }

        /**
         * Only analytics is injected, and it is the app-wide instance.
         */
        private InviteFriendsDialog injectInviteFriends(InviteFriendsDialog instance) {
          InviteFriendsDialog_MembersInjector.injectBroccoliAnalytics(instance, broccoliAnalytics());
          return instance;
        }

        /**
         * Three singletons; the stats repository is the same object AppRatingFeedbackActivity
         * receives, so state written by one is visible to the other.
         */
        private AppRatingDialog injectAppRating(AppRatingDialog instance) {
          AppRatingDialog_MembersInjector.injectUserAppStatsRepository(instance, userAppStatsRepository());
          AppRatingDialog_MembersInjector.injectRemoteConfigProvider(instance, remoteConfigProvider());
          AppRatingDialog_MembersInjector.injectBroccoliAnalytics(instance, broccoliAnalytics());
          return instance;
        }

        /**
         * The only injection site that reads the config object directly; it also gets the shared
         * permissions helper and backend access.
         */
        private InterceptPermissionResponseDialog injectInterceptPermission(
            InterceptPermissionResponseDialog instance) {
          InterceptPermissionResponseDialog_MembersInjector.injectConfig(instance, broccoliConfig());
          InterceptPermissionResponseDialog_MembersInjector.injectPermissionsHelper(instance, iPermissionsHelper());
          InterceptPermissionResponseDialog_MembersInjector.injectBackendAccess(instance, backendAccess());
          return instance;
        }

        /**
         * The helper comes from questionHelper(), which is built anew for each fragment from that
         * fragment and several singletons.
         */
        private QuestionFragment injectQuestion(QuestionFragment instance) {
          QuestionFragment_MembersInjector.injectBroccoliAnalytics(instance, broccoliAnalytics());
          QuestionFragment_MembersInjector.injectHelper(instance, questionHelper());
          QuestionFragment_MembersInjector.injectPermissionsManager(instance, iPermissionsHelper());
          return instance;
        }

        /**
         * Both members are cached singletons shared with the activities.
         */
        private CollectionResultsFragment injectCollectionResults(CollectionResultsFragment instance) {
          CollectionResultsFragment_MembersInjector.injectBackendAccess(instance, backendAccess());
          CollectionResultsFragment_MembersInjector.injectBroccoliAnalytics(instance, broccoliAnalytics());
          return instance;
        }

        private QuestionCaseFragment injectQuestionCaseFragment2(QuestionCaseFragment instance) {
          // The writer is the app-wide instance, so the first injection can build the permissions
          // helper chain it depends on.
          QuestionCaseFragment_MembersInjector.injectDbWriter(instance, dbWriter());
          QuestionCaseFragment_MembersInjector.injectBroccoliApplication(instance, broccoliAnalytics());
          return instance;
        }

        /**
         * The settings helper is built per fragment from this fragment; database and permission
         * helpers are shared singletons.
         */
        private SettingsFragment injectSettings(SettingsFragment instance) {
          SettingsFragment_MembersInjector.injectSettingsHelper(instance, settingsHelper());
          SettingsFragment_MembersInjector.injectBroccoliAnalytics(instance, broccoliAnalytics());
          SettingsFragment_MembersInjector.injectDatabaseHelper(instance, iDatabaseHelper());
          SettingsFragment_MembersInjector.injectPermissionsHelper(instance, iPermissionsHelper());
          return instance;
        }

        private LogoutDialogFragment injectLogout(LogoutDialogFragment instance) {
          LogoutDialogFragment_MembersInjector.injectBroccoliAnalytics(instance, broccoliAnalytics());
          return instance;
        }

        private SessionBottomSheet injectSessionBottomSheet2(SessionBottomSheet instance) {
          SessionBottomSheet_MembersInjector.injectBroccoliApplication(instance, broccoliAnalytics());
          return instance;
        }

        private ImageFragment injectImageFragment2(ImageFragment instance) {
          ImageFragment_MembersInjector.injectBroccoliAnalytics(instance, broccoliAnalytics());
          return instance;
        }

        private FeedbackDialogFragment injectFeedbackDialog(FeedbackDialogFragment instance) {
          FeedbackDialogFragment_MembersInjector.injectDbWriter(instance, dbWriter());
          return instance;
        }

        /**
         * Five members; the download helper is new for each fragment, while the stats, database
         * and permission helpers are shared.
         */
        private CollectionListFragment injectCollectionList(CollectionListFragment instance) {
          CollectionListFragment_MembersInjector.injectCollectionDownloadHelper(instance, collectionDownloadHelper());
          CollectionListFragment_MembersInjector.injectBroccoliAnalytics(instance, broccoliAnalytics());
          CollectionListFragment_MembersInjector.injectIUserStatsHelper(instance, iUserStatsHelper());
          CollectionListFragment_MembersInjector.injectIDatabaseHelper(instance, iDatabaseHelper());
          CollectionListFragment_MembersInjector.injectPermissionsHelper(instance, iPermissionsHelper());
          return instance;
        }

        private ErrorDialog injectError(ErrorDialog instance) {
          ErrorDialog_MembersInjector.injectBroccoliAnalytics(instance, broccoliAnalytics());
          return instance;
        }

        /**
         * Not cached: each call builds a helper around this component's fragment. It also requests
         * a new lab values reader and timer, so those differ from the ones the hosting activity
         * got, while analytics, stats repository, writer, backend access and permissions helper
         * are the shared singletons.
         */
        private IQuestionHelper questionHelper() {
          return FragmentModule_ProvideQuestionHelperFactory.provideQuestionHelper(fragment, broccoliAnalytics(), userAppStatsRepository(), dbWriter(), backendAccess(), ActivityModule_ProvideLabValuesReaderFactory.provideLabValuesReader(), iPermissionsHelper(), ActivityModule_ProvideQuestionTimerFactory.provideQuestionTimer());
        }

        /**
         * Not cached: combines this fragment with a logout helper requested fresh from the module
         * and three singletons (backend access, analytics and help center).
         */
        private ISettingsHelper settingsHelper() {
          return FragmentModule_ProvideSettingsHelperFactory.provideSettingsHelper(fragment, backendAccess(), ActivityModule_ProvideLogoutHelperFactory.provideLogoutHelper(), broccoliAnalytics(), helpCenter());
        }

        /**
         * Holds the View until build(); build() throws IllegalStateException if view() was never
         * called.
         */
        private final class ViewWithFragmentComponentBuilder implements dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder {
          private View view;

          @Override
          public dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
          }

          @Override
          public BroccoliApplication_HiltComponents.ViewWithFragmentC build() {
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewWithFragmentComponent(view);
          }
        }

        /**
         * Accepts the view but stores nothing and exposes no bindings of its own.
         */
        private final class ViewWithFragmentComponent extends BroccoliApplication_HiltComponents.ViewWithFragmentC {
          private ViewWithFragmentComponent(View viewParam) {
          }
        }
      }
    }
  }

  /**
   * The service passed in is not kept; the only injection reaches the outer singletons.
   */
  private final class ServiceComponent extends BroccoliApplication_HiltComponents.ServiceC {
    private ServiceComponent(Service serviceParam) {
    }

    @Override
    public void injectSyncService(SyncService syncService) {
      injectService(syncService);
    }

    /**
     * SyncService receives the same backend access instance the activities and fragments use, so
     * work it does through that object is visible to them.
     */
    private SyncService injectService(SyncService instance) {
      SyncService_MembersInjector.injectBackendAccess(instance, backendAccess());
      return instance;
    }
  }
}
