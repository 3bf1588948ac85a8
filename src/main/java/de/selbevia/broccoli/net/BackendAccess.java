/*
 * Links the backend's REST and GraphQL services to the local database and to the rest of the app,
 * which it informs through local broadcasts. Collection data flows from loadCollection or
 * createSession through insertOrUpdateCollection into the database, then a data-inserted
 * broadcast, then image and lab-value downloads; failures end in an error broadcast. Login and
 * sign-up report to callbacks on the main thread, and email and exam lookups run as GraphQL
 * queries with callbacks. A pending login is kept as a cached Single in apiSingles so that a new
 * observer can reattach after the old one was disposed. loadCollection refuses to start while
 * isDownloadingCollection is set, so every success and error handler of both collection paths
 * clears that flag.
 */
package de.selbevia.broccoli.net;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.LruCache;

import com.apollographql.apollo.exception.ApolloException;
import com.squareup.picasso.Picasso;

import de.selbevia.auth.Authenticator;
import de.selbevia.auth.LoginCallback;
import de.selbevia.auth.SignUpCallback;
import de.selbevia.auth.UserExamCallback;
import de.selbevia.auth.model.TestServerConfiguration;
import de.selbevia.auth.model.UserInfo;
import de.selbevia.auth.model.login.LoginRequest;
import de.selbevia.auth.model.signup.EmailAlreadyTakenCallback;
import de.selbevia.auth.model.signup.SignUpRequest;
import de.selbevia.auth.model.signup.Taxonomy;
import de.selbevia.auth.model.signup.UserExamResponse;
import de.selbevia.broccoli.BroccoliApplication;
import de.selbevia.broccoli.UserExamTaxonomiesQuery;
import de.selbevia.broccoli.UserExistsQuery;
import de.selbevia.broccoli.collections.CreateCollectionRequest;
import de.selbevia.broccoli.db.FileHelper;
import de.selbevia.broccoli.db.IDatabaseHelper;
import de.selbevia.broccoli.feedback.FeedbackRequest;
import de.selbevia.broccoli.net.model.Authentication;
import de.selbevia.broccoli.net.model.Token;
import de.selbevia.broccoli.net.model.UserCredentials;
import de.selbevia.broccoli.net.util.ErrorMessageParser;
import de.selbevia.broccoli.net.util.IApiHelper;
import de.selbevia.broccoli.net.util.ServerConfigUtil;
import de.selbevia.broccoli.permissions.License;
import de.selbevia.broccoli.session.Collection;
import de.selbevia.broccoli.sync.QuestionResults;
import de.selbevia.broccoli.type.TaxonomyName;
import de.selbevia.error.AmbossError;
import de.selbevia.error.AmbossErrorCode;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

import java.io.File;
import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import retrofit2.HttpException;
import retrofit2.Response;
import com.apollographql.apollo.ApolloCall;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposables;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * This class takes care of all communication with the backend.
 */
public class BackendAccess implements Authenticator {
    private static final String TAG = BackendAccess.class.getSimpleName();

    // Api singles are cached per request class, so a pending request of a kind is reused.

    private final LruCache<Class<?>, Single<?>> apiSingles = new LruCache<>(5);

    private final Context context;
    private final IDatabaseHelper databaseHelper;
    private final APIProvider apiProvider;
    private final AmbossAPI ambossAPI;
    private final FileHelper fileHelper;
    private final IApiHelper apiHelper;

    /**
     * Observer of the latest login, replaced by authenticateUser and resubscribeAuthentication, so
     * that unsubscribeAuthentication can dispose it without cancelling the cached request.
     */
    private LoginObserver loginObserver;

    private final ServerConfigUtil serverConfigUtil;

    /** A collection is currently being downloaded if this field is true. */
    private boolean isDownloadingCollection;

    public BackendAccess(final Context context, final IDatabaseHelper databaseHelper, final APIProvider apiProvider,
                         final FileHelper fileHelper, final IApiHelper apiHelper) {
        this.databaseHelper = databaseHelper;
        this.apiProvider = apiProvider;
        // Built once here and shared by every REST call in this class.
        ambossAPI = apiProvider.createApi();
        this.fileHelper = fileHelper;
        this.apiHelper = apiHelper;
        this.context = context;

        serverConfigUtil = new ServerConfigUtil(context);
    }

    /**
     * Creates a new collection on the backend and stores it locally.
     * @param userId ID of the user for identifying the desired collection.
     * @param createCollectionRequest Request providing further details about the collection.
     * @return the subscription of the request.
     */
    public Disposable createSession(String userId, CreateCollectionRequest createCollectionRequest) {

        Single<Collection> createCollectionSingle = ambossAPI.createSession(userId, createCollectionRequest);
        // With cached set to true, a creation that is still pending is returned from apiSingles
        // and the request built above is never subscribed; both handlers remove the entry again.
        Single<Collection> preparedCreateCollectionSingle = getPreparedSingle(createCollectionSingle, CreateCollectionRequest.class, true, true);

        // Both handlers run on the main thread because getPreparedSingle adds
        // observeOn(mainThread).
        return preparedCreateCollectionSingle.subscribeOn(Schedulers.io())
                .subscribe(this::saveCollectionAndBroadcast, this::handleCreateSessionError);
    }

    public Single<Integer> logout() {
        // Emits only the HTTP status code, on the main thread; nothing runs until the caller
        // subscribes.
        return ambossAPI.logout().subscribeOn(Schedulers.io())
                .map(Response::code)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<Token> getWebToken(String userId) {
        return ambossAPI.postWebAuthentication(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Order matters: the cache entry is removed first so the next createSession sends a new
     * request, the questions are stored as an initial sync before the broadcast, and downloads
     * start last. Unlike sendDataInsertedBroadcast, this intent carries no start_session_activity
     * extra.
     */
    private void saveCollectionAndBroadcast(Collection collection) throws Exception {

        String collectionId = collection.getId();
        removeSingleFromCache(CreateCollectionRequest.class);

        databaseHelper.insertOrUpdateCollectionMetaData(collection);

        List<String> imageUrls = insertOrUpdateCollection(collection, true);

        final Intent intentBroadcast = new Intent("de.selbevia.broccoli.ACTION_QUESTION_DATA_INSERTED");
        intentBroadcast.putExtra("collection_id", collectionId);
        intentBroadcast.putExtra("number_of_questions", collection.getNumberOfQuestions());
        LocalBroadcastManager.getInstance(context).sendBroadcast(intentBroadcast);

        fetchAdditionalCollectionResources(imageUrls, collectionId);

        isDownloadingCollection = false;
    }

    /**
     * The entry and the flag are cleared before the broadcast, so a receiver can start a new
     * creation or load right away.
     */
    private void handleCreateSessionError(Throwable t) throws Exception {
        removeSingleFromCache(CreateCollectionRequest.class);
        isDownloadingCollection = false;
        t.printStackTrace();
        sendErrorBroadCast(t);
    }

    private void fetchAdditionalCollectionResources(List<String> imageUrls, String collectionId) {
        // Images are fetched only while the collection is not yet marked complete; lab values are
        // checked on every call.
        if (!databaseHelper.isPictureDownloadForCollectionComplete(collectionId)) {
            fetchImagesForOffline(imageUrls, collectionId);
        }
        downloadMissingLabValues(context, databaseHelper.getLabValuesUrls());
    }

    /**
     * Starts asynchronous download of missing images.
     * When all images finished downloading the database will be updated.
     */
    private void fetchImagesForOffline(List<String> imageUrls, String collectionId) {

        // No fetch would ever call back on an empty or null list, so the collection is marked
        // complete here or it never would be.
        if (imageUrls == null || imageUrls.size() <= 0) {
            // We are done as there are no pictures for that collection.
            // We mark the collection as complete.
            databaseHelper.setPicturesForCollectionDownloaded(collectionId);
            return;
        }

        // One counter serves every fetch of this collection and expects imageUrls.size() callbacks
        // in all.
        final PictureDownloadCounter downloadCounter = new PictureDownloadCounter(databaseHelper, collectionId, imageUrls.size());

        for (String url : imageUrls) {
            // Prevent crash if there is a null in the list.
            if (!TextUtils.isEmpty(url)) {
                Picasso.with(context)
                        .load(url)
                        .fetch(downloadCounter);
            } else {
                // An empty or null URL counts as finished right away, so the total can still reach
                // imageUrls.size().
                downloadCounter.onError();
            }
        }
    }

    /**
     * This class is used to determine if all pictures returned by the server finished downloading.
     */
    private static class PictureDownloadCounter implements com.squareup.picasso.Callback {

        private final IDatabaseHelper databaseHelper;
        private final int numberOfDownloads;
        private final String collectionId;

        private int counter;

        public PictureDownloadCounter(IDatabaseHelper databaseHelper, String collectionId, int numberOfDownloads) {

            this.databaseHelper = databaseHelper;
            this.collectionId = collectionId;
            this.numberOfDownloads = numberOfDownloads;
        }

        private boolean isDownloadComplete() {
            // Success and failure both advance the count. Example: with three URLs and one of them
            // empty, the empty one counts at once (1), the two fetch callbacks bring it to 2 and
            // 3, and the third marks the collection. Complete therefore means that every fetch has
            // ended, not that every picture arrived.
            return counter == numberOfDownloads;
        }

        private void markPicturesDownloaded() {
            databaseHelper.setPicturesForCollectionDownloaded(collectionId);
        }

        @Override public void onSuccess() {
            counter++;
            if (isDownloadComplete()) {
                markPicturesDownloaded();
            }
        }

        @Override public void onError() {
            counter++;
            if (isDownloadComplete()) {
                markPicturesDownloaded();
            }
        }
    }

    /**
     * Maps each URL to a local .html file and returns as soon as it starts the download for the
     * first file that is missing, so later URLs in the list are not checked in this call. Download
     * errors are ignored. When no file is missing it returns an already disposed Disposable; the
     * caller at fetchAdditionalCollectionResources ignores the return value.
     */
    private Disposable downloadMissingLabValues(Context context, List<String> urls) {

        for (String url : urls) {

            File file = fileHelper.getFileFromUrl(context, url, ".html");
            if (!file.exists()) {
                return downloadFile(url).subscribe(response -> writeFileIfSuccessful(file, response), throwable -> {
                    /* do nothing */
                });
            }
        }

        return Disposables.disposed();
    }

    private Single<Response<ResponseBody>> downloadFile(String url) {
        return ambossAPI.download(url)
                .subscribeOn(Schedulers.io());
    }

    /**
     * A non-2xx response deletes the target file, so the file counts as missing on the next check.
     * An IOException is rethrown through Exceptions.propagate and reaches the error handler of the
     * subscriber, which ignores it.
     */
    private void writeFileIfSuccessful(File file, Response<ResponseBody> response) throws Exception {
        if (response.isSuccessful()) {
            ResponseBody responseBody = response.body();
            try {
                fileHelper.writeResponseBodyToFile(responseBody, file);
            } catch (IOException e) {
                Exceptions.propagate(e);
                throw null;
            }

        } else {
            file.delete();
        }
    }

    /**
     * Questions missing from the response are deleted and empty IDs stripped before anything is
     * written. The database insert returns the image URLs to download; an incremental sync without
     * questions writes nothing and yields an empty list.
     */
    private List<String> insertOrUpdateCollection(Collection collection, boolean isInitialCollectionSync) {
        final String collectionId = collection.getId();

        apiHelper.deleteQuestionsMissingFromResponse(collection);
        apiHelper.stripEmptyIds(collection);

        List<String> imageUrls;

        if (isInitialCollectionSync) {
            // A full collection sync stores the collection as a session collection.
            imageUrls = databaseHelper.insertOrUpdateCollection(collection, 1);

            databaseHelper.setSessionQuestionsDownloaded(collectionId);
        } else {
            // Only write the collection if it contains questions.
            if (collection.getQuestions() != null) {
                imageUrls = databaseHelper.insertOrUpdateCollection(collection, 2);
            } else {
                imageUrls = Collections.emptyList();
            }
        }

        // Results, current position and modifiedAt are written in both cases, even when the
        // question write was skipped.
        databaseHelper.bulkInsertQuestionResults(collection.getQuestionResults());
        databaseHelper.updateCollectionCurrentPosition(collection);
        databaseHelper.updateModifiedAt(collection.getModifiedAt(), collectionId);

        return imageUrls;
    }

    /**
     * Sends the device's default time zone ID, for example "Europe/Berlin". Licenses are stored
     * only for a 2xx response, while the body is emitted either way. No observeOn is set, so the
     * result arrives on the io thread.
     */
    public Single<List<License>> getLicenses(String userId) {

        String timeZoneId = TimeZone.getDefault().getID();

        return ambossAPI.getLicenses(userId, timeZoneId)
                .doOnSuccess(response -> insertLicensesIfSuccessful(userId, response))
                .flatMap((response) -> Single.just(response.body()))
                .subscribeOn(Schedulers.io());
    }

    private void insertLicensesIfSuccessful(String userId, Response<List<License>> response) throws Exception {
        if (response.isSuccessful()) {
            List<License> permissions = response.body();
            databaseHelper.insertLicenses(permissions, userId);
        }
    }

    /**
     * Returns an already disposed Disposable without any request while another load is running. A
     * full sync sends null instead of modifiedSince, so no timestamp reaches the server.
     */
    public Disposable loadCollection(String userId, String collectionId, String modifiedSince, final boolean isInitialCollectionSync) {

        if (isDownloadingCollection) {
            return Disposables.disposed();
        }

        isDownloadingCollection = true;

        // Read before the request starts, so it reflects the database at call time, not after the
        // response.
        boolean isCollectionInDatabase = databaseHelper.isCollectionInDatabase(collectionId);

        // If this is a full sync, we do not pass our timestamp
        Single<Collection> collectionObservable = ambossAPI.getCollection(userId, collectionId, isInitialCollectionSync ? null : modifiedSince);

        return collectionObservable.subscribeOn(Schedulers.io())
                .subscribe(collection -> onCollectionLoaded(isCollectionInDatabase, isInitialCollectionSync, collectionId, collection),
                        this::handleLoadCollectionError);
    }

    private void onCollectionLoaded(boolean isCollectionInDatabase, boolean isFullSync, String collectionId, Collection collection) throws Exception {

        databaseHelper.insertOrUpdateCollectionMetaData(collection);

        // Example: a collection not yet in the database with isFullSync false still counts as
        // initial (true), so it is stored with 1 and the broadcast sets start_session_activity to
        // true.
        boolean isInitialCollectionsSync = !isCollectionInDatabase || isFullSync;
        List<String> imageUrls = insertOrUpdateCollection(collection, isInitialCollectionsSync);

        sendDataInsertedBroadcast(collectionId, collection.getNumberOfQuestions(), isInitialCollectionsSync);

        fetchAdditionalCollectionResources(imageUrls, collectionId);

        isDownloadingCollection = false;
    }

    public boolean isDownloadingCollection() {
        return isDownloadingCollection;
    }

    private void handleLoadCollectionError(Throwable t) throws Exception {
        isDownloadingCollection = false;
        t.printStackTrace();
        sendErrorBroadCast(t);
    }

    public void sendDataInsertedBroadcast(String collectionId, int numberOfQuestions, boolean shouldStartSession) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        Intent intentBroadcast = new Intent("de.selbevia.broccoli.ACTION_QUESTION_DATA_INSERTED");
        intentBroadcast.putExtra("collection_id", collectionId);
        intentBroadcast.putExtra("number_of_questions", numberOfQuestions);
        intentBroadcast.putExtra("start_session_activity", shouldStartSession);
        localBroadcastManager.sendBroadcast(intentBroadcast);
    }

    public Disposable loadCollectionMetaDataList(String userId) {

        return ambossAPI.getCollectionMetaDataList(userId).subscribeOn(Schedulers.io())
                .subscribe(this::handleCollectionMetaDataList, this::handleMetaDataError);
    }

    /**
     * Collections missing from the new list are deleted before insertion. An empty list deletes
     * and then sends ACTION_EMPTY_LIST instead of inserting, while null leaves the database
     * untouched.
     */
    private void handleCollectionMetaDataList(List metaDataList) throws Exception {

        if (metaDataList != null) {
            databaseHelper.deleteMissingCollectionMetaData(metaDataList);
            if (metaDataList.size() > 0) {
                databaseHelper.insertOrUpdateCollectionMetaDataList(metaDataList);
            } else {
                sendEmptyListBroadcast();
            }
        }
    }

    private void handleMetaDataError(Throwable t) throws Exception {
        sendErrorBroadCast(t);
    }

    /**
     * Errors are swallowed, so a failed post sends no broadcast and leaves the local results as
     * they were.
     */
    public Disposable postResults(String userId, QuestionResults questionResults, boolean shouldMarkSyncComplete) {
        Single<List<Collection.QuestionResult>> questionResultsObservable = ambossAPI.postResults(userId, questionResults);

        return questionResultsObservable.subscribeOn(Schedulers.io())
                .subscribe(questionResultsFromServer -> handleQuestionResultsPosted(questionResults, shouldMarkSyncComplete, questionResultsFromServer),
                        throwable -> {});
    }

    private void handleQuestionResultsPosted(QuestionResults questionResults, boolean shouldMarkSyncComplete, List<Collection.QuestionResult> questionResultsFromServer) throws Exception {

        List<Collection.QuestionResult> questionResultsToRemove = questionResults.getQuestionResults();
        // Remove old results before inserting new ones...
        if (questionResultsToRemove.size() > questionResultsFromServer.size()) {
            databaseHelper.deleteQuestionResults(questionResultsToRemove);
        }

        // Insert the results returned by the server...
        databaseHelper.bulkInsertQuestionResults(questionResultsFromServer);

        if (shouldMarkSyncComplete) {
            sendSyncDoneBroadCast();
        }
    }

    /**
     * The local feedback rows named by pasRemoteIds are deleted only after a 2xx response; errors
     * are swallowed and the rows stay.
     */
    public Disposable postFeedback(String userId, FeedbackRequest feedbackRequest, List<Integer> pasRemoteIds) {
        return ambossAPI.postFeedback(userId, feedbackRequest)
                .subscribeOn(Schedulers.io())
                .subscribe(response -> deleteFeedbackIfSuccessful(pasRemoteIds, response), t -> {});
    }

    private void deleteFeedbackIfSuccessful(List<Integer> feedbackList, Response response) throws Exception {

        if (response.isSuccessful()) {
            databaseHelper.deleteFeedback(feedbackList);
        }
    }

    private void sendErrorBroadCast(Throwable error) {
        sendCustomErrorBroadcast(error, "de.selbevia.broccoli.ACTION_DATA_INSERTION_FAILED");
    }

    private void sendCustomErrorBroadcast(Throwable error, String action) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        Intent errorIntent = new Intent(action);
        errorIntent.putExtra("error_info", getErrorObject(error));
        localBroadcastManager.sendBroadcast(errorIntent);
    }

    private void sendSyncDoneBroadCast() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        Intent intent = new Intent("de.selbevia.broccoli.ACTION_DATA_SYNC_DONE");
        localBroadcastManager.sendBroadcast(intent);
    }

    private void sendEmptyListBroadcast() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        Intent intent = new Intent("de.selbevia.broccoli.ACTION_EMPTY_LIST");
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * HTTP errors are parsed from the response body. SocketException and UnknownHostException give
     * the network-error Error. Any other IOException gives a generic Error, including
     * SocketTimeoutException, which is not a SocketException. Any other throwable gives null, so
     * receivers of error_info must allow null.
     */
    public ErrorMessageParser.ErrorObject.Error getErrorObject(Throwable error) {

        if (error instanceof HttpException) {
            return ErrorMessageParser.parseErrorResponseIntoErrorObject((HttpException) error);
        } else if (error instanceof IOException) {
            if (error instanceof SocketException || error instanceof UnknownHostException) {
                return new ErrorMessageParser.ErrorObject.Error("de.selbevia.broccoli.ACTION_NETWORK_ERROR");
            }
            return new ErrorMessageParser.ErrorObject.Error("");
        }
        return null;
    }

    @Override
    public void authenticateUser(LoginRequest loginRequest, LoginCallback authCallback) {
        // When a login is already pending, getPreparedSingle returns the cached Single and these
        // credentials are never sent.
        Single<Authentication> credentialSingle = ambossAPI.postCredentials(credentialsFromRequest(loginRequest));

        Single<UserInfo> userInfoSingle = credentialSingle.subscribeOn(Schedulers.io())
                .map(this::userInfoWithDeviceId)
                .cache().observeOn(AndroidSchedulers.mainThread());

        loginObserver = new LoginObserver(authCallback);

        getPreparedSingle(userInfoSingle, UserInfo.class, true, true).subscribe(loginObserver);
    }

    @Override
    public void checkEmailAlreadyTaken(String email, EmailAlreadyTakenCallback callback) {
        apiProvider.createGraphQLClientBeforeLogin().query(new UserExistsQuery(email))
                .enqueue(new ApolloCall.Callback<UserExistsQuery.Data>() {
            // A failed query and a response with errors or without data are both reported as not
            // taken.
            @Override public void onFailure(ApolloException e) {
                callback.onEmailAlreadyTaken(false);
            }

            @Override public void onResponse(com.apollographql.apollo.api.Response<UserExistsQuery.Data> dataResponse) {
                UserExistsQuery.Data data = dataResponse.getData();
                if (!dataResponse.hasErrors() && data != null) {
                    callback.onEmailAlreadyTaken(data.getUserExists());
                } else {
                    callback.onEmailAlreadyTaken(false);
                }
            }
        });
    }

    @Override
    public void unsubscribeAuthentication() {
        if (loginObserver != null) {
            loginObserver.dispose();
        }
    }

    @Override
    public boolean resubscribeAuthentication(LoginCallback authCallback) {
        // An entry exists only while a login is unfinished, since LoginObserver removes it on
        // success and on error. A new observer attached here receives the same result the disposed
        // one would have received.
        Single<UserInfo> userInfoSingle = (Single<UserInfo>) getCachedSingle(UserInfo.class);

        boolean isLoginPending = userInfoSingle != null;

        if (isLoginPending) {
            loginObserver = new LoginObserver(authCallback);
            userInfoSingle.subscribe(loginObserver);
        }

        return isLoginPending;
    }

    private UserCredentials credentialsFromRequest(LoginRequest loginRequest) {
        final UserCredentials userCredentials = new UserCredentials();
        userCredentials.setCredential(new UserCredentials.Credential(loginRequest.getEmail(), loginRequest.getPassword()));
        return userCredentials;
    }

    private class LoginObserver extends DisposableSingleObserver<UserInfo> {

        private final LoginCallback loginCallbacks;

        LoginObserver(LoginCallback loginCallbacks) {
            this.loginCallbacks = loginCallbacks;
        }

        @Override
        public void onSuccess(UserInfo userInfo) {
            // The entry is removed before the callback runs, so a login started from the callback
            // sends a new request rather than reusing this finished one.
            removeSingleFromCache(UserInfo.class);
            loginCallbacks.onLoginSuccess(userInfo);
        }

        @Override
        public void onError(Throwable e) {
            removeSingleFromCache(UserInfo.class);
            AmbossError ambossError = getAmbossError(e);
            loginCallbacks.onLoginFailed(ambossError);
        }

    }

    private UserInfo userInfoWithDeviceId(Authentication authentication) throws Exception {
        // Requires the context to be the BroccoliApplication; any other Context throws
        // ClassCastException inside the map, and that surfaces as a login error.
        authentication.setDeviceId(((BroccoliApplication) context).getSelbeviaDeviceId());
        return userInfoFromAuthentication(authentication);
    }

    private UserInfo userInfoFromAuthentication(Authentication authentication) {
        final Authentication.User user = authentication.getUser();
        return new UserInfo(
                user.getId(),
                authentication.getUser().getEmail(),
                user.getFirstName(),
                user.getLastName(),
                authentication.getToken(),
                authentication.getDeviceId(),
                null);
    }

    /**
     * When cached is true and clazz has an entry, that entry is returned unchanged and
     * originalSingle is ignored. Otherwise originalSingle gets subscribeOn(newThread) and
     * observeOn(mainThread). With shouldCache it is also wrapped in cache() and stored under
     * clazz, so later subscribers share one request. Without shouldCache nothing is stored, and
     * each subscription runs the request again.
     */
    public <K, V> Single<V> getPreparedSingle(Single<V> originalSingle, Class<K> clazz, boolean shouldCache, boolean cached) {
        Single<V> authenticationSingle = cached ? (Single<V>) getCachedSingle(clazz) : null;

        if (authenticationSingle != null) {
            return authenticationSingle;
        }

        Single<V> intermediateSingle = originalSingle.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());

        if (shouldCache) {
            intermediateSingle = intermediateSingle.cache();
            authenticationSingle = intermediateSingle;
            apiSingles.put(clazz, authenticationSingle);
        } else {
            authenticationSingle = intermediateSingle;
        }

        return authenticationSingle;
    }

    public Single<?> getCachedSingle(Class<?> tag) {
        return apiSingles.get(tag);
    }

    public void removeSingleFromCache(Class<?> tag) {
        apiSingles.remove(tag);
    }

    @Override
    public void signUp(SignUpRequest signUpRequest, SignUpCallback signUpCallback) {

        SignUpObserver signUpObserver = new SignUpObserver(signUpCallback);

        ambossAPI.signUp(signUpRequest)
                .subscribeOn(Schedulers.io())
                .map((response) -> response.isSuccessful() && response.code() == 201)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(signUpObserver);
    }

    public AmbossError getAmbossError(Throwable throwable) {

        // HttpException is parsed from its body. SocketTimeoutException maps to
        // ERROR_INTERNAL_ERROR and any other IOException to ERROR_CONVERSION_FAILED. Any other
        // throwable is wrapped unchanged.
        if (throwable instanceof AmbossError) {
            return (AmbossError) throwable;
        }

        AmbossError ambossError = new AmbossError(throwable);

        if (throwable instanceof HttpException) {

            HttpException exception = (HttpException) throwable;
            ambossError = ErrorMessageParser.parseErrorResponse(exception);

        } else if (throwable instanceof IOException) {

            if (throwable instanceof SocketTimeoutException) {
                ambossError = new AmbossError(AmbossErrorCode.ERROR_INTERNAL_ERROR);
            } else {
                ambossError = new AmbossError(AmbossErrorCode.ERROR_CONVERSION_FAILED);
            }
        }

        return ambossError;
    }

    @Override
    public TestServerConfiguration getTestServer() {
        return serverConfigUtil.getTestServer();
    }

    @Override
    public void setTestServer(TestServerConfiguration testServerConfiguration) {
        serverConfigUtil.setTestServer(testServerConfiguration);
        serverConfigUtil.getTestServer();
    }

    private class SignUpObserver extends DisposableSingleObserver<Boolean> {

        private final SignUpCallback signUpCallbacks;

        public SignUpObserver(SignUpCallback signUpCallbacks) {
            this.signUpCallbacks = signUpCallbacks;
        }

        @Override
        public void onSuccess(Boolean aBoolean) {

            // false means the request completed but did not return 201.
            if (aBoolean) {
                signUpCallbacks.onSignUpSuccess();
            } else {
                AmbossError ambossError = new AmbossError(AmbossErrorCode.ERROR_UNKNOWN);
                signUpCallbacks.onSignUpFailed(ambossError);
            }
        }

        @Override
        public void onError(Throwable e) {
            AmbossError ambossError = getAmbossError(e);
            signUpCallbacks.onSignUpFailed(ambossError);
        }
    }

    /**
     * Only the first taxonomy of the response is used, and it is flattened to two levels: each
     * non-null entry keeps its children, and each child gets an empty child list. Null data or an
     * empty taxonomy list yields a response with an empty list, never null.
     */
    private UserExamResponse mapToUserExamsResponse(final com.apollographql.apollo.api.Response<UserExamTaxonomiesQuery.Data> dataResponse) {
        final UserExamTaxonomiesQuery.Data data = dataResponse.getData();

        final UserExamResponse userExamResponse = new UserExamResponse(new ArrayList<>());

        if (data == null) {
            return userExamResponse;
        }

        final List<UserExamTaxonomiesQuery.Taxonomy> taxonomies = data.getTaxonomies();

        if (taxonomies.isEmpty()) {
            return userExamResponse;
        }

        final UserExamTaxonomiesQuery.Taxonomy taxa = taxonomies.get(0);

        for (UserExamTaxonomiesQuery.Taxa t : taxa.getTaxa()) {
            if (t == null) {
                continue;
            }

            t.toString();

            final ArrayList<Taxonomy> childTaxonomies = new ArrayList<>();
            if (t.getChildren() != null) {
                for (UserExamTaxonomiesQuery.Child c : t.getChildren()) {
                    childTaxonomies.add(new Taxonomy(c.getEid(),
                        c.getLabel(),
                        Collections.emptyList()));
                }
            }
            userExamResponse.getTaxonomies().add(new Taxonomy(t.getEid(),
                t.getLabel(),
                childTaxonomies)
            );
        }

        return userExamResponse;
    }

    @Override
    public void getUserExams(final UserExamCallback callback) {
        apiProvider.createGraphQLClientBeforeLogin().query(new UserExamTaxonomiesQuery(TaxonomyName.USEREXAM))
                .enqueue(new ApolloCall.Callback<UserExamTaxonomiesQuery.Data>() {
            @Override public void onFailure(ApolloException e) {
                callback.onUserExamError(new AmbossError(e));
            }

            @Override public void onResponse(com.apollographql.apollo.api.Response<UserExamTaxonomiesQuery.Data> dataResponse) {
                // Any GraphQL error is reported as ERROR_UNKNOWN; a response without errors is
                // mapped even when its data is null, giving an empty list.
                if (dataResponse.hasErrors()) {
                    callback.onUserExamError(new AmbossError(AmbossErrorCode.ERROR_UNKNOWN));
                } else {
                    callback.onUserExamSuccess(mapToUserExamsResponse(dataResponse));
                }
            }
        });
    }

}
