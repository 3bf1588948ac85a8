/*
 * Immutable snapshot of the rating-related counters and elapsed times. UserAppStatsRepositoryImpl
 * fills it through the nested Builder, and ProdUserStatsHelper reads it. The time fields are
 * durations in milliseconds, not timestamps.
 */
package de.selbevia.broccoli.userstats;

class UserAppStats {
    
    private final int appLaunchesCount;
    private final int inAppAnswersCount;
    private final int laterAppRatingClicks;
    
    /**
     * Filled from the builder's time since first launch, so it holds the elapsed time since the
     * first recorded launch, not summed usage time.
     */
    private final long timeInAppMillis;
    /**
     * ProdUserStatsHelper treats 0 here as never shown and resets the statistics once it exceeds
     * 120 days.
     */
    private final long timeSinceAppRatingLastShownMillis;
    /**
     * Compared against seven days in appLaunched to decide whether the rating statistics are
     * cleared.
     */
    private final long timeSinceLastLaunchMillis;
    
    /**
     * Parameters interleave ints and longs, so a caller must keep this exact order; Builder.build
     * is the caller shown and passes them in it.
     */
    public UserAppStats(int appLaunchesCount, long timeInAppMillis,
                        long timeSinceAppRatingLastShownMillis, int inAppAnswersCount,
                        long timeSinceLastLaunchMillis, int laterAppRatingClicks) {
        this.appLaunchesCount = appLaunchesCount;
        this.timeInAppMillis = timeInAppMillis;
        this.timeSinceAppRatingLastShownMillis = timeSinceAppRatingLastShownMillis;
        this.inAppAnswersCount = inAppAnswersCount;
        this.timeSinceLastLaunchMillis = timeSinceLastLaunchMillis;
        this.laterAppRatingClicks = laterAppRatingClicks;
    }
    
    public int getAppLaunchesCount() {
        return appLaunchesCount;
    }
    
    public int getInAppAnswersCount() {
        return inAppAnswersCount;
    }
    
    public int getLaterAppRatingClicks() {
        return laterAppRatingClicks;
    }
    
    public long getTimeInAppMillis() {
        return timeInAppMillis;
    }
    
    public long getTimeSinceAppRatingLastShownMillis() {
        return timeSinceAppRatingLastShownMillis;
    }
    
    public long getTimeSinceLastLaunchMillis() {
        return timeSinceLastLaunchMillis;
    }
    
    /**
     * Collects values through chained setters that each return this; any field left unset stays 0
     * in the built snapshot.
     */
    public static class Builder {
        
        private int appLaunchesCount;
        private int inAppAnswersCount;
        private int laterAppRatingClicks;
        
        /**
         * Becomes timeInAppMillis in the built object.
         */
        private long timeSinceFirstAppLaunchMillis;
        private long timeSinceAppRatingLastShownMillis;
        private long timeSinceLastLaunchMillis;
        
        /**
         * Can be called repeatedly; each call returns a new UserAppStats from the builder's
         * current values.
         */
        public UserAppStats build() {
            return new UserAppStats(appLaunchesCount, timeSinceFirstAppLaunchMillis,
                                    timeSinceAppRatingLastShownMillis, inAppAnswersCount,
                                    timeSinceLastLaunchMillis, laterAppRatingClicks);
        }
        
        public Builder setAppLaunchesCount(int appLaunchesCount) {
            this.appLaunchesCount = appLaunchesCount;
            return this;
        }
        
        public Builder setInAppAnswersCount(int inAppAnswersCount) {
            this.inAppAnswersCount = inAppAnswersCount;
            return this;
        }
        
        public Builder setLaterAppRatingClicks(int laterAppRatingClicks) {
            this.laterAppRatingClicks = laterAppRatingClicks;
            return this;
        }
        
        public Builder setTimeSinceAppRatingLastShownMillis(
                long timeSinceAppRatingLastShownMillis) {
            this.timeSinceAppRatingLastShownMillis = timeSinceAppRatingLastShownMillis;
            return this;
        }
        
        public Builder setTimeSinceFirstAppLaunchMillis(long timeSinceFirstAppLaunchMillis) {
            this.timeSinceFirstAppLaunchMillis = timeSinceFirstAppLaunchMillis;
            return this;
        }
        
        public Builder setTimeSinceLastLaunchMillis(long timeSinceLastLaunchMillis) {
            this.timeSinceLastLaunchMillis = timeSinceLastLaunchMillis;
            return this;
        }
    }
}
