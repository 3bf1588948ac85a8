/*
 * Declares calls for recording app launches, resetting rating statistics and asking for a rating.
 */
package de.selbevia.broccoli.userstats;

import androidx.fragment.app.FragmentManager;

public interface IUserStatsHelper {
    void appLaunched();

    void resetStatisticsForAppRating();

    void askForRatingIfConditionsMet(FragmentManager fragmentManager);
}
