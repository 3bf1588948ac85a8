/*
 * Connects the permission library to this app's backend and analytics. A fetch looks up the
 * current user through the application object and requests that user's permissions from the API.
 * Fetch outcomes are logged as success or failure events, with the trigger's value sent as the
 * "trigger" parameter.
 */
package de.selbevia.broccoli.permissions;

import android.content.Context;

import de.selbevia.auth.model.UserInfo;
import de.selbevia.broccoli.BroccoliAnalytics;
import de.selbevia.broccoli.BroccoliApplication;
import de.selbevia.broccoli.net.AmbossAPI;
import de.selbevia.permission.PermissionApiClient;
import de.selbevia.permission.PermissionFetchTrigger;
import de.selbevia.permission.db.entity.Permission;

import io.reactivex.Single;

public class PermissionApiClientImpl implements PermissionApiClient {

    private final Context context;
    private final BroccoliAnalytics broccoliAnalytics;
    private final AmbossAPI ambossAPI;

    public PermissionApiClientImpl(Context context, AmbossAPI ambossAPI, BroccoliAnalytics broccoliAnalytics) {
        this.ambossAPI = ambossAPI;
        this.context = context;
        this.broccoliAnalytics = broccoliAnalytics;
    }

    @Override
    public Single<Permission> fetchPermission() {
        // Requires the application context to be a BroccoliApplication. The user is read at each
        // call, so the fetch targets whoever is signed in at that moment.
        UserInfo ui = ((BroccoliApplication) context.getApplicationContext()).getCurrentUser();
        return ambossAPI.getPermissions(ui.getUserId());
    }

    @Override
    public void trackFail(PermissionFetchTrigger permissionFetchTrigger) {
        // The failure and success events differ only in name, so analytics can compare them per
        // trigger value.
        broccoliAnalytics.sendActionEventWithAParameter("permissions_fetch_failed", "trigger", permissionFetchTrigger.getTriggerValue());
    }

    @Override
    public void trackSuccess(PermissionFetchTrigger permissionFetchTrigger) {
        broccoliAnalytics.sendActionEventWithAParameter("permissions_fetch_succeeded", "trigger", permissionFetchTrigger.getTriggerValue());
    }
}
