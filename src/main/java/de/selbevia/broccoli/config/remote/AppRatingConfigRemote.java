/*
 * Immutable holder for five numeric thresholds that the remote app rating config supplies. Gson
 * builds instances by filling the annotated fields directly from remote JSON. The nested Builder
 * is the other way in: its build call copies the builder's current values into the private
 * constructor. DEFAULT_CONFIG is the Builder-made fallback that RemoteConfigProviderImpl returns
 * when the remote data is absent or malformed.
 */
package de.selbevia.broccoli.config.remote;

import com.google.gson.annotations.SerializedName;

public class AppRatingConfigRemote {

    /**
     * Fallback values are 10 launches, 10 days in app, 2 days since last shown, 70 in-app answers
     * and 3 later clicks. Every setter is called, so no field is left at zero.
     */
    public static final AppRatingConfigRemote DEFAULT_CONFIG = new Builder()
            .setDaysInApp(10L)
            .setInAppAnswers(70)
            .setLaunchesToRating(10)
            .setDaysSinceLastShown(2L)
            .setLaterClicksUntilNever(3)
            .build();

    /**
     * Each serialized name equals its field name, so JSON keys map one-to-one. Gson sets these
     * final fields reflectively, and a key missing from the JSON leaves its field at zero.
     */
    @SerializedName("launchesToRating")
    private final int launchesToRating;

    @SerializedName("daysInApp")
    private final long daysInApp;

    @SerializedName("daysSinceLastShown")
    private final long daysSinceLastShown;

    @SerializedName("inAppAnswers")
    private final int inAppAnswers;

    @SerializedName("laterClicksUntilNever")
    private final int laterClicksUntilNever;

    private AppRatingConfigRemote(int launchesToRating,
                                  long daysInApp,
                                  long daysSinceLastShown,
                                  int inAppAnswers,
                                  int laterClicksUntilNever) {
        this.launchesToRating = launchesToRating;
        this.daysInApp = daysInApp;
        this.daysSinceLastShown = daysSinceLastShown;
        this.inAppAnswers = inAppAnswers;
        this.laterClicksUntilNever = laterClicksUntilNever;
    }

    public long getDaysInApp() {
        return daysInApp;
    }

    public long getDaysSinceLastShown() {
        return daysSinceLastShown;
    }

    public int getInAppAnswersToRating() {
        return inAppAnswers;
    }

    public int getLaterClickUntilNever() {
        return laterClicksUntilNever;
    }

    public int getLaunchesToRating() {
        return launchesToRating;
    }


    /**
     * Setters return this for chaining. Any setter that is never called leaves its field at zero
     * in the built object, and one builder can call build repeatedly.
     */
    public static class Builder {

        private int launchesToRating;
        private long daysInApp;
        private long daysSinceLastShown;
        private int inAppAnswers;
        private int laterClicksUntilNever;

        public AppRatingConfigRemote build() {
            return new AppRatingConfigRemote(launchesToRating, daysInApp, daysSinceLastShown, inAppAnswers, laterClicksUntilNever);
        }

        public Builder setDaysInApp(long daysInApp) {
            this.daysInApp = daysInApp;
            return this;
        }

        public Builder setDaysSinceLastShown(long daysSinceLastShown) {
            this.daysSinceLastShown = daysSinceLastShown;
            return this;
        }

        public Builder setInAppAnswers(int inAppAnswers) {
            this.inAppAnswers = inAppAnswers;
            return this;
        }

        public Builder setLaterClicksUntilNever(int laterClicksUntilNever) {
            this.laterClicksUntilNever = laterClicksUntilNever;
            return this;
        }

        public Builder setLaunchesToRating(int launchesToRating) {
            this.launchesToRating = launchesToRating;
            return this;
        }
    }

}
