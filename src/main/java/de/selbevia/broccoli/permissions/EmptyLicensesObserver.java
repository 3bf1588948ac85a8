package de.selbevia.broccoli.permissions;

import h.a.x.c;

import java.util.List;

/**
 * Discards both the list and any error. Use only where subscribing is needed and the outcome is
 * irrelevant.
 */
public class EmptyLicensesObserver extends c<List<License>> {

    private static final String TAG = EmptyPermissionsObserver.class.getSimpleName();

    @Override
    public void onSuccess(List<License> licenses) {
    }

    @Override
    public void onError(Throwable e) {
    }
}
