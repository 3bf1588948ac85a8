/*
 * Shows the settings screen as a sectioned list and supplies the dialogs, browser links and
 * progress display that SettingsHelper calls back into. onViewCreated asks the permissions helper
 * for the "question" permission target. Whether that Maybe yields a value, completes empty or
 * fails, the fragment builds the rows, installs the adapter and decorations, and asks the helper
 * to fetch licenses, which come back through updateLicenses. A progress dialog survives recreation
 * because its visibility and message are saved in the Bundle and rebuilt in onViewCreated; if the
 * fragment instance is kept instead, onSaveInstanceState dismisses it and onStart shows it again.
 */
package de.selbevia.broccoli.settings;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.selbevia.auth.model.UserInfo;
import de.selbevia.broccoli.BroccoliAnalytics;
import de.selbevia.broccoli.BroccoliApplication;
import de.selbevia.broccoli.LogoutDialogFragment;
import de.selbevia.broccoli.R;
import de.selbevia.broccoli.SectionedItemDecoration;
import de.selbevia.broccoli.collections.SectionHeaderItemDecoration;
import de.selbevia.broccoli.db.IDatabaseHelper;
import de.selbevia.broccoli.permissions.IPermissionsHelper;
import de.selbevia.broccoli.permissions.License;
import de.selbevia.broccoli.session.adapter.DividerItemDecoration;
import de.selbevia.broccoli.utils.Utils;
import de.selbevia.permission.db.entity.PermissionTarget;

import io.reactivex.observers.DisposableMaybeObserver;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SettingsFragment extends InjectableSettingsFragment implements LogoutDialogFragment.LogoutDialogCallback {

    /**
     * Bundle keys for the progress dialog's visibility and message, written in onSaveInstanceState
     * and read back in onViewCreated.
     */
    private static final String LOADING_DIALOG_SHOWN = "loading_dialog_shown";
    private static final String LOADING_DIALOG_MESSAGE = "loading_dialog_message";

    /**
     * Fragment tags; INVITE_DIALOG is also used to find and remove an earlier invite dialog before
     * a new one is shown.
     */
    private static final String INVITE_DIALOG = "invite";
    private static final String LICENSES_DIALOG = "licenses";
    private static final String LOGOUT_DIALOG = "logout";

    public static SettingsFragment createInstance(){
        return new SettingsFragment();
    }

    private static final String TAG = SettingsFragment.class.getSimpleName();

    /**
     * Package-private so SettingsFragment_MembersInjector can assign them; permissionsHelper is
     * used in onViewCreated, so injection has to happen before the view is created.
     */
    ISettingsHelper settingsHelper;
    BroccoliAnalytics broccoliAnalytics;
    IDatabaseHelper databaseHelper;
    IPermissionsHelper permissionsHelper;

    private SettingsAdapter adapter;
    private RecyclerView recyclerView;
    private UserInfo userInfo;
    private ProgressDialog progressDialog;
    /**
     * True only when onSaveInstanceState dismissed a dialog that was showing, telling onStart to
     * show it again; hideProgressDialog clears it so a dialog the caller wanted hidden does not
     * come back.
     */
    private boolean progressDialogDismissedOnSave;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.rv_settings);
        // createSettings reads the email and user id from this user, so a current user has to
        // exist when the view is created.
        userInfo = ((BroccoliApplication) requireActivity().getApplication()).getCurrentUser();


        // All three terminal events lead to the same list; with no target (empty or failed
        // lookup), the offline-access row shows the expired text.
        permissionsHelper.getPermissionTarget("question").subscribe(new DisposableMaybeObserver<PermissionTarget>() {
            private void loadSettings(PermissionTarget permissionTarget){
                List<SettingsViewModel> settings = createSettings(permissionTarget);
                setupRecyclerView(settings);
                // setupRecyclerView runs first, so adapter is set by the time the fetched licenses
                // reach updateLicenses, which dereferences it.
                settingsHelper.getLicenses();
            }
            @Override
            public void onSuccess(PermissionTarget permissionTarget) {
                loadSettings(permissionTarget);
            }
            @Override
            public void onError(Throwable e) {
                loadSettings(null);
            }
            @Override
            public void onComplete() {
                loadSettings(null);
            }
        });

        // After recreation a new dialog is built from the saved message, because the old instance
        // was dismissed in onSaveInstanceState.
        if (savedInstanceState != null && savedInstanceState.getBoolean(LOADING_DIALOG_SHOWN)){
            showProgressDialog(savedInstanceState.getString(LOADING_DIALOG_MESSAGE));
        }
    }

    /**
     * Builds the rows in display order; each row carries a title, an optional summary, its section
     * header text and an int type. Rows of one section must stay next to each other, because
     * isSectionStart compares each row's section with the row before it.
     */
    private List<SettingsViewModel> createSettings(PermissionTarget permissionTarget){
        List<SettingsViewModel> settings = new ArrayList<>();
        // On the empty list, add(0, ...) and then add(1, ...) act the same as appending.
        settings.add(0, new SettingsViewModel(userInfo.getEmail(), null, getString(R.string.settings_header_account), 1));
        settings.add(1, new SettingsViewModel(getString(R.string.invite_friends), null, getString(R.string.settings_header_account), 2));
        // Only the permission target's expiration date is used, to build the offline-access
        // summary.
        Date expirationDate = (permissionTarget !=null) ? permissionTarget.getExpirationDate() : null;
        settings.add(new SettingsViewModel(getString(R.string.settings_offline_access), getPermissionStringFromExpirationDate(expirationDate), getString(R.string.settings_header_account), 16));

        // Licenses are read synchronously from the local database for the current user; the
        // backend list fetched later is passed to adapter.updateLicenses.
        List<License> licenses = databaseHelper.getLicenses(userInfo.getUserId());
        settings.addAll(SettingsAdapter.convertToSettingsItems(getContext(), licenses));

        settings.add(new SettingsViewModel(getString(R.string.action_associative_mode), null, getString(R.string.settings_header_app_settings), 11));
        settings.add(new SettingsViewModel(getString(R.string.action_auto_reveal), null, getString(R.string.settings_header_app_settings), 10));
        settings.add(new SettingsViewModel(getString(R.string.action_text_size), null, getString(R.string.settings_header_app_settings), 4));

        settings.add(new SettingsViewModel(getString(R.string.reset_tutorials), null, getString(R.string.settings_header_support), 5));
        settings.add(new SettingsViewModel(getString(R.string.settings_help_and_contact_title), null, getString(R.string.settings_header_support), 13));
        settings.add(new SettingsViewModel(getString(R.string.settings_offline_images_title), getString(R.string.settings_offline_images_detail), getString(R.string.settings_header_support), 3));

        settings.add(new SettingsViewModel(getString(R.string.rate_us), null, getString(R.string.settings_header_about), 15));
        settings.add(new SettingsViewModel(getString(R.string.app_knowledge), null, getString(R.string.settings_header_about), 14));
        settings.add(new SettingsViewModel(getString(R.string.news), null, getString(R.string.settings_header_about), 6));
        settings.add(new SettingsViewModel(getString(R.string.imprint), null, getString(R.string.settings_header_about), 7));
        settings.add(new SettingsViewModel(getString(R.string.legal), null, getString(R.string.settings_header_about), 8));
        settings.add(new SettingsViewModel(getString(R.string.settings_third_party_licenses), null, getString(R.string.settings_header_about), 9));


        // Trailing empty row with a null section; isSectionStart rejects the last index, so this
        // null section is never compared and gets no header.
        settings.add(new SettingsViewModel());
        return settings;
    }

    /**
     * A null date and a non-positive day difference from Utils both give the expired text; any
     * other date fills the settings_offline_access_days format with the day string from Utils.
     */
    private String getPermissionStringFromExpirationDate(Date expirationDate){
        if (expirationDate == null){
            return getString(R.string.settings_offline_access_expired);
        }
        if (Utils.getPositiveDayDifference(expirationDate) <= 0){
            return getString(R.string.settings_offline_access_expired);
        }
        return getString(R.string.settings_offline_access_days, Utils.getPositiveDayDifferenceString(getContext(), expirationDate));
    }

    private SectionedItemDecoration.SectionCallback getSectionCallback(final List<SettingsViewModel> settings){
       return new SectionedItemDecoration.SectionCallback(){
           @Override
           public boolean isSectionStart(int index) {

               // Example with sections Account, Account, Account, App settings and the empty row
               // last: index 0 is true, index 3 is true because "App settings" differs from
               // "Account", indices 1 and 2 are false, and the last index is always false. The
               // comparison ignores case.
               return (index >= 0 && index < (settings.size() -1)
                       && (index == 0 || isNewSection(settings, index)));
           }

           private boolean isNewSection(List<SettingsViewModel> object, int index ){
               return !object.get(index).getSection().equalsIgnoreCase(object.get(index -1).getSection());
           }

           @Override
           public CharSequence getSectionHeader(int index) {
               // A negative index gives an empty header; otherwise the header is the row's own
               // section text.
               return (index < 0) ? "" : settings.get(index).getSection();
           }
       };
    }

    private void setupRecyclerView(List<SettingsViewModel> settings){
        // The adapter gets settingsHelper so that taps on rows are handled by the helper.
        adapter = new SettingsAdapter(settingsHelper);
        adapter.setData(settings);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // The divider and the header decoration share one section callback, so both use the same
        // section boundaries.
        SectionedItemDecoration.SectionCallback sectionCallback = getSectionCallback(settings);
        DividerItemDecoration divider = new DividerItemDecoration(getResources().getDrawable(R.drawable.horizontal_divider),
                getResources().getDimensionPixelSize(R.dimen.activity_margin_extra_large), sectionCallback);
        SectionedItemDecoration decoration = new SectionHeaderItemDecoration(R.layout.settings_section_header,
                getResources().getDimensionPixelSize(R.dimen.settings_section_header_height), false);
        decoration.setSectionCallback(sectionCallback);
        recyclerView.addItemDecoration(decoration);
        recyclerView.addItemDecoration(divider);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only acts once a dialog has been created. The message is read back from the dialog's
        // android.R.id.message view, and the dialog is dismissed after its state has been
        // recorded.
        if (progressDialog != null){
            outState.putBoolean(LOADING_DIALOG_SHOWN, progressDialog.isShowing());
            outState.putString(LOADING_DIALOG_MESSAGE, ((TextView)progressDialog.findViewById(android.R.id.message)).getText().toString());
            progressDialogDismissedOnSave = progressDialog.isShowing();
            progressDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Shows again the progress dialog that onSaveInstanceState dismissed when the fragment
        // was kept.
        if (progressDialogDismissedOnSave && progressDialog != null){
            progressDialogDismissedOnSave = false;
            progressDialog.show();
        }
    }

    @Override
    public void onStop() {
        // Lets the helper dispose a pending logout request when the fragment stops.
        if (settingsHelper != null){
            settingsHelper.onStop();
        }
        super.onStop();
    }
    /**
     * Holds the last offline-images info dialog so onDestroy can dismiss it if it is still
     * showing.
     */
    private AlertDialog alertDialog;
    @Override
    public void onDestroy() {
        // Dismisses both dialogs if they are still showing as the fragment is destroyed.
        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        if (alertDialog != null && alertDialog.isShowing()){
            alertDialog.dismiss();
        }
        super.onDestroy();
    }



    public void hideProgressDialog(){
        progressDialogDismissedOnSave = false;
        if (progressDialog != null){
            progressDialog.dismiss();
        }
    }

    public void showOfflineImagesInfo() {
        final Context context = getContext();
        // Returns without showing anything when the fragment is not attached to a context.
        if(context == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getResources().getString(R.string.dialog_offline_images_message));
        builder.setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss());
        builder.setCancelable(true);
        alertDialog = builder.show();
    }
    /**
     * Each call creates a new dialog and replaces the reference. It cannot be cancelled by the
     * user, so it closes only through hideProgressDialog or the lifecycle methods.
     */
    public void showProgressDialog(String message){
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage(message);
            progressDialog.setCancelable(false);
            progressDialog.show();
    }
    @Override
    public void logout() {
        if (settingsHelper != null) {
            settingsHelper.logout();
        }
    }

    public void showLogoutDialog(){
        // Shown through the child fragment manager, which makes this fragment, the
        // LogoutDialogCallback implementer, the dialog's parent.
        LogoutDialogFragment.newInstance().show(getChildFragmentManager(), LOGOUT_DIALOG);
    }

    public void showLicensesDialog(){
        LicensesDialogFragment.newInstance().show(getParentFragmentManager(), LICENSES_DIALOG);
    }

    public void showInviteDialog(){
        // Any earlier invite dialog is removed in the same transaction as the new one is added, so
        // at most one stays under INVITE_DIALOG; addToBackStack lets back pop the new dialog, and
        // show(transaction, tag) commits the transaction.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        Fragment fragment = getParentFragmentManager().findFragmentByTag(INVITE_DIALOG);
        if (fragment != null){
            transaction.remove(fragment);
        }
        transaction.addToBackStack(null);
        new InviteFriendsDialog().show(transaction, INVITE_DIALOG);
    }

    public void showInBrowser(String url){
        // Only "blog", "imprint" and "privacy" send an analytics event; any other key opens
        // without one. A null url throws NullPointerException at the switch.
        switch (url){
            case "blog": broccoliAnalytics.sendActionEvent("news_website_open"); break;
            case "imprint": broccoliAnalytics.sendActionEvent("legal_notice_website_open"); break;
            case "privacy": broccoliAnalytics.sendActionEvent("privacy_policy_website_open"); break;
        }
        // The key is appended to base_url, e.g. "imprint" becomes base_url followed by "imprint",
        // and the result is opened with ACTION_VIEW.
        url = getString(R.string.base_url) + url;
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void updateLicenses(List<License> licenses){
        // Called from SettingsHelper.applyLicenses on the main thread.
        adapter.updateLicenses(licenses);
    }
}
