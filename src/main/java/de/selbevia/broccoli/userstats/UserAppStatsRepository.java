/*
 * Storage contract for the rating counters and times. Counters change one step at a time, times
 * are set as millisecond clock values, and getAppStats returns them as elapsed durations.
 */
package de.selbevia.broccoli.userstats;

public interface UserAppStatsRepository {
    
    void decrementAnswersCount();
    
    UserAppStats getAppStats();
    
    void incrementAnswersCount();
    
    void incrementAppLaunches();
    
    void incrementAppRatingLaterCount();
    
    void resetAppRating();
    
    void setAppRatingNeverShow(boolean neverShow);
    
    void setFirstAppLaunchTime(long timeInMillis);
    
    void setLastAppLaunchTime(long timeInMillis);
    
    void setLastAppRatingShownTime(long timeInMillis);
}
