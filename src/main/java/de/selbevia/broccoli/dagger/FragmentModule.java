/*
 * Builds the per-fragment helpers for the question and settings screens. Each static method
 * receives the host fragment as a plain Fragment, together with its collaborators. It casts the
 * fragment to the concrete screen type the helper expects and constructs a new helper on every
 * call. The matching factory classes call these methods from their get().
 */
package de.selbevia.broccoli.dagger;

import androidx.fragment.app.Fragment;

import de.selbevia.broccoli.BroccoliAnalytics;
import de.selbevia.broccoli.HelpCenter;
import de.selbevia.broccoli.net.BackendAccess;
import de.selbevia.broccoli.permissions.IPermissionsHelper;
import de.selbevia.broccoli.session.DbWriter;
import de.selbevia.broccoli.session.IQuestionHelper;
import de.selbevia.broccoli.session.QuestionFragment;
import de.selbevia.broccoli.session.adapter.QuestionHelper;
import de.selbevia.broccoli.settings.ISettingsHelper;
import de.selbevia.broccoli.settings.SettingsFragment;
import de.selbevia.broccoli.settings.SettingsHelper;
import de.selbevia.broccoli.userstats.UserAppStatsRepository;
import de.selbevia.broccoli.utils.ILabValuesReader;
import de.selbevia.broccoli.utils.IQuestionTimer;
import de.selbevia.broccoli.utils.LogoutHelper;

public abstract class FragmentModule {

    /**
     * The fragment must be a QuestionFragment; any other Fragment makes the cast throw
     * ClassCastException before a helper exists.
     */
    public static IQuestionHelper provideQuestionHelper(Fragment fragment,
                                                 BroccoliAnalytics broccoliAnalytics,
                                                 UserAppStatsRepository repository,
                                                 DbWriter dbWriter,
                                                 BackendAccess backendAccess,
                                                 ILabValuesReader labValuesReader,
                                                 IPermissionsHelper permissionsHelper,
                                                 IQuestionTimer timer) {
        // A new QuestionHelper is returned on every call, so each request gets its own instance
        // tied to the given fragment.
        return new QuestionHelper((QuestionFragment) fragment,
                broccoliAnalytics,
                repository,
                dbWriter,
                backendAccess,
                labValuesReader,
                permissionsHelper,
                timer);
    }

    /**
     * Same contract for settings: a fragment that is not a SettingsFragment fails the cast with
     * ClassCastException, and each call creates a separate SettingsHelper.
     */
    public static ISettingsHelper provideSettingsHelper(Fragment fragment,
                                                 BackendAccess backendAccess,
                                                 LogoutHelper logoutHelper,
                                                 BroccoliAnalytics broccoliAnalytics,
                                                 HelpCenter helpCenter) {
        return new SettingsHelper((SettingsFragment) fragment, backendAccess, logoutHelper, broccoliAnalytics, helpCenter);
    }
}
