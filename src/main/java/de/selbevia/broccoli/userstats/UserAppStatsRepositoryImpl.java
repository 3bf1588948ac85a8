/*
 * Keeps the rating counters, stored times and never-show flag in the private "user_stats"
 * SharedPreferences file, one key per value. Every write goes through apply, so the new value is
 * visible in memory at once and written to disk in the background. getAppStats passes each stored
 * time through DateTimeUtils before building a UserAppStats.
 */
package de.selbevia.broccoli.userstats;

import android.content.Context;
import android.content.SharedPreferences;

import de.selbevia.broccoli.utils.DateTimeUtils;

public class UserAppStatsRepositoryImpl implements UserAppStatsRepository {
    
    private static final int DEFAULT_COUNT = 0;
    private static final int DEFAULT_ANSWERS = 0;
    /**
     * Written with putLong in resetAppRating, so this int widens to a long 0.
     */
    private static final int DEFAULT_TIME = 0;
    
    private final SharedPreferences preferences;
    
    public UserAppStatsRepositoryImpl(Context context) {
        this.preferences = context.getSharedPreferences("user_stats", Context.MODE_PRIVATE);
    }
    
    private void decrement(String k) {
        int count = preferences.getInt(k, DEFAULT_COUNT);
        // Clamped at 0, so decrementing an absent or zero counter stores 0 rather than -1.
        preferences.edit().putInt(k, Math.max(0, count - 1)).apply();
    }
    
    @Override
    public void decrementAnswersCount() {
        decrement("in_app_answer_count");
    }
    
    @Override
    public UserAppStats getAppStats() {
        int appLaunchesCount =
                preferences.getInt("app_launch_count", DEFAULT_COUNT);
        int inAppAnswersCount =
                preferences.getInt("in_app_answer_count", DEFAULT_ANSWERS);
        int laterAppRatingClicks =
                preferences.getInt("app_rating_later_count", DEFAULT_ANSWERS);
        
        // These keys hold the times passed to the setters below; the snapshot gets what
        // DateTimeUtils derives from them, placed in its time-since fields.
        long timeSinceFirstAppLaunch =
                DateTimeUtils.getTimeSinceForKey(preferences, "first_app_launch_time");
        long timeSinceAppRatingLastShown =
                DateTimeUtils.getTimeSinceForKey(preferences, "app_rating_last_shown");
        long timeSinceLastLaunch =
                DateTimeUtils.getTimeSinceForKey(preferences, "last_app_launch_time");
        
        return new UserAppStats.Builder().setAppLaunchesCount(appLaunchesCount)
                .setTimeSinceFirstAppLaunchMillis(timeSinceFirstAppLaunch)
                .setTimeSinceAppRatingLastShownMillis(timeSinceAppRatingLastShown)
                .setInAppAnswersCount(inAppAnswersCount)
                .setTimeSinceLastLaunchMillis(timeSinceLastLaunch)
                .setLaterAppRatingClicks(laterAppRatingClicks).build();
    }
    
    private void increment(String k) {
        // An absent key counts as 0, so the first call stores 1.
        int count = preferences.getInt(k, DEFAULT_COUNT);
        preferences.edit().putInt(k, count + 1).apply();
    }
    
    @Override
    public void incrementAnswersCount() {
        increment("in_app_answer_count");
    }
    
    @Override
    public void incrementAppLaunches() {
        increment("app_launch_count");
    }
    
    @Override
    public void incrementAppRatingLaterCount() {
        increment("app_rating_later_count");
    }
    
    @Override
    public void resetAppRating() {
        // Clears only the launch count, last-shown time and first launch time. The answer count,
        // later clicks, last launch time and never-show flag keep their values.
        preferences.edit().putInt("app_launch_count", DEFAULT_COUNT)
                .putLong("app_rating_last_shown", DEFAULT_TIME)
                .putLong("first_app_launch_time", DEFAULT_TIME).apply();
    }
    
    @Override
    public void setAppRatingNeverShow(boolean neverShowAgain) {
        // ProdUserStatsHelper reads this same key directly from the same preferences file to skip
        // the dialog.
        preferences.edit()
                .putBoolean("app_rating_never_show", neverShowAgain)
                .apply();
    }
    
    @Override
    public void setFirstAppLaunchTime(long time) {
        preferences.edit()
                .putLong("first_app_launch_time", time)
                .apply();
    }
    
    @Override
    public void setLastAppLaunchTime(long time) {
        preferences.edit()
                .putLong("last_app_launch_time", time)
                .apply();
    }
    
    @Override
    public void setLastAppRatingShownTime(long time) {
        preferences.edit()
                .putLong("app_rating_last_shown", time)
                .apply();
    }
    
}
