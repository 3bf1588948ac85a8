/*
 * Starts the collections screen against a backend that refuses every permission, and follows the
 * permission cache through its refresh triggers by reading the "permissions_fetch_succeeded"
 * analytics events logged after a saved index. It waits for the two start-up fetches, reads the
 * stored target for "question", and then checks access twice. The first check, on a fresh cache,
 * must fetch nothing. The second comes after the cache's last update is moved back seven hours and
 * must fetch exactly once, with the expiry trigger. The saved event counts limit each assertion to
 * the steps that follow them.
 */
package de.selbevia.broccoli.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.Completable;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import de.selbevia.broccoli.CollectionsActivity;
import de.selbevia.broccoli.TestSupport;
import de.selbevia.broccoli.testing.AppTestRunner;
import de.selbevia.permission.AmbossPermissionErrorCode;
import de.selbevia.permission.db.AmbossDatabase;
import de.selbevia.permission.db.entity.PermissionTarget;
import de.selbevia.permission.error.AmbossPermissionError;
import stubs.backend.BackendServer;
import de.selbevia.broccoli.SignedInTest;

/** The permission cache follows the stand-in's answer, which always refuses. */
@RunWith(AppTestRunner.class)
public class PermissionCheckerRefreshTest extends SignedInTest {

    @Test
    public void theCacheIsRefreshedOnTheAppsTriggersAndTheCheckReadsItsRefusal() {
        // Counted before the activity exists, so fetchTriggers(seen) sees only the fetches caused
        // by this start.
        int seen = FirebaseAnalytics.getInstance(TestSupport.app()).getLoggedEvents().size();
        CollectionsActivity collections = Robolectric.buildActivity(CollectionsActivity.class).setup().get();
        // the app's start: the collections screen (app_init) and the process coming to the foreground
        TestSupport.waitFor(() -> fetchTriggers(seen).containsAll(Arrays.asList("app_init", "app_foreground")));

        IPermissionsHelper permissions = collections.permissionsHelper;
        // test() subscribes at once; the lookup ends asynchronously, so the test waits for
        // termination before it reads values().
        TestObserver<PermissionTarget> stored = permissions.getPermissionTarget("question").test();
        TestSupport.waitFor(stored::isTerminated);
        // The stored target holds the refusal code and no expiration date.
        assertEquals(AmbossPermissionErrorCode.ERROR_ACCESS_REQUIRED, stored.values().get(0).getErrorCode());
        assertNull(stored.values().get(0).getExpirationDate());

        // the check reads the stored refusal; the cache is fresh, so nothing is fetched
        int checked = FirebaseAnalytics.getInstance(collections).getLoggedEvents().size();
        assertRefused(permissions, AmbossPermissionErrorCode.ERROR_ACCESS_REQUIRED);
        assertEquals(Collections.emptyList(), fetchTriggers(checked));

        // a cache older than six hours is fetched again by the check
        Completable.fromAction(() -> {
            AmbossDatabase db = AmbossDatabase.create(collections);
            // Seven hours back puts the last update one hour beyond the six-hour limit, which
            // makes the next check fetch.
            db.permissionMetaDao().setLastUpdateDate(new Date(System.currentTimeMillis() - TimeUnit.HOURS.toMillis(7)));
            db.close();
        }).subscribeOn(Schedulers.io()).blockingAwait();
        assertRefused(permissions, AmbossPermissionErrorCode.ERROR_ACCESS_REQUIRED);
        // A singleton list means exactly one fetch, triggered by the expired cache.
        assertEquals(Collections.singletonList("permissions_cache_expired"), fetchTriggers(checked));
    }

    /**
     * Subscribes to the access check for "question" with false as first argument and waits for it
     * to end. The assertion passes only if it ended with an AmbossPermissionError of the given
     * code; completing normally or failing with another code fails the test.
     */
    private static void assertRefused(IPermissionsHelper permissions, AmbossPermissionErrorCode code) {
        TestObserver<Void> check = permissions.getAppAccessForTarget(false, "question").test();
        TestSupport.waitFor(check::isTerminated);
        check.assertError(e -> e instanceof AmbossPermissionError
                && ((AmbossPermissionError) e).getAmbossPermissionErrorCode() == code);
    }

    /**
     * Collects, in log order, the trigger parameter of each successful-fetch event logged at index
     * from or later. A from equal to the event count gives an empty list, and a larger one throws
     * IndexOutOfBoundsException from subList.
     */
    private static java.util.List<String> fetchTriggers(int from) {
        java.util.List<FirebaseAnalytics.Event> events = FirebaseAnalytics.getInstance(TestSupport.app()).getLoggedEvents();
        java.util.List<String> triggers = new java.util.ArrayList<>();
        for (FirebaseAnalytics.Event e : events.subList(from, events.size())) {
            if (e.name.equals("permissions_fetch_succeeded")) triggers.add(e.params.getString("trigger"));
        }
        return triggers;
    }
}
