/*
 * Entry activity for incoming links. On create it reads a learning card xid and a mode from the
 * intent's URI and always passes them, possibly null, to SplashActivity.startSplashActivity. A URI
 * is used when it matches the configured collection path prefix or the configured app link scheme
 * and host. A "mode" query parameter takes precedence over "learningcard" and "mode" path
 * segments.
 */
package de.selbevia.broccoli.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import de.selbevia.broccoli.R;
import de.selbevia.broccoli.SplashActivity;

import java.util.List;

/**
 * Activity for app links.
 * The parsed link data is handed over to {@link de.selbevia.broccoli.SplashActivity}.
 */
public class DeepLinkActivity extends BaseInjectableActivity {

  /**
   * @param uri the received uri.
   * @return true if uri points to a valid learning card collection.
   */
  private boolean isValidLink(Uri uri) {
    String path = uri.getPath();
    // Rejects a URI whose last segment is "learningcard" in any letter case, that is, one with no
    // xid after it.
    return path.startsWith(getString(R.string.learning_card_collection_path_prefix)) &&
        !uri.getLastPathSegment().equalsIgnoreCase("learningcard");
  }

  /**
   * Parses received intent and look for a learning card xid and mode.
   */
  private void parseIntent() {
    String action = getIntent().getAction();
    Uri uri = getIntent().getData();
    int flags = getIntent().getFlags() &
        Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY;
    boolean launchedFromHistory = (flags != 0);

    String learningCardXid = null;
    String mode = null;

    // Only VIEW intents that carry a URI and were not reopened from recents are parsed; otherwise
    // splash gets null for both values.
    if (Intent.ACTION_VIEW.equals(action) && uri != null &&
        !launchedFromHistory) {

      String appLinkScheme = getString(R.string.app_link_scheme);
      String appLinkHost = getString(R.string.app_link_host);

      boolean isAppLink = uri.getScheme().equals(appLinkScheme) &&
          uri.getHost().equals(appLinkHost);
      boolean isValidLink = isValidLink(uri);

      boolean containsModeQueryParameter = uri.getQueryParameterNames()
          .contains("mode");
      boolean containsModePathSegment = uri.getPathSegments().contains("mode");

      if (isValidLink || isAppLink) {
        if (containsModeQueryParameter) {
          learningCardXid = uri.getLastPathSegment();
          mode = uri.getQueryParameter("mode");
        } else if (containsModePathSegment) {
          // Retrieve xid and mode from the path segments
          List<String> pathSegments = uri.getPathSegments();

          // i is advanced on read, so it already points past the keyword:
          // /learningcard/abc/mode/exam gives xid "abc" and mode "exam", while a keyword in last
          // place leaves its value null.
          for (int i = 0; i < pathSegments.size(); ) {
            String pathSegment = pathSegments.get(i++);
            switch (pathSegment) {
              case "learningcard":
                if( i < pathSegments.size() ) {
                  learningCardXid = pathSegments.get(i);
                }
                break;

              case "mode":
                if( i < pathSegments.size() ) {
                  mode = pathSegments.get(i);
                }
                break;
            }
          }
        }
      }
    }

    SplashActivity.startSplashActivity(this, learningCardXid, mode);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    // Runs before super.onCreate, which is where AndroidX dispatches the context-available
    // callback, so parsing happens before inject().
    parseIntent();
    super.onCreate(savedInstanceState);
  }
}
