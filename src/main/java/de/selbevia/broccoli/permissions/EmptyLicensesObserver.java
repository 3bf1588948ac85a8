/*
 * Observer for a license-list request that ignores both the list and any error, for subscriptions
 * whose outcome is not needed.
 */
package de.selbevia.broccoli.permissions;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.List;

public class EmptyLicensesObserver extends DisposableSingleObserver<List<License>> {

    private static final String TAG = EmptyPermissionsObserver.class.getSimpleName();

    @Override
    public void onSuccess(List<License> licenses) {
    }

    @Override
    public void onError(Throwable e) {
    }
}
