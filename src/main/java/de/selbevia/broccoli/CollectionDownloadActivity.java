package de.selbevia.broccoli;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import de.selbevia.broccoli.collections.CreateCollectionRequest;
import de.selbevia.broccoli.collections.ICollectionDownloadHelper;
import de.selbevia.broccoli.net.BackendAccess;
import de.selbevia.broccoli.net.util.NetworkUtils;
import de.selbevia.broccoli.utils.Utils;

import io.reactivex.disposables.Disposable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Shows a progress screen while a question collection is created on the backend or downloaded,
 * then opens the session once a local broadcast reports that the data was inserted. The screen
 * state, the received collection data and the progress speed survive recreation through the saved
 * instance state.
 */
public class CollectionDownloadActivity extends Hilt_CollectionDownloadActivity {

    static final String ALL_QUESTIONS = "question";
    static final String WRONG_QUESTIONS = "question_wrong";

    /**
     * Up to this value the bar always advances at the fast pace. Beyond it, the pace depends on
     * whether creation has finished.
     */
    private static final int REQUEST_PROGRESS_THRESHOLD = 30;
    private static final String NUMBER_OF_QUESTIONS = "number_of_questions";
    ICollectionDownloadHelper collectionDownloadHelper;
    BackendAccess backendAccess;
    private final Handler progressHandler = new Handler();
    private String xId;
    private String questionMode;
    /**
     * -1 means no data has been received yet. The runnable only starts the session once this is at
     * least 0 and collectionId is set.
     */
    private int numberOfQuestions = -1;
    private int creationMode;
    private String collectionId = null;
    private ProgressBar progressBar;
    private ImageView imageView;
    private TextView titleTextView;
    private TextView descriptionTextView;
    private Button retryButton;
    private TextView backTextView;

    private String userId;
    private CollectionCreationReceiver collectionCreationBroadcastReceiver;
    private boolean collectionCreated;
    private boolean downloadOnly;
    private LocalBroadcastManager broadcastManager;
    private Disposable creationDisposable;

    /**
     * Milliseconds between progress steps. It is kept in the saved state.
     */
    private long delay = 100L;
    private static final long PROGRESS_DELAY_SLOW = 300L;
    private static final int PROGRESS_DELAY_FAST = 100;
    private static final int PROGRESS_DELAY_SUPER_FAST = 50;


    private static final String TAG = CollectionDownloadActivity.class.getSimpleName();
    private static final String CREATION_MODE = "creation_mode";
    private static final String COLLECTION_CREATED = "collection_created";
    private static final String PROGRESS_DELAY = "delay";
    private static final String DOWNLOAD_ONLY = "download_only";

    private static final String SHOW_NETWORK_ERROR_SCREEN = "show_error_screen";
    private static final int NORMAL_SCREEN = 0;
    private static final int NETWORK_ERROR_SCREEN = 1;
    private static final int GENERIC_ERROR_SCREEN = 2;
    private int screenShown = NORMAL_SCREEN;
    /**
     * Set in onPause so that a step already queued returns without rescheduling itself.
     */
    private boolean isProgressRunnableCancelled = false;

    /**
     * This runnable will be called to increase the progress bar in small steps
     * When the collection was created on the backend the second half of the
     * progress will be faster and it will finish faster
     */
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // This ends the chain while paused, or when the views were never set up because
            // onCreate left early.
            if (isProgressRunnableCancelled || progressBar == null) {
                return;
            }

            int progress = progressBar.getProgress();
            // For example, from 0 at 100 ms per step, reaching 30 takes about 3 seconds.
            if (progress < REQUEST_PROGRESS_THRESHOLD) { // first part of progress bar
                progressBar.setProgress(++progress);
                delay = PROGRESS_DELAY_FAST;
                progressHandler.postDelayed(this, delay);
            } else if (progress == 98 && !collectionCreated) {
                // stop a little bit before finishing and wait for the creation to finish
                return;
            } else if (progress == progressBar.getMax()) {
                // the progress reaches the maximum. Start a new activity and finish this
                progressHandler.removeCallbacks(this);
                // A missing number extra arrives as 0, which still passes this check. A failed
                // insertion never sets these fields.
                if (numberOfQuestions >= 0 && collectionId != null) {
                    finish(); // finish this activity before starting the questions activity
                    collectionDownloadHelper.startSessionActivity(CollectionDownloadActivity.this, collectionId, numberOfQuestions);
                } else {
                    showGenericError();
                }
            } else { // loading or session creation done on backend
                // Between the threshold and the maximum, steps are 300 ms while waiting, so 30 to
                // 98 takes about 20 seconds. Once creation is done, steps drop to 50 ms. Returning
                // at 98 without posting ends the chain until the receiver posts it again.
                progressBar.setProgress(++progress);
                if (collectionCreated) {
                    delay = PROGRESS_DELAY_SUPER_FAST;
                } else {
                    delay = PROGRESS_DELAY_SLOW;
                }
                progressHandler.postDelayed(this, delay);
            }

        }
    };

    /**
     * Broadcast receiver for communicating with the data insertion
     * This gets called if the data has been successfully inserted to the local storage
     */
    private class CollectionCreationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }

            if (action.equalsIgnoreCase("de.selbevia.broccoli.ACTION_QUESTION_DATA_INSERTED")) {
                collectionCreated = true;
                // Stays null if the broadcast carries no collection id, and the session is then
                // not started.
                collectionId = intent.getStringExtra("collection_id");
                numberOfQuestions = intent.getIntExtra(NUMBER_OF_QUESTIONS, 0);

                // Removing first keeps a single chain running. Posting restarts a chain that
                // stopped at 98.
                progressHandler.removeCallbacks(progressRunnable);
                progressHandler.post(progressRunnable); // start increasing progress
            } else if (action.equalsIgnoreCase("de.selbevia.broccoli.ACTION_DATA_INSERTION_FAILED")) {
                progressHandler.removeCallbacks(progressRunnable);
                showGenericError();
            }
        }
    }

    /**
     * This method is called, when the retry button was clicked
     */
    private void onRetryClicked(View view) {
        retry();
    }

    /**
     * This method is called when the user presses the back button in the error screen
     */
    private void onBackClicked(View view) {
        finish();
    }

    /**
     * This method uses the NetworkUtils to check whether the network is on, and if the ID is not empty
     *
     * @return true if there is an obvious error, false otherwise.
     */
    private boolean checkForErrors() {
        // An error screen restored from the saved state is shown again instead of restarting the
        // progress.
        if (!NetworkUtils.isConnectedToNetwork(this) || screenShown == NETWORK_ERROR_SCREEN) {
            showNetworkError();
            return true;
        } else if (!TextUtils.isEmpty(xId) && screenShown != GENERIC_ERROR_SCREEN) {
            return false;
        } else {
            showGenericError();
            return true;
        }
    }

    private void extractIntentData() {
        xId = getIntent().getStringExtra("x_id");
        questionMode = getIntent().getStringExtra("mode");
        // Defaults to 1, creation from a learning card. startActivityFromNewCollection puts no
        // mode, but downloadOnly skips the creation path there.
        creationMode = getIntent().getIntExtra(CREATION_MODE, 1);
        downloadOnly = getIntent().getBooleanExtra(DOWNLOAD_ONLY, false);
    }

    private void makeCollectionCreationRequest() {
        // questionMode must be non-null here. Only the creation path reads it, and that path is
        // never reached for a new collection.
        CreateCollectionRequest.CollectionCreationFilter filter = CreateCollectionRequest.createFilter(questionMode.equalsIgnoreCase(ALL_QUESTIONS));

        CreateCollectionRequest request = (creationMode == 1)
                ? CreateCollectionRequest.createFromLearningCards(xId, filter)
                : CreateCollectionRequest.createFromCollection(xId, filter);

        // Kept so that onPause can dispose the pending creation request.
        creationDisposable = backendAccess.createSession(userId, request);
    }

    private void makeCollectionDownloadRequest() {
        backendAccess.loadCollection(userId, xId, null, false);
    }

    private void makeNetworkRequest() {
        if (downloadOnly) { // we just need to download the new collection
            makeCollectionDownloadRequest();
        } else {
            makeCollectionCreationRequest();
        }
    }

    /**
     * Reset the progress and start the download and progress after a failure
     */
    private void retry() {
        // Restores the normal downloading screen before the progress and the request start again.
        Utils.lockOrientation(this);
        screenShown = NORMAL_SCREEN;
        progressBar.setVisibility(View.VISIBLE);
        imageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_download_cloud));
        titleTextView.setText(R.string.session_downloading);
        descriptionTextView.setText(R.string.session_downloading_text);
        progressBar.setProgress(0);
        retryButton.setVisibility(View.GONE);

        delay = PROGRESS_DELAY_FAST;
        progressHandler.post(progressRunnable);
        makeNetworkRequest();
    }

    private void setupViews() {
        progressBar = findViewById(R.id.pb_session_progress);
        imageView = findViewById(R.id.iv_image);
        titleTextView = findViewById(R.id.tv_session_title);
        descriptionTextView = findViewById(R.id.tv_session_description);

        retryButton = findViewById(R.id.btn_session_retry);
        retryButton.setOnClickListener(this::onRetryClicked);

        backTextView = findViewById(R.id.tv_session_back);
        backTextView.setOnClickListener(this::onBackClicked);

        // go back text only when created from an existing collection
        if (creationMode == 0) {
            backTextView.setVisibility(View.VISIBLE);
        }
    }

    private void showGenericError() {
        // Releases the orientation lock taken in onCreate.
        Utils.unlockOrientation(this);
        screenShown = GENERIC_ERROR_SCREEN;
        progressBar.setVisibility(View.GONE);
        imageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_generic_error));
        titleTextView.setText(R.string.session_downloading_generic_error);
        descriptionTextView.setText(R.string.session_downloading_generic_error_text);
        retryButton.setVisibility(View.VISIBLE);
        backTextView.setVisibility(View.VISIBLE);
    }

    private void showNetworkError() {
        Utils.unlockOrientation(this);
        screenShown = NETWORK_ERROR_SCREEN;
        progressBar.setVisibility(View.GONE);
        imageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_no_connection));
        titleTextView.setText(R.string.session_downloading_network_error);
        descriptionTextView.setText(R.string.session_downloading_network_error_text);
        retryButton.setVisibility(View.VISIBLE);
        backTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Start a progress bar activity from a existing collection.
     *
     * @param context the context to start the activity
     * @param xId     the collection x id
     */
    public static void startActivityFromExistingCollection(Context context, String xId) {
        // Defaults to all questions.
        startActivityFromExistingCollection(context, xId, ALL_QUESTIONS);
    }

    /**
     * Start a progress bar activity from a existing collection.
     *
     * @param context      the context to start the activity
     * @param xId          the collection x id
     * @param questionMode the question mode
     */
    public static void startActivityFromExistingCollection(Context context, String xId, String questionMode) {
        Intent intent = new Intent(context, CollectionDownloadActivity.class);
        intent.putExtra("x_id", xId);
        intent.putExtra("mode", questionMode);
        // 0 marks an existing collection, which also makes the back text visible.
        intent.putExtra(CREATION_MODE, 0);
        context.startActivity(intent);
    }

    /**
     * Start a progress bar activity from a learning card.
     * This first makes a network request to create the collection
     *
     * @param context      the context to start the activity
     * @param xId          the learning card x id
     * @param questionMode the question mode
     */
    public static void startActivityFromLearningCard(Context context, String xId, String questionMode) {
        Intent intent = new Intent(context, CollectionDownloadActivity.class);
        intent.putExtra("x_id", xId);
        intent.putExtra("mode", questionMode);
        // 1 marks a learning card, for which the collection is first created on the backend.
        intent.putExtra(CREATION_MODE, 1);
        context.startActivity(intent);
    }

    /**
     * Start a progress bar activity from a new downloaded collection and only insert the collection into the database
     *
     * @param context the context to start the activity
     * @param collectionId the new server id of the collection
     */
    public static void startActivityFromNewCollection(Context context, String collectionId) {
        Intent intent = new Intent(context, CollectionDownloadActivity.class);
        intent.putExtra("x_id", collectionId);
        // No mode or creation mode is put, because the download path needs neither.
        intent.putExtra(DOWNLOAD_ONLY, true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isUserNull()) { // check whether the user is null and return to the splash screen
            startSplashActivity();
            return;
        }

        // The orientation stays locked while the progress runs. Both error screens unlock it.
        Utils.lockOrientation(this);
        setContentView(R.layout.activity_collection_download);
        extractIntentData();
        setupViews();
        collectionCreationBroadcastReceiver = new CollectionCreationReceiver();
        broadcastManager = LocalBroadcastManager.getInstance(this);
        userId = ((BroccoliApplication) getApplicationContext()).getCurrentUser().getUserId();
        // Restored values replace the defaults so that a recreated activity continues with the
        // data it had already received.
        if (savedInstanceState != null) {
            collectionId = savedInstanceState.getString("collection_id", null);
            numberOfQuestions = savedInstanceState.getInt(NUMBER_OF_QUESTIONS, -1);
            collectionCreated = savedInstanceState.getBoolean(COLLECTION_CREATED, false);
            delay = savedInstanceState.getLong(PROGRESS_DELAY, PROGRESS_DELAY_FAST);
            screenShown = savedInstanceState.getInt(SHOW_NETWORK_ERROR_SCREEN, NORMAL_SCREEN);
        }

        // Returns without starting the progress when an error screen is shown.
        if (checkForErrors()) {
            return;
        }

        progressHandler.post(progressRunnable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (creationDisposable != null) {
            creationDisposable.dispose();
        }

        // A step that is already queued sees this flag and stops.
        isProgressRunnableCancelled = true;
        progressHandler.removeCallbacks(progressRunnable);
        // Broadcasts sent while paused are not received by this receiver.
        broadcastManager.unregisterReceiver(collectionCreationBroadcastReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isProgressRunnableCancelled = false;

        // A resume sends the network request again only while the collection is still missing and
        // the normal screen is shown.
        if (screenShown == NORMAL_SCREEN) {
            if (!collectionCreated) {
                makeNetworkRequest();
            }
            progressHandler.removeCallbacks(progressRunnable);
            progressHandler.post(progressRunnable);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("de.selbevia.broccoli.ACTION_QUESTION_DATA_INSERTED");
        filter.addAction("de.selbevia.broccoli.ACTION_DATA_INSERTION_FAILED");
        broadcastManager.registerReceiver(collectionCreationBroadcastReceiver, filter);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // onCreate restores from the same keys.
        outState.putString("collection_id", collectionId);
        outState.putInt(NUMBER_OF_QUESTIONS, numberOfQuestions);
        outState.putBoolean(COLLECTION_CREATED, collectionCreated);
        outState.putLong(PROGRESS_DELAY, delay);
        outState.putInt(SHOW_NETWORK_ERROR_SCREEN, screenShown);
        super.onSaveInstanceState(outState);
    }

    /**
     * Kept only in source. It declares no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface QuestionMode {
    }
}
