package de.selbevia.broccoli;

import android.accounts.AccountManager;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import de.selbevia.auth.account.AmbossAccountManager;
import de.selbevia.auth.model.UserInfo;
import de.selbevia.broccoli.collections.CollectionCreationActivity;
import de.selbevia.broccoli.net.BackendAccess;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The launcher. It restores the signed-in account's user into the application, or has the account
 * manager show the login screens when there is no account. Then it asks for the disclaimer if it
 * was not accepted yet, and opens the collections, with the learning-card link's target on top
 * when it was started from one.
 */
public class SplashActivity extends Hilt_SplashActivity {

    private static final int REQUEST_DISCLAIMER = 1;

    /**
     * Kept in shared_prefs, which LogoutHelper clears, so the disclaimer is asked again after a
     * logout as the application's flag is reset there.
     */
    private static final String DISCLAIMER_ACCEPTED = "disclaimer_accepted";

    private static final String STATE_WAITING_FOR_DISCLAIMER = "waiting_for_disclaimer";

    /**
     * Package-private so the members injector in this package can assign it directly.
     */
    BackendAccess backendAccess;

    BroccoliAnalytics broccoliAnalytics;

    private String learningCardXid;
    private String mode;
    private boolean waitingForDisclaimer;
    private Disposable accountDisposable;

    /**
     * Starts the splash screen in a cleared task. A null learningCardXid opens the collections
     * only.
     */
    public static void startSplashActivity(Context context, String learningCardXid, String mode) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra(Constants.BUNDLE_LEARNING_CARD_ID, learningCardXid);
        intent.putExtra(Constants.BUNDLE_LEARNING_CARD_COLLECTION_MODE, mode);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        learningCardXid = getIntent().getStringExtra(Constants.BUNDLE_LEARNING_CARD_ID);
        mode = getIntent().getStringExtra(Constants.BUNDLE_LEARNING_CARD_COLLECTION_MODE);

        // A recreated splash screen that was showing the disclaimer gets its answer in
        // onActivityResult.
        if (savedInstanceState != null && savedInstanceState.getBoolean(STATE_WAITING_FOR_DISCLAIMER, false)) {
            waitingForDisclaimer = true;
            return;
        }

        if (((BroccoliApplication) getApplication()).getCurrentUser() != null) {
            showDisclaimerOrContinue();
        } else {
            requestUser();
        }
    }

    /**
     * The account manager answers with the stored account's token, or shows the login screens
     * through the account authenticator and answers once the login is done. The answer is waited
     * for off the main thread.
     */
    private void requestUser() {
        final AmbossAccountManager accountManager = new AmbossAccountManager(this, AccountManager.get(this));
        final android.accounts.AccountManagerFuture<Bundle> future = accountManager.getUserDataOrShowLogIn(this);
        accountDisposable = Single.fromCallable(future::getResult)
                .map(accountManager::getUserInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUserReceived, this::onUserError);
    }

    private void onUserReceived(UserInfo user) {
        BroccoliApplication app = (BroccoliApplication) getApplication();
        app.setUser(user);
        broccoliAnalytics.setUserInfo(user.getUserId(), app.getSelbeviaDeviceId());
        trackIfFirstLogin();
        showDisclaimerOrContinue();
    }

    /**
     * Leaving the login screens cancels the request, and the app closes with them.
     */
    private void onUserError(Throwable error) {
        if (!(error instanceof OperationCanceledException)) {
            Toast.makeText(this, R.string.error_fetching_data, Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    /**
     * Sent once per stored preference file, like the first content view.
     */
    private void trackIfFirstLogin() {
        SharedPreferences prefs = getSharedPreferences(Constants.FIREBASE_PREFS, Context.MODE_PRIVATE);
        if (!prefs.getBoolean(Constants.FIRST_LOGIN_COMPLETE_SENT, false)) {
            broccoliAnalytics.sendActionEvent(Constants.FIRST_LOGIN_COMPLETE);
            prefs.edit().putBoolean(Constants.FIRST_LOGIN_COMPLETE_SENT, true).apply();
        }
    }

    private boolean isDisclaimerAccepted() {
        BroccoliApplication app = (BroccoliApplication) getApplication();
        if (!app.isDisclaimerAccepted()) {
            SharedPreferences prefs = getSharedPreferences(Constants.SHARED_PREFERENCES, Context.MODE_PRIVATE);
            app.setDisclaimerAccepted(prefs.getBoolean(DISCLAIMER_ACCEPTED, false));
        }
        return app.isDisclaimerAccepted();
    }

    private void showDisclaimerOrContinue() {
        if (BuildConfig.SHOW_DISCLAIMER && !isDisclaimerAccepted()) {
            waitingForDisclaimer = true;
            startActivityForResult(DisclaimerActivity.getIntent(this), REQUEST_DISCLAIMER);
        } else {
            openNextScreen();
        }
    }

    /**
     * The collections are started first, so Back from a link's target leads to them. The modes
     * "question" and "question_wrong" create the learning card's collection and download it; any
     * other mode opens the collection builder for the learning card.
     */
    private void openNextScreen() {
        startActivity(new Intent(this, CollectionsActivity.class));
        if (learningCardXid != null) {
            if (CollectionDownloadActivity.ALL_QUESTIONS.equalsIgnoreCase(mode)
                    || CollectionDownloadActivity.WRONG_QUESTIONS.equalsIgnoreCase(mode)) {
                CollectionDownloadActivity.startActivityFromLearningCard(this, learningCardXid, mode);
            } else {
                CollectionCreationActivity.startActivityFromLearningCard(this, learningCardXid);
            }
        }
        finish();
    }

    /**
     * Declining the disclaimer (Back) closes the app.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DISCLAIMER) {
            waitingForDisclaimer = false;
            if (resultCode == Activity.RESULT_OK) {
                ((BroccoliApplication) getApplication()).setDisclaimerAccepted(true);
                getSharedPreferences(Constants.SHARED_PREFERENCES, Context.MODE_PRIVATE).edit()
                        .putBoolean(DISCLAIMER_ACCEPTED, true).apply();
                openNextScreen();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_WAITING_FOR_DISCLAIMER, waitingForDisclaimer);
    }

    @Override
    protected void onDestroy() {
        if (accountDisposable != null) {
            accountDisposable.dispose();
        }
        super.onDestroy();
    }
}
