/*
 * Supplies the objects the activity-level screens depend on. Each static method builds one object,
 * and a matching factory class calls it whenever that type is requested. Most methods create a new
 * object per call. The analytics method instead asks FirebaseAnalytics for its instance, and the
 * download helper is built from objects that other providers supply.
 */
package de.selbevia.broccoli.dagger;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import de.selbevia.broccoli.BroccoliAnalytics;
import de.selbevia.broccoli.collections.CollectionDownloadHelper;
import de.selbevia.broccoli.collections.ICollectionDownloadHelper;
import de.selbevia.broccoli.db.IDatabaseHelper;
import de.selbevia.broccoli.net.BackendAccess;
import de.selbevia.broccoli.permissions.IPermissionsHelper;
import de.selbevia.broccoli.utils.ILabValuesReader;
import de.selbevia.broccoli.utils.IQuestionTimer;
import de.selbevia.broccoli.utils.LabValuesReader;
import de.selbevia.broccoli.utils.LogoutHelper;
import de.selbevia.broccoli.utils.QuestionTimer;

/**
 * Holds only static provider methods; because it is abstract it cannot be instantiated, so callers
 * reach these methods through the class name.
 */
public abstract class ActivityModule {

    public static ILabValuesReader provideLabValuesReader() {
        return new LabValuesReader();
    }

    public static IQuestionTimer provideQuestionTimer() {
        return new QuestionTimer();
    }

    /**
     * Passes backend access, the database helper and analytics into a CollectionDownloadHelper and
     * hands it out through its interface, so callers cannot depend on the concrete class.
     */
    public static ICollectionDownloadHelper provideCollectionDownloadHelper(BackendAccess backendAccess, IDatabaseHelper iDatabaseHelper, IPermissionsHelper permissionsHelper, BroccoliAnalytics analytics) {
        return new CollectionDownloadHelper(backendAccess, iDatabaseHelper, analytics);
    }

    /**
     * FirebaseAnalytics.getInstance returns the library's shared analytics object for the app
     * rather than constructing one, so repeated calls yield the same handle for a given context's
     * app.
     */
    public static FirebaseAnalytics provideFireBaseAnalytics(Context context) {
        return FirebaseAnalytics.getInstance(context);
    }

    public static LogoutHelper provideLogoutHelper() {
        return new LogoutHelper();
    }
}
