package de.selbevia.broccoli.userstats;

import androidx.fragment.app.m_2;

public interface IUserStatsHelper {
    void appLaunched();

    void resetStatisticsForAppRating();

    void askForRatingIfConditionsMet(m_2 fragmentManager);
}
