/*
 * Drives the collection creation screen, which shows a web page in a WebView. The constructor
 * requires a signed-in user; without one it finishes and opens the splash screen. On a fresh start
 * it first shows the beta hint when a learning card xid was given and the user has not opted out;
 * otherwise it loads the page at once. Loading requests a web token from BackendAccess, builds the
 * page URL and publishes URL, loading and error as observable state, which the static loadUrl and
 * setupWebView helpers apply to a WebView. The page reports its result by calling
 * createCustomSession through the JavaScript object "android", which either opens the new
 * collection's download or switches to the error state.
 */
package de.selbevia.broccoli.collections;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.BaseObservable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import de.selbevia.auth.fragment.dialog.BaseRequireActionDialogFragment;
import de.selbevia.auth.model.UserInfo;
import de.selbevia.broccoli.BroccoliAnalytics;
import de.selbevia.broccoli.BroccoliApplication;
import de.selbevia.broccoli.CollectionDownloadActivity;
import de.selbevia.broccoli.R;
import de.selbevia.broccoli.net.BackendAccess;
import de.selbevia.broccoli.net.model.Token;
import de.selbevia.broccoli.utils.Utils;

import java.lang.reflect.Type;
import de.selbevia.auth.fragment.dialog.RequireActionDialogDefaults;

public class CollectionCreationViewModel extends BaseObservable {

  /**
   * Status values the web page may send to createCustomSession; any value other than success is
   * handled like the error one.
   */
  private static final String WEB_VIEW_CALLBACK_STATUS_SUCCESS = "success";
  private static final String WEB_VIEW_CALLBACK_STATUS_ERROR = "error";

  private final BackendAccess backendAccess;
  private final BroccoliAnalytics broccoliAnalytics;

  private static final String TAG = "CollectionCreationViewModel";

  private String userId;
  private String creationUrl;
  private String learningCardXId;

  private boolean isLoading = false;
  private boolean isError = false;

  private CollectionCreationActivity collectionCreationActivity;

  public CollectionCreationViewModel(CollectionCreationActivity collectionCreationActivity,
      BackendAccess backendAccess,
      BroccoliAnalytics broccoliAnalytics,
      Bundle savedInstanceState,
      String learningCardXId) {

    final BroccoliApplication broccoliApplication =
        (BroccoliApplication) collectionCreationActivity.getApplication();
    this.backendAccess = backendAccess;
    this.broccoliAnalytics = broccoliAnalytics;

    final UserInfo user = broccoliApplication.getCurrentUser();
    // Without a signed-in user the screen closes and the splash screen opens; no fields are set
    // and no page is loaded.
    if (user == null) {
      collectionCreationActivity.finish();
      collectionCreationActivity.startSplashActivity();
    } else {
      this.learningCardXId = learningCardXId;
      userId = user.getUserId();
      this.collectionCreationActivity = collectionCreationActivity;

      // Saved state means the activity is being recreated and restores its WebView itself, so no
      // new token is requested.
      if (savedInstanceState == null) {
        if( learningCardXId != null ) {
          showBetaHintIfNeeded();
        } else {
          loadCollectionCreationWebPage();
        }
      }
    }
  }

  /**
   * Callback for BackendAccess.getWebToken()-function. Gets web token and appends it to the url.
   *
   * @param url   the base url.
   * @param token the received web token.
   */
  private void onWebTokenReceived(String url, Token token) throws Exception {
    // Utils builds the final URL from the base URL, the token and the xid, which is null when no
    // learning card was passed.
    url = Utils.appendTokenAndLearningCardXId(url, token, learningCardXId);

    setCreationUrl(url);
  }

  /**
   * Callback for BackendAccess.getWebToken() error. Switches to the error state.
   *
   * @param throwable the received error.
   */
  private void onWebTokenError(Throwable throwable) throws Exception {
    setIsLoading(false);
    setIsError(true);
  }
  
  public static void loadUrl(WebView view, String url) {
    // TextUtils.isEmpty also covers null, so the still-null URL before a token arrives loads
    // nothing.
    if (!TextUtils.isEmpty(url)) view.loadUrl(url);
  }

  private void setCreationUrl(String creationUrl) {
    this.creationUrl = creationUrl;
    // The URL is published first and both flags are cleared after it, so a successful token also
    // removes an earlier error state.
    notifyPropertyChanged(6);
    setIsLoading(false);
    setIsError(false);
  }

  private void setIsError(boolean isError) {
    this.isError = isError;
    notifyPropertyChanged(7);
  }

  private void setIsLoading(boolean isLoading) {
    this.isLoading = isLoading;
    notifyPropertyChanged(14);
  }

  public static void setupWebView(WebView view, CollectionCreationViewModel viewModel) {
    // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
    // another app.
    view.setWebViewClient(new WebViewClient());

    final WebSettings webSettings = view.getSettings();
    webSettings.setDomStorageEnabled(true);
    // JavaScript must be enabled for the page to call createCustomSession through the object
    // registered as "android"; only its @JavascriptInterface methods are reachable from the page.
    webSettings.setJavaScriptEnabled(true);

    view.addJavascriptInterface(viewModel, "android");

    view.setVerticalScrollBarEnabled(true);
  }

  /**
   * Checks if the beta hint is mandatory.
   * It shows the beta hint if necessary to make the user made aware
   * that the collection creation feature is still in beta state.
   */
  private void showBetaHintIfNeeded() {
    SharedPreferences sharedPreferences =
        collectionCreationActivity.getSharedPreferences("shared_prefs",
                                                        Context.MODE_PRIVATE);

    // Defaults to false, so the hint keeps appearing until the user ticks the checkbox in
    // CollectionCreationBetaDialog.
    boolean dontShowAgain =
        sharedPreferences.getBoolean("dont_show_beta_hint_again", false);

    if (dontShowAgain) {
      loadCollectionCreationWebPage();
    } else {
      final CollectionCreationBetaDialog betaDialog =
          CollectionCreationBetaDialog.newInstance();

      betaDialog.setDialogListener(new BaseRequireActionDialogFragment.RequireActionDialogListener() {

        // Cancelling the hint closes the whole creation screen.
        @Override public void onNegativeClicked() {
          betaDialog.dismiss();
          collectionCreationActivity.finish();
        }

        @Override public void onPositiveClicked() {
          // Continuing starts the token request and then closes the dialog.
          loadCollectionCreationWebPage();
          betaDialog.dismiss();
        }

        @Override public void onNeutralClicked() { RequireActionDialogDefaults.onNeutralClicked(this); }

        @Override public void onDismissed() { RequireActionDialogDefaults.onDismissed(this); }
      });

      betaDialog.show(collectionCreationActivity.getSupportFragmentManager(),
                      "tag_collection_creation_beta");
    }
  }

  /**
   * Will be triggered by webpage after user has completed collection creation.
   *
   * @param message JSON message that is parsed into a {@link SessionResponse}
   */
  @JavascriptInterface public void createCustomSession(String message) {
    // The WebView calls this method on its JavaScript bridge thread, not on the main thread.
    Type type = new TypeToken<SessionResponse>() { }.getType();

    // Example: {"status":"success","eid":"c42"} logs created_collection with id c42, starts
    // CollectionDownloadActivity for c42 and finishes this screen.
    SessionResponse response = new Gson().fromJson(message, type);
    if (response.status.equals(WEB_VIEW_CALLBACK_STATUS_SUCCESS)) {
      broccoliAnalytics.sendActionEventWithAParameter("created_collection", "id",
                                                      response.collectionId);

      CollectionDownloadActivity.startActivityFromNewCollection(collectionCreationActivity,
                                                                response.collectionId);
      collectionCreationActivity.finish();
    } else if (response.status.equals(WEB_VIEW_CALLBACK_STATUS_ERROR)) {
      setIsError(true);
    } else {
      setIsError(true);
    }
  }

  public String getCreationUrl() {
    return creationUrl;
  }

  public boolean isError() {
    return isError;
  }

  public boolean isLoading() {
    return isLoading;
  }

  /**
   * Fetches the creation webpage.
   * It requests a web token for the user and appends it to the url.
   */
  void loadCollectionCreationWebPage() {
    // Loading is switched on and error off before the request, so a retry after a failure clears
    // the error state at once.
    setIsLoading(true);
    setIsError(false);
    // The path is appended with no separator, so any slash must come from the base_url resource.
    String url =
        collectionCreationActivity.getString(R.string.base_url) + "createCustomSession";

    // Each call requests a fresh token; the lambda captures the base URL, and the token is added
    // to it on success.
    backendAccess.getWebToken(userId).subscribe(
        token -> onWebTokenReceived(url, token), t -> onWebTokenError(t));
  }

  /**
   * Starts the loading of the creation web page also if the first loading attempt has failed.
   */
  public void retry() {
    loadCollectionCreationWebPage();
  }

  /**
   * Response from webpage.
   */
  static class SessionResponse {
    /**
     * status selects the branch in createCustomSession; the JSON key eid fills collectionId.
     */
    @SerializedName("status") String status;
    @SerializedName("eid") String collectionId;

    /**
     * Gson uses this no-argument constructor to create the instance before filling its fields.
     */
    SessionResponse() {
    }
  }
}
