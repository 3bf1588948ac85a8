/*
 * Decides when to show the app-rating dialog, using usage numbers from UserAppStatsRepository and
 * thresholds from the remote config. appLaunched records each launch and clears the rating
 * statistics after long gaps. askForRatingIfConditionsMet checks the never-show flag, connectivity
 * and an already present dialog, then four thresholds, before showing AppRatingDialog. The
 * never-show flag is read straight from the "user_stats" preferences file, which
 * UserAppStatsRepositoryImpl also opens and writes.
 */
package de.selbevia.broccoli.userstats;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentManager;

import de.selbevia.broccoli.config.remote.AppRatingConfigRemote;
import de.selbevia.broccoli.config.remote.RemoteConfigProvider;
import de.selbevia.broccoli.utils.NetworkStateProvider;

import java.util.concurrent.TimeUnit;

public class ProdUserStatsHelper implements IUserStatsHelper {
    
    private static final String TAG = "ProdUserStatsHelper";
    /**
     * Fragment tag used both to show the dialog and to detect one that is already present.
     */
    final static String DIALOG_APP_RATING = "dialog_app_rating";
    
    private final SharedPreferences sharedPreferences;
    private final NetworkStateProvider networkStateProvider;
    private final RemoteConfigProvider remoteConfigProvider;
    private final UserAppStatsRepository userAppStatsRepository;
    
    public ProdUserStatsHelper(Context context, NetworkStateProvider networkStateProvider,
                               RemoteConfigProvider remoteConfigProvider,
                               UserAppStatsRepository userAppStatsRepository) {
        this.networkStateProvider = networkStateProvider;
        this.remoteConfigProvider = remoteConfigProvider;
        this.userAppStatsRepository = userAppStatsRepository;
        this.sharedPreferences = context.getSharedPreferences("user_stats", Context.MODE_PRIVATE);
    }
    
    private void resetAppRatingIfConstraintFulfilled() {
        UserAppStats userAppStats = userAppStatsRepository.getAppStats();
        long sinceLastAppRatingShown = userAppStats.getTimeSinceAppRatingLastShownMillis();
        // 4 × 30 = 120 days, or 10,368,000,000 ms. A rating last shown 121 days ago clears the
        // launch count, the first launch time and the last-shown time.
        if (sinceLastAppRatingShown > TimeUnit.DAYS.toMillis(4 * 30L)) /*4 months*/ {
            resetStatisticsForAppRating();
        }
    }
    
    @Override
    public void appLaunched() {
        userAppStatsRepository.incrementAppLaunches();
        
        // Runs after the increment and before the stats are read, so appStats below already
        // reflects any reset made here.
        resetAppRatingIfConstraintFulfilled();
        
        UserAppStats appStats = userAppStatsRepository.getAppStats();
        long sinceLastLaunch = appStats.getTimeSinceLastLaunchMillis();
        int appLaunchesCount = appStats.getAppLaunchesCount();
        
        // A gap above 604,800,000 ms since the stored last launch time clears the rating
        // statistics. The stored last launch time is only refreshed afterwards, at the end of this
        // method.
        if (sinceLastLaunch > TimeUnit.DAYS.toMillis(7) /*7 days*/) {
            resetStatisticsForAppRating();
        }
        // The count was read after this launch's increment, so a value of 1 marks the first
        // counted launch and records the first launch time.
        if (appLaunchesCount == 1) {
            userAppStatsRepository.setFirstAppLaunchTime(System.currentTimeMillis());
        }
        userAppStatsRepository.setLastAppLaunchTime(System.currentTimeMillis());
    }
    
    @Override
    public void askForRatingIfConditionsMet(FragmentManager fragmentManager) {
        boolean neverShow = sharedPreferences.getBoolean("app_rating_never_show", false);
        if (!neverShow) {
            boolean hasInternet = networkStateProvider.isConnected();
            if (hasInternet) {
                
                // dialog already shown
                if (fragmentManager.findFragmentByTag(DIALOG_APP_RATING) != null) {
                    return;
                }
                
                UserAppStats appStats = userAppStatsRepository.getAppStats();
                AppRatingConfigRemote config = remoteConfigProvider.getAppRatingConfig();
                long timeSinceAppRatingShown = appStats.getTimeSinceAppRatingLastShownMillis();
                
                // Example with config values of 5 launches, 3 days, 30 days and 8 answers. Six
                // launches, 4 days in app, a last-shown value of 0 and 10 answers pass every test,
                // so the dialog shows; 4 launches alone would block it. A last-shown value of 0
                // counts as never shown.
                if (appStats.getAppLaunchesCount() >= config.getLaunchesToRating()
                        && appStats.getTimeInAppMillis() >= TimeUnit.DAYS.toMillis(config.getDaysInApp())
                        && (timeSinceAppRatingShown == 0 || timeSinceAppRatingShown >= TimeUnit.DAYS.toMillis(
                        config.getDaysSinceLastShown()))
                        && appStats.getInAppAnswersCount() >= config.getInAppAnswersToRating()) {
                    AppRatingDialog.newInstance().show(fragmentManager, DIALOG_APP_RATING);
                }
            }
        }
    }
    
    @Override
    public void resetStatisticsForAppRating() {
        userAppStatsRepository.resetAppRating();
    }
}
