/*
 * Shows the user's collections in a list fragment under a toolbar with a navigation drawer. It
 * routes drawer items, header buttons, the menu and list callbacks to settings, help, invites,
 * browser pages, collection creation and the download screen. onCreate builds all of this only
 * when a current user exists, adds the list fragment only on first creation, and starts background
 * loads that onDestroy disposes. Shared preferences supply the beta-hint flag and the recent
 * collection id, which updateDrawerHeaderIcons caches for startRecentCollection. Deleting a
 * collection's data runs a content-provider delete on an IO thread behind a blocking progress
 * dialog, and the nested XidDialog reads an id and opens the download screen for it.
 */
package de.selbevia.broccoli;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;

import de.selbevia.auth.fragment.dialog.BaseRequireActionDialogFragment;
import de.selbevia.auth.fragment.dialog.RequireActionDialogDefaults;
import de.selbevia.auth.model.UserInfo;
import de.selbevia.broccoli.collections.CollectionCreationActivity;
import de.selbevia.broccoli.collections.CollectionCreationBetaDialog;
import de.selbevia.broccoli.collections.CollectionCreationErrorDialog;
import de.selbevia.broccoli.collections.CollectionListFragment;
import de.selbevia.broccoli.contentprovider.BroccoliProviderContract;
import de.selbevia.broccoli.db.IDatabaseHelper;
import de.selbevia.broccoli.net.BackendAccess;
import de.selbevia.broccoli.net.model.Token;
import de.selbevia.broccoli.net.util.NetworkUtils;
import de.selbevia.broccoli.permissions.EmptyLicensesObserver;
import de.selbevia.broccoli.permissions.IPermissionsHelper;
import de.selbevia.broccoli.settings.InviteFriendsDialog;
import de.selbevia.broccoli.settings.SettingsActivity;
import de.selbevia.broccoli.utils.Utils;
import de.selbevia.permission.PermissionFetchTrigger;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Implements View.OnClickListener for the three drawer-header buttons and CollectionMenuCallback
 * for actions raised from the collection list.
 */
public class CollectionsActivity extends Hilt_CollectionsActivity implements View.OnClickListener, CollectionMenuCallback {
    private static final String TAG = CollectionsActivity.class.getSimpleName();
    /**
     * Tag the list fragment is added under, so it can be found again by findFragmentByTag after
     * the activity is recreated.
     */
    private static final String TAG_COLLECTION_LIST_FRAGMENT = "collection_list_fragment";
    /**
     * Dialog tags let showInviteDialog and showSimpleDialog remove an earlier dialog with the same
     * tag before showing a new one, so at most one of each is attached.
     */
    private static final String INVITE_DIALOG = "invite";
    private static final String SIMPLE_DIALOG = "simple_dialog";
    /**
     * Every open, close and isDrawerOpen call uses this side, so they all address the same drawer.
     */
    private static final int DRAWER_LOCATION = Gravity.START;
    
    // set by CollectionsActivity_MembersInjector
    public BackendAccess backendAccess;
    public IDatabaseHelper databaseHelper;
    public IPermissionsHelper permissionsHelper;
    public HelpCenter helpCenter;
    /**
     * Package-private rather than public, yet it is set by the same injector as the fields above
     * because both live in this package.
     */
    BroccoliAnalytics broccoliAnalytics;
    /**
     * Kept so onDestroy can dispose a delete that is still running; each deleteCollectionData call
     * replaces it with a new observer.
     */
    private DisposableCompletableObserver deleteObserver;
    /**
     * Created only on first creation while online; in every other case it stays null, which is why
     * onDestroy checks it before disposing.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Value of the base_url string resource, used as the prefix of the news page address.
     */
    private String broccoliBase;
    /**
     * Recent collection id read from preferences on each header refresh, empty when none is
     * stored; startRecentCollection sends this cached value.
     */
    private String lastVisitedCollection;
    /**
     * Restored as the toolbar title each time the drawer closes.
     */
    private CharSequence title;
    private DrawerLayout drawerLayout;
    private SharedPreferences sharedPreferences;
    private CollectionListFragment collectionListFragment;
    private ImageButton drawerHeaderRecentButton;
    private ImageButton drawerHeaderSettingsButton;
    private ImageButton drawerHeaderCloseButton;
    /**
     * Chooses the tint of the add-collection icon in onCreateOptionsMenu; changed only through
     * colorizeMenuItem.
     */
    private boolean noCollections;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When isUserNull() is true, only startSplashActivity runs: no layout is set and none of
        // the fields below are assigned.
        if (isUserNull()) {
            startSplashActivity();
        } else {
            setContentView(R.layout.activity_main);
            // This private preferences file holds the "dont_show_beta_hint_again" flag and the
            // "recent_collection" id that are read later.
            sharedPreferences = getSharedPreferences("shared_prefs", Context.MODE_PRIVATE);
            title = getString(R.string.collection_title);
            Toolbar toolbar = findViewById(R.id.tb_collection);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
                getSupportActionBar().setTitle(title);
            }
            final NavigationView navigationView = findViewById(R.id.navigation_drawer_top);
            if (navigationView != null) {
    
                // Header view at index 0 holds the recent, settings and close buttons that
                // setupDrawerHeaderIcons wires up.
                final View drawerHeaderView = navigationView.getHeaderView(0);
                setupDrawerHeaderIcons(drawerHeaderView);
                navigationView.setNavigationItemSelectedListener(this::onDrawerItemSelected);
        
            }
    
            drawerLayout = findViewById(R.id.drawer_layout);
            // The toggle links drawer state to the toolbar. Opening re-runs
            // updateDrawerHeaderIcons because the recent collection may have changed since the
            // last open, and closing puts the stored title back.
            ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                                                                           R.string.drawer_open, R.string.drawer_close) {
        
                @Override
                public void onDrawerOpened(final View drawerView) {
                    super.onDrawerOpened(drawerView);
                    updateDrawerHeaderIcons();
                }
        
                @Override
                public void onDrawerClosed(View drawerView) {
                    super.onDrawerClosed(drawerView);
                    getSupportActionBar().setTitle(title);
                }
            };
    
            drawerLayout.addDrawerListener(drawerToggle);
    
            // syncing state of the included ActionBarDrawerToggle's indicator icon:
            drawerToggle.syncState();
            // Turning off the built-in indicator makes the toolbar show the tinted ic_menu
            // drawable instead, and its navigation click is then handled by openDrawer.
            drawerToggle.setDrawerIndicatorEnabled(false);
            Drawable drawable = Utils.getColoredDrawable(this, R.drawable.ic_menu, R.color.text_primary);
            drawerToggle.setHomeAsUpIndicator(drawable);
            drawerToggle.setToolbarNavigationClickListener(this::openDrawer);
            // Only on first creation: on recreation the fragment manager restores the list
            // fragment itself, so adding it again would attach a second copy; the existing one is
            // looked up by tag instead.
            if (savedInstanceState == null) {
                collectionListFragment = CollectionListFragment.createInstance();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.activity_main_container, collectionListFragment, TAG_COLLECTION_LIST_FRAGMENT);
                fragmentTransaction.commit();
                String userId = ((BroccoliApplication) getApplication()).getCurrentUser().getUserId();
                // The collection metadata load, the permission fetch with the APP_INIT trigger and
                // the license load start only when online. All three share one CompositeDisposable
                // so onDestroy cancels them together.
                if (NetworkUtils.isConnectedToNetwork(this)) {
                    compositeDisposable = new CompositeDisposable();
                    compositeDisposable.add(backendAccess.loadCollectionMetaDataList(userId));
                    compositeDisposable.add(
                            permissionsHelper.forceFetchPermissions(PermissionFetchTrigger.APP_INIT));
                    compositeDisposable.add(
                            backendAccess.getLicenses(userId).subscribeWith(new EmptyLicensesObserver()));
                }
            } else {
                collectionListFragment =
                        (CollectionListFragment) getSupportFragmentManager().findFragmentByTag(TAG_COLLECTION_LIST_FRAGMENT);
            }
            // Set on both the first-creation and the recreation path, so the news link works
            // either way.
            broccoliBase = getString(R.string.base_url);
        }
    }
    
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_collection_overview, menu);
        final Drawable icon = menu.findItem(R.id.action_add_collection).getIcon();
        // Wrapping the icon lets it be tinted: colorPrimary when noCollections is true,
        // text_primary otherwise.
        final Drawable coloredDrawable = DrawableCompat.wrap(icon);
    
        if (noCollections) {
            DrawableCompat.setTint(coloredDrawable, getResources().getColor(R.color.colorPrimary));
        } else {
            DrawableCompat.setTint(coloredDrawable, getResources().getColor(R.color.text_primary));
        }
    
        menu.findItem(R.id.action_add_collection).setIcon(coloredDrawable);
        // The menu resource also holds create and duplicate items; this screen always hides them
        // and leaves only the add button.
        menu.findItem(R.id.action_create_collection).setVisible(false);
        menu.findItem(R.id.action_duplicate_collection).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }
    
    /**
     * Stores the flag, then invalidateOptionsMenu makes the framework rebuild the menu through
     * onCreateOptionsMenu, which applies the new tint.
     */
    public void colorizeMenuItem(final boolean noCollections) {
        this.noCollections = noCollections;
        invalidateOptionsMenu();
    }
    
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        switch (id) {
            case R.id.action_add_collection:
                // The add button goes through the beta hint, which decides whether to show a
                // dialog or open creation directly.
                showCollectionCreationBetaHint();
                return true;
        }
        
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only when the drawer is closed does it fall through to
        // the default back handling.
        if (drawerLayout.isDrawerOpen(DRAWER_LOCATION)) {
            drawerLayout.closeDrawer(DRAWER_LOCATION);
        } else {
            super.onBackPressed();
        }
    }
    
    @Override
    protected void onDestroy() {
        // Disposing stops a still-running delete from calling back into the progress dialog and
        // Toast of an activity that is being destroyed.
        if (deleteObserver != null && !deleteObserver.isDisposed()) {
            deleteObserver.dispose();
        }
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        super.onDestroy();
    }
    
    /**
     * Shows a progress dialog, deletes the RelationsCollectionQuestions rows whose collection_id
     * equals xid on an IO thread, then dismisses the dialog on the main thread, showing an error
     * Toast on failure.
     */
    public void deleteCollectionData(final String xid) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.session_deleting));
        // Not cancelable, so the user cannot dismiss it before the delete reports completion or an
        // error.
        progressDialog.setCancelable(false);
        progressDialog.show();
        
        deleteObserver = new DisposableCompletableObserver() {
            @Override
            public void onComplete() {
                progressDialog.dismiss();
            }
            
            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
                Toast.makeText(CollectionsActivity.this, getString(R.string.session_deleting_error), Toast.LENGTH_SHORT)
                        .show();
            }
            
        };
        
        // Completable.create runs the delete only on subscription. subscribeOn moves the work to
        // the IO scheduler, and observeOn returns the callbacks to the main thread, where the
        // dialog and Toast are touched.
        final Completable deleteObservable = Completable.create(emitter -> deleteRelationsForCollection(xid, emitter));
        deleteObservable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(deleteObserver);
    }
    
    /**
     * For xid "abc" the delete runs with selection "collection_id=?" and arguments {"abc"}, so the
     * value is bound as a parameter rather than pasted into the clause.
     */
    private void deleteRelationsForCollection(String xid, CompletableEmitter emitter) throws Exception {
        try {
            String where = "collection_id=?";
            String[] args = new String[] { xid };
            
            getContentResolver().delete(BroccoliProviderContract.RelationsCollectionQuestions.CONTENT_URI, where, args);
            // Notifying the Collections URI lets observers of the collection list reload, even
            // though the deleted rows are in a different table.
            getContentResolver().notifyChange(BroccoliProviderContract.Collections.CONTENT_URI, null);
            emitter.onComplete();
        } catch (Exception e) {
            // Any exception from the delete or the notify call is passed to onError, which leads
            // to the error Toast in deleteCollectionData.
            emitter.onError(e);
        }
    }
    
    /**
     * Returns true for every id, including ids matched by no case. The knowledge entry is the only
     * one that skips the drawerLayout.closeDrawers() call.
     */
    private boolean onDrawerItemSelected(MenuItem menuItem) {
        
        switch (menuItem.getItemId()) {
            case R.id.action_settings:
                drawerLayout.closeDrawers();
                startSettings();
                break;
            case R.id.action_invite_friends:
                drawerLayout.closeDrawers();
                broccoliAnalytics.sendActionEvent("friend_invite_initiate");
                showInviteDialog();
                break;
            case R.id.action_support:
                drawerLayout.closeDrawers();
                showHelp();
                break;
            case R.id.action_news:
                drawerLayout.closeDrawers();
                broccoliAnalytics.sendActionEvent("news_website_open");
                // The address is the base_url value with "blog" appended and no separator
                // inserted, so the resource must already end with one. Passing false means no web
                // token is fetched.
                showInBrowser(broccoliBase + "blog", false);
                break;
            case R.id.action_knowledge: {
                Utils.openKnowledgeApp(this);
                break;
            }
        }
        return true;
    }
    
    private void openDrawer(View v) {
        drawerLayout.openDrawer(DRAWER_LOCATION);
    }
    
    /**
     * Declared to throw Exception so it can be called from the RxJava success lambda in
     * showInBrowser, whose accept method may throw.
     */
    private void openUrlWithToken(String url, Token webToken) throws Exception {
    
        String urlWithToken = Utils.appendToken(url, webToken);
    
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlWithToken));
        startActivity(intent);
    }
    
    /**
     * When authenticated is false, or there is no current user, the URL opens as it is. Otherwise
     * a web token for the user is fetched first and added to the URL before the browser intent
     * starts.
     */
    private void showInBrowser(String url, boolean authenticated) {
        final UserInfo user = ((BroccoliApplication) getApplication()).getCurrentUser();
        if (!authenticated || user == null) {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } else {
            // Any failure while fetching the token shows the network error Toast, and no page is
            // opened.
            backendAccess.getWebToken(user.getUserId())
                         .subscribe(webToken -> openUrlWithToken(url, webToken),
                            throwable -> Toast.makeText(this, R.string.error_network, Toast.LENGTH_SHORT).show());
        }
    }
    
    private void showInviteDialog() {
        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        final Fragment prev = getSupportFragmentManager().findFragmentByTag(INVITE_DIALOG);
        if (prev != null) {
            ft.remove(prev);
        }
        // Putting the transaction on the back stack means a back press pops it, which closes the
        // dialog.
        ft.addToBackStack(null);
        
        // show(ft, tag) commits the transaction, which includes removing any previous dialog.
        DialogFragment dialog = new InviteFriendsDialog();
        dialog.show(ft, INVITE_DIALOG);
    }
    
    private void openCollectionCreation() {
        // The analytics event is sent before the connectivity check, so offline attempts are
        // counted too.
        broccoliAnalytics.sendActionEvent("collection_create_open");
        if (NetworkUtils.isConnectedToNetwork(this)) {
            startActivity(new Intent(this, CollectionCreationActivity.class));
        } else {
            CollectionCreationErrorDialog.newInstance().show(getSupportFragmentManager(),
                    "tag_collection_creation_offline");
        }
    }
    
    @Override
    public void downloadCollection(String id) {
        // Relies on collectionListFragment, which onCreate assigns on both the first-creation and
        // the recreation path.
        collectionListFragment.downloadCollection(id);
    }
    
    @Override
    public void repeatCollection(String xid) {
        broccoliAnalytics.sendActionEventWithAParameter("repeat_collection", "id", xid);
        
        // Repeating needs a connection because CollectionDownloadActivity fetches the collection
        // again; offline, only a Toast is shown.
        if (NetworkUtils.isConnectedToNetwork(this)) {
            CollectionDownloadActivity.startActivityFromExistingCollection(this, xid);
        } else {
            Toast.makeText(this, R.string.error_collection_duplicate, Toast.LENGTH_SHORT).show();
        }
    }
    
    @Override
    public void repeatWronglyAnsweredQuestionsForCollection(String xid) {
        broccoliAnalytics.sendActionEventWithAParameter("repeat_wrong_questions", "id", xid);
        
        if (NetworkUtils.isConnectedToNetwork(this)) {
            // The extra "question_wrong" argument passes the same xid to the download screen while
            // limiting it to wrongly answered questions.
            CollectionDownloadActivity.startActivityFromExistingCollection(this, xid,
                                                                           "question_wrong");
        } else {
            Toast.makeText(this, R.string.error_collection_duplicate, Toast.LENGTH_SHORT).show();
        }
    }
    
    private void showCollectionCreationBetaHint() {
        if (NetworkUtils.isConnectedToNetwork(this)) {
            // The default is false, so the beta dialog appears until "dont_show_beta_hint_again"
            // is set to true; this class only reads the flag.
            if (sharedPreferences.getBoolean("dont_show_beta_hint_again", false)) {
                openCollectionCreation();
            } else {
                CollectionCreationBetaDialog betaDialog = CollectionCreationBetaDialog.newInstance();
                betaDialog.setDialogListener(new BaseRequireActionDialogFragment.RequireActionDialogListener() {
                    @Override
                    public void onPositiveClicked() {
                        // Positive opens creation, which checks connectivity again, before
                        // dismissing the dialog; negative only dismisses.
                        openCollectionCreation();
                        betaDialog.dismiss();
                    }
                    
                    @Override
                    public void onNegativeClicked() {
                        betaDialog.dismiss();
                    }
                    
                    @Override
                    public void onNeutralClicked() {
                        // Neutral clicks and dismissal fall back to the shared
                        // RequireActionDialogDefaults handling.
                        RequireActionDialogDefaults.onNeutralClicked(this);
                    }
                    
                    @Override
                    public void onDismissed() {
                        RequireActionDialogDefaults.onDismissed(this);
                    }
                });
                betaDialog.show(getSupportFragmentManager(), "tag_collection_creation_beta");
            }
        } else {
            // Offline, the same error dialog as in openCollectionCreation is shown, under the same
            // tag.
            CollectionCreationErrorDialog.newInstance().show(getSupportFragmentManager(),
                    "tag_collection_creation_offline");
        }
    }
    
    private void setupDrawerHeaderIcons(View drawerHeaderView) {
        drawerHeaderRecentButton = drawerHeaderView.findViewById(R.id.drawer_header_recentButton);
        drawerHeaderSettingsButton = drawerHeaderView.findViewById(R.id.drawer_header_settingsButton);
        drawerHeaderCloseButton = drawerHeaderView.findViewById(R.id.drawer_header_closeButton);
    
        // All three header buttons use this activity as their listener and are told apart by view
        // id in onClick.
        drawerHeaderRecentButton.setOnClickListener(this);
        drawerHeaderSettingsButton.setOnClickListener(this);
        drawerHeaderCloseButton.setOnClickListener(this);
    
        // Tints the icons once at setup; the drawer-open callback repeats this later.
        updateDrawerHeaderIcons();
    }
    
    private void updateDrawerHeaderIcons() {
        Drawable originalDrawable;
        Drawable coloredDrawable;
    
        // Caches the id so a later recent-button click sends the same collection that decided the
        // button's visibility.
        lastVisitedCollection = sharedPreferences.getString("recent_collection", "");
    
        // The recent button is shown only when the stored id exists in the database; with the
        // default "" it is expected to stay hidden.
        boolean showRecentButton = databaseHelper.isCollectionInDatabase(lastVisitedCollection);
        if (showRecentButton) {
            // change icon color
            originalDrawable = drawerHeaderRecentButton.getDrawable();
            coloredDrawable = Utils.getColoredDrawable(originalDrawable, getResources().getColor(R.color.text_primary));
            drawerHeaderRecentButton.setImageDrawable(coloredDrawable);
        }
        drawerHeaderRecentButton.setVisibility(showRecentButton ? View.VISIBLE : View.GONE);
    
        originalDrawable = drawerHeaderSettingsButton.getDrawable();
        coloredDrawable = Utils.getColoredDrawable(originalDrawable, getResources().getColor(R.color.text_primary));
        drawerHeaderSettingsButton.setImageDrawable(coloredDrawable);
    
        originalDrawable = drawerHeaderCloseButton.getDrawable();
        coloredDrawable = Utils.getColoredDrawable(originalDrawable, getResources().getColor(R.color.text_primary));
        drawerHeaderCloseButton.setImageDrawable(coloredDrawable);
    }
    
    private void startRecentCollection() {
        // A local broadcast reaches receivers in this app process only. It carries the cached
        // collection id and its question count from the database.
        Intent intent = new Intent("de.selbevia.broccoli.ACTION_START_SESSION");
    
        // determine number of questions for that recent session
    
        intent.putExtra("collection_id", lastVisitedCollection);
        int numQuestions = databaseHelper.getNumberOfQuestions(lastVisitedCollection);
        intent.putExtra("number_of_questions", numQuestions);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
    
    private void startSettings() {
        startActivity(new Intent(this, SettingsActivity.class));
    }
    
    private void showHelp() {
        helpCenter.showHelpCenter((BroccoliApplication) getApplication(), this);
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The drawers close before any action. The close button has no case below, so closing is
        // all a click on it does.
        drawerLayout.closeDrawers();
    
        switch (id) {
            case R.id.drawer_header_settingsButton:
                startSettings();
                break;
            case R.id.drawer_header_recentButton:
                startRecentCollection();
                break;
        }
    }
    
    public void showSimpleDialog(String title, String message) {
        // Same replace-then-show pattern as showInviteDialog, using the SIMPLE_DIALOG tag and the
        // given title and message.
        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        final Fragment prev = getSupportFragmentManager().findFragmentByTag(SIMPLE_DIALOG);
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        
        DialogFragment dialog = SimpleDialogFragment.newInstance(title, message);
        dialog.show(ft, SIMPLE_DIALOG);
    }
    
    /**
     * Dialog that asks for an xid in a single-line field and starts the download screen from it,
     * through the keyboard's send action or the OK button.
     */
    public static class XidDialog extends Hilt_CollectionsActivity_XidDialog {
        /**
         * The mode is stored in the fragment arguments, which are restored when the fragment is
         * recreated, so onCreateDialog can always read it back.
         */
        static XidDialog newInstance(final int mode) {
            XidDialog dialog = new XidDialog();
            
            Bundle args = new Bundle();
            args.putInt("mode", mode);
            dialog.setArguments(args);
            
            return dialog;
        }
        
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final int mode = getArguments().getInt("mode");
            // mode 1 asks for a learning card xid, any other mode for a session xid
            final String title = mode == 1
                                 ? "Set the xid of the learning card"
                                 : "Set the xid of the session to duplicate";
            // TextInputLayout needs an AppCompat-based theme, so its context is wrapped with
            // Theme_AppCompat here.
            final TextInputLayout textInputLayout = new TextInputLayout(new ContextThemeWrapper(getContext(), R.style.Theme_AppCompat), null, 0);
            textInputLayout.setErrorEnabled(true);
            textInputLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            final EditText editText = new EditText(getContext());
            editText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            editText.setMaxLines(1);
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
            editText.setHint("xid");
            // The keyboard's send action submits the text directly without using the OK button.
            editText.setOnEditorActionListener(
                    (v, actionId, event) -> onEditorAction(mode, v, actionId, event));
            
            textInputLayout.addView(editText);
            
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                    .setTitle(title)
                    .setView(textInputLayout);
            // OK submits the entered text; AlertDialog closes itself after any button click, so
            // the dialog closes even when nothing is submitted.
            builder.setPositiveButton(
                    android.R.string.ok,
                    (dialog, which) -> submitSessionId(editText, mode, dialog, which));
            builder.setNegativeButton(
                    android.R.string.cancel,
                    (dialog, which) -> dialog.dismiss());
            
            return builder.create();
        }
        
        private boolean onEditorAction(final int mode, final TextView v, final int actionId, final KeyEvent event) {
            boolean processed = false;
            
            // Returns true only for IME_ACTION_SEND, marking that action as consumed; other
            // actions get the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                createSessionByMode(mode, v.getText().toString());
                processed = true;
            }
            
            return processed;
        }
        
        private void submitSessionId(final EditText editText, final int mode, final DialogInterface dialog, final int which) {
            final String sessionId = editText.getText().toString();
            // Blank input starts nothing.
            if (TextUtils.isEmpty(sessionId)) {
                return;
            }
            
            createSessionByMode(mode, sessionId);
        }
        
        private void createSessionByMode(final int mode, final String sessionId) {
            // Starts CollectionDownloadActivity with the entered id as the existing collection to
            // repeat.
            if (mode == 1) {
                CollectionDownloadActivity.startActivityFromExistingCollection(getContext(), sessionId);
            } else {
                CollectionDownloadActivity.startActivityFromExistingCollection(getContext(), sessionId);
            }
        }
    }
}
