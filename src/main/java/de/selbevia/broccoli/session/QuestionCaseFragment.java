/*
 * Shows a question case's story in a WebView above a horizontal image carousel, and lets the user
 * highlight the passages tied to the current question. onViewCreated reads the case, collection
 * and question ids from the arguments and starts two loaders: one returns story and image rows for
 * bindDataToUI, the other returns the collection mode, which sets exam mode and thereby forces the
 * highlight off. The highlight state lives in isCaseHighlighted and reaches the page through
 * injected JavaScript. It survives recreation through the saved state and can be stored through
 * DbWriter. Double taps toggle an immersive mode kept in shared preferences.
 */
package de.selbevia.broccoli.session;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.GestureDetectorCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.selbevia.broccoli.BroccoliAnalytics;
import de.selbevia.broccoli.R;
import de.selbevia.broccoli.contentprovider.BroccoliProviderContract;
import de.selbevia.broccoli.session.viewmodels.CaseItem;
import de.selbevia.broccoli.utils.EmptyGestureListener;
import de.selbevia.broccoli.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class QuestionCaseFragment extends BaseQuestionCaseFragment implements LoaderManager.LoaderCallbacks<Cursor>, GestureDetector.OnDoubleTapListener {

  /**
   * Loader ids; onLoadFinished switches on them to tell the story-and-images cursor from the
   * collection-mode cursor.
   */
  private static final int LOADER_COLLECTION_DATA = 20;
  private static final int LOADER_QUESTION_CASE_IMAGES = 123498;
  private static final String TAG = QuestionCaseFragment.class.getSimpleName();

  /**
   * Built over the pictureUrls list itself, so bindDataToUI adds to that list and then only has to
   * notify the adapter of each inserted position.
   */
  private CarouselAdapter adapter;

  BroccoliAnalytics broccoliApplication;

  private String collectionId;

  public DbWriter dbWriter;

  /**
   * While true, callHighlightJavaScript always clears the page highlight and setHighlightMenuIcon
   * hides the item, whatever isCaseHighlighted holds.
   */
  private boolean examMode;

  GestureDetectorCompat gestureDetector;

  private boolean hasCaseHighlight;

  /**
   * True when hosted by QuestionCaseActivity, which then owns the options menu; otherwise the
   * fragment's own toolbar carries the highlight item.
   */
  private boolean inCaseActivity;

  /**
   * Loaded from the immersive_mode preference in onViewCreated and flipped only by
   * toggleImmersiveMode; the other callers reapply it unchanged.
   */
  private boolean inImmersiveMode;

  private boolean isCaseHighlighted;

  private List<String> pictureUrls;

  private String questionCaseId;

  private String questionId;

  private RecyclerView recyclerView;

  private SharedPreferences sharedPreferences;

  private Toolbar toolbar;

  private WebView webView;

  private boolean goBackToImmersive = false;

  /**
   * Sends every web view touch to the gesture detector so double taps reach onDoubleTap; returning
   * true consumes the event before the web view sees it.
   */
  private boolean handleWebViewTouch(View v, MotionEvent event) {
    return gestureDetector.onTouchEvent(event);
  }

  /**
   * Reapplies the stored state rather than flipping it: true calls hideSystemUI, which returns
   * true, and false calls showSystemUI, which returns false, so only the window flags change.
   */
  private void applyImmersiveMode() {
    inImmersiveMode = inImmersiveMode ? hideSystemUI() : showSystemUI();
  }

  /**
   * Each cursor row pairs the case story with one image source, so the story comes from the first
   * row and the loop collects image URLs from every row. Empty and repeated URLs are skipped: rows
   * with a, empty, a, b leave pictureUrls as [a, b], with inserts notified at positions 0 and 1.
   * An empty cursor loads no page and leaves the carousel hidden.
   */
  private void bindDataToUI(Cursor cursor) {
    // Masks off the alpha byte so only the RGB digits remain, e.g. 0xFF336699 gives "#336699".
    final String colorHex = String.format("#%06x",
            getResources().getColor(R.color.text_primary) & 0x00ffffff);
    // The CSS loads Lato from the app assets, which resolves because the page is loaded with the
    // asset folder as its base URL, and defines the highlight class that the injected script adds
    // and removes.
    final String htmlHeader = "<html><head><style type=\"text/css\">"
            + "@font-face {font-family: Lato;src: url(\"fonts/Lato-Regular.ttf\")}"
            + "body {font-family: Lato;color:" + colorHex + ";}"
            + ".highlight {background-color: yellow;}"
            + "</style></head><body>";
    if (cursor.moveToFirst()) {
      String caseStory = cursor.getString(cursor.getColumnIndex("case_story"));
      caseStory = getContentWithJavaScript(caseStory);
      webView.loadDataWithBaseURL("file:///android_asset/", htmlHeader + caseStory + "</body></html>",
              "text/html",
              "UTF-8", "");

      // A highlight restored from saved state or the intent can only be applied once the page and
      // its script exist, so the call waits for onPageFinished.
      if (isCaseHighlighted) {
        webView.setWebViewClient(new WebViewClient() {
          @Override
          public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            callHighlightJavaScript();
          }
        });
      }

      do {
        String imageUrl = cursor.getString(cursor.getColumnIndex("image_data_source"));
        if (!TextUtils.isEmpty(imageUrl) && !pictureUrls.contains(imageUrl)) {
          pictureUrls.add(imageUrl);
          adapter.notifyItemInserted(pictureUrls.indexOf(imageUrl));
        }
      } while (cursor.moveToNext());
    }
    if (pictureUrls.size() > 0) {
      recyclerView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Any change in the host action bar's menu visibility reapplies the stored immersive state.
   */
  private void onActionBarVisibilityChange(boolean visible) {
    applyImmersiveMode();
  }

  /**
   * In exam mode the script is always called with false, which clears every highlight; for example
   * highlighted true and exam true gives toggleHighlight('q1',false). Web contents debugging is
   * switched on only when the app is debuggable.
   */
  private void callHighlightJavaScript() {
    boolean highlight = isCaseHighlighted & !examMode;
    WebView.setWebContentsDebuggingEnabled(
            (webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    String script = "toggleHighlight('" + questionId + "'," + highlight + ")";
    webView.evaluateJavascript(script, null);
  }

  /**
   * The bundle must hold question_case_id, case_highlight, collection_id and question_id, which
   * onViewCreated reads.
   */
  public static QuestionCaseFragment createInstance(Bundle args) {
    QuestionCaseFragment questionCaseFragment = new QuestionCaseFragment();
    questionCaseFragment.setArguments(args);
    return questionCaseFragment;
  }

  /**
   * When the system changes bar visibility, for example bars revealed by a swipe, the window is
   * put back into the mode recorded in inImmersiveMode.
   */
  private void onSystemUiVisibilityChange(int systemUiVisibility) {
    applyImmersiveMode();
  }

  /**
   * Closing works only inside SessionActivity; in any other host the click does nothing.
   */
  private void onNavigationClick(View view) {
    if (getActivity() instanceof SessionActivity) {
      ((SessionActivity) getActivity()).closeDetailFragment();
    }
  }

  /**
   * Prepends a script that exports toggleHighlight on the page's global object. highlight(xid)
   * evaluates each element's data-question-xids attribute and adds the highlight class when the
   * result contains xid. unhighlight removes the class from every marked element, whatever its
   * xid. The case story follows the script unchanged.
   */
  private String getContentWithJavaScript(String caseStory) {
    StringBuilder sb = new StringBuilder();
    sb.append("<script type=\"text/javascript\">");
    sb.append("\n");
    sb.append("(function(exports) {");
    sb.append("\n");
    sb.append("var $body = document.querySelector('body');");
    sb.append("\n\n");
    sb.append("function highlight(xid, toggle) {");
    sb.append("\n\t\t");
    sb.append("[].slice.call(document.querySelectorAll('[data-question-xids]')).forEach(function(el) {");
    sb.append("\n\t\t\t");
    sb.append("var questionsXids = eval(el.dataset.questionXids);");
    sb.append("\n\t\t\t");
    sb.append("if (questionsXids.indexOf(xid) > -1) {");
    sb.append("\n\t\t\t\t");
    sb.append("el.classList.add('highlight');");
    sb.append("\n\t\t\t");
    sb.append("}");
    sb.append("\n\t\t");
    sb.append("});");
    sb.append("\n");
    sb.append("}");
    sb.append("\n\n");
    sb.append("function unhighlight() {");
    sb.append("\n\t\t");
    sb.append("[].slice.call(document.querySelectorAll('[data-question-xids].highlight')).forEach(function(el) {");
    sb.append("\n\t\t\t");
    sb.append("el.classList.remove('highlight');");
    sb.append("\n\t\t");
    sb.append("});");
    sb.append("\n");
    sb.append("}");
    sb.append("\n\n");
    sb.append("function toggleHighlight(xid, flag) {");
    sb.append("\n\t\t");
    sb.append("if (flag) {");
    sb.append("\n\t\t\t");
    sb.append("return highlight(xid);");
    sb.append("\n\t\t");
    sb.append("}");
    sb.append("\n\t\t");
    sb.append("return unhighlight();");
    sb.append("\n");
    sb.append("}");
    sb.append("\n\n");
    sb.append("exports.toggleHighlight = toggleHighlight;");
    sb.append("\n");
    sb.append("})(this);");
    sb.append("\n");
    sb.append("</script>");
    sb.append(caseStory);
    return sb.toString();
  }

  private MenuItem getHighlightMenuItem() {
    return toolbar.getMenu().findItem(R.id.action_toggle_case_highlight);
  }

  /**
   * Always returns true so callers can store the result as the new immersive state. Sticky
   * immersive lets the bars appear briefly on a swipe and then hide again.
   */
  @TargetApi(19)
  private boolean hideSystemUI() {
    Activity activity = getActivity();
    if (activity != null) {
      activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
              | View.SYSTEM_UI_FLAG_FULLSCREEN
              | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
              | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
              | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
              | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    return true;
  }

  /**
   * Toolbar path: toggles with persistence and redraws the icon directly, since there is no
   * options menu to invalidate. Returning false leaves every other item unhandled.
   */
  private boolean handleToolbarMenuItemClick(MenuItem item) {
    if (item.getItemId() == R.id.action_toggle_case_highlight) {
      toggleHighlight(true);
      setHighlightMenuIcon(item);
      return true;
    }
    return false;
  }

  /**
   * Runs on every persisted toggle, whether the highlight goes on or off. It always writes
   * case_highlight 1 and is_synced 0 for the pair of collectionId and questionId.
   */
  private void persistCaseHighlightUsage() {
    ContentValues values = new ContentValues();
    values.put("case_highlight", 1);
    values.put("is_synced", 0);
    dbWriter.persistCaseHighlightUsage(new String[]{collectionId, questionId},
            values);
  }

  /**
   * The item is visible only when the question offers a highlight and exam mode is off. The torch
   * icon and its tint then follow isCaseHighlighted: primary colour when on, text colour when off.
   */
  private void setHighlightMenuIcon(MenuItem item) {
    if (hasCaseHighlight && !examMode) {
      item.setVisible(true);

      Drawable highlightDrawable = (isCaseHighlighted) ?
              getResources().getDrawable(R.drawable.ic_case_torch_highlighted) :
              getResources().getDrawable(R.drawable.ic_case_torch);

      highlightDrawable = DrawableCompat.wrap(highlightDrawable);

      DrawableCompat.setTint(highlightDrawable,
              (isCaseHighlighted) ? getResources().getColor(R.color.colorPrimary) : getResources().getColor(
                      R.color.text_primary));
      item.setIcon(highlightDrawable);
    } else {
      item.setVisible(false);
    }
  }

  /**
   * Used when the host is not QuestionCaseActivity: shows the fragment's toolbar with a close icon
   * and the case menu, then sets the highlight icon once the menu exists.
   */
  private void setupFragmentToolbar() {
    toolbar.setVisibility(View.VISIBLE);
    toolbar.setNavigationIcon(Utils.getColoredDrawable(getContext(), R.drawable.ic_clear_black_24dp, R.color.text_primary));
    toolbar.setNavigationOnClickListener(this::onNavigationClick);
    toolbar.inflateMenu(R.menu.menu_case_fragment);
    setHighlightMenuIcon(getHighlightMenuItem());
    toolbar.setOnMenuItemClickListener(this::handleToolbarMenuItemClick);
  }

  /**
   * Always returns false so callers store the result as the new immersive state; from Android M
   * the status bar also gets dark icons for a light background.
   */
  private boolean showSystemUI() {
    Activity activity = getActivity();
    if (activity != null) {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
      } else {
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
      }
    }
    return false;
  }

  public boolean isCaseHighlighted() {
    return isCaseHighlighted;
  }

  boolean isInImmersiveMode() {
    return inImmersiveMode;
  }

  /**
   * The images query appends questionCaseId to the joined case-and-image URI and orders rows by
   * image relation id, which fixes the carousel order. The collection query selects the mode of
   * the row whose id is collectionId. Any other id yields a loader with a null URI.
   */
  @Override
  public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    Uri queryUri = null;
    String[] projection = null;
    String selection = null;
    String[] selectionArgs = null;
    String sortOrder = null;
    if (id == LOADER_QUESTION_CASE_IMAGES) {
      queryUri = Uri.withAppendedPath(
              BroccoliProviderContract.QuestionCasesJOINImageResources.CONTENT_URI, questionCaseId);
      projection = new String[]{
              "questioncases.case_description",
              "questioncases.case_story",
              "a.image_data_source"};
      sortOrder = "relation_imageresources._id ASC";
    } else if (id == LOADER_COLLECTION_DATA) {
      queryUri = BroccoliProviderContract.Collections.CONTENT_URI;
      selection = "collections.collection_id=?";
      selectionArgs = new String[]{collectionId};
      projection = new String[]{
              "collections.mode"
      };
    }

    return new CursorLoader(getActivity(), queryUri, projection, selection, selectionArgs, sortOrder);
  }

  /**
   * Runs only when setHasOptionsMenu was set true, that is inside QuestionCaseActivity. The item
   * starts hidden; onPrepareOptionsMenu then sets its real visibility and icon.
   */
  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.menu_case_fragment, menu);
    Drawable highlightDrawable = DrawableCompat.wrap(
            menu.findItem(R.id.action_toggle_case_highlight).getIcon());
    DrawableCompat.setTint(highlightDrawable, getResources().getColor(R.color.colorPrimary));
    menu.findItem(R.id.action_toggle_case_highlight).setIcon(highlightDrawable);
    menu.findItem(R.id.action_toggle_case_highlight).setVisible(false);
    super.onCreateOptionsMenu(menu, inflater);
  }

  /**
   * This applyImmersiveMode call runs before onViewCreated loads the preference, so on first
   * creation it sees false and shows the system UI; onResume later applies the stored state.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    applyImmersiveMode();
    View view = inflater.inflate(R.layout.fragment_question_case, container, false);
    recyclerView = view.findViewById(R.id.rv_fragment_question_case);
    toolbar = view.findViewById(R.id.tb_question_case_fragment);
    webView = view.findViewById(R.id.wv_fragment_question_case);
    // Returning true marks the page's console messages and alerts as handled, so the default
    // client neither logs them nor shows a dialog.
    webView.setWebChromeClient(new WebChromeClient() {
      @Override
      public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return true;
      }

      @Override
      public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return true;
      }
    });
    webView.setOnTouchListener(this::handleWebViewTouch);

    return view;
  }

  @Override
  public boolean onDoubleTap(MotionEvent ev) {
    toggleImmersiveMode();
    return false;
  }

  @Override
  public boolean onDoubleTapEvent(MotionEvent e) {
    return false;
  }

  /**
   * Activity menu path: toggleHighlight already sends question_case_toggle_highlight, and this
   * sends a second case_highlight event. Invalidating the menu then lets onPrepareOptionsMenu
   * redraw the icon.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem) {
    if (menuItem.getItemId() != R.id.action_toggle_case_highlight) {
      return super.onOptionsItemSelected(menuItem);
    }

    toggleHighlight(true);
    broccoliApplication.sendActionEventWithAParameter("case_highlight", "on", isCaseHighlighted);

    getActivity().invalidateOptionsMenu();

    return true;
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    MenuItem caseHighlightMenuItem = menu.findItem(R.id.action_toggle_case_highlight);
    setHighlightMenuIcon(caseHighlightMenuItem);
    super.onPrepareOptionsMenu(menu);
  }

  @Override
  public boolean onSingleTapConfirmed(MotionEvent e) {
    return false;
  }

  @Override
  public void onResume() {
    super.onResume();
    applyImmersiveMode();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    outState.putBoolean("is_highlighted", isCaseHighlighted);
    super.onSaveInstanceState(outState);
  }

  /**
   * Order matters here. pictureUrls and the adapter must exist before the loaders start, because
   * bindDataToUI and setExamMode use them. isCaseHighlighted must be restored first as well,
   * because bindDataToUI reads it to decide whether to highlight after the page loads.
   */
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    questionCaseId = getArguments().getString("question_case_id");
    hasCaseHighlight = getArguments().getBoolean("case_highlight");
    collectionId = getArguments().getString("collection_id");
    questionId = getArguments().getString("question_id");
    pictureUrls = new ArrayList<>();

    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
            LinearLayoutManager.HORIZONTAL, false);
    adapter = new CarouselAdapter(pictureUrls, questionCaseId, collectionId, questionId);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(adapter);
    // Stays hidden until bindDataToUI finds at least one image.
    recyclerView.setVisibility(View.GONE);
    sharedPreferences = getContext().getSharedPreferences("shared_prefs",
            Context.MODE_PRIVATE);
    inImmersiveMode = sharedPreferences.getBoolean("immersive_mode", false);
    gestureDetector = new GestureDetectorCompat(getContext(), new EmptyGestureListener());
    gestureDetector.setOnDoubleTapListener(this);

    inCaseActivity = getActivity() instanceof QuestionCaseActivity;
    setHasOptionsMenu(inCaseActivity);

    if (inCaseActivity) {
      ActionBar actionBar = ((QuestionCaseActivity) getActivity()).getSupportActionBar();
      if (actionBar != null) {
        actionBar.addOnMenuVisibilityListener(this::onActionBarVisibilityChange);
      }
    } else {
      setupFragmentToolbar();
    }

    // This listener replaces any earlier one on the decor view, and it reverts system-driven bar
    // changes to the stored mode.
    getActivity().getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
            this::onSystemUiVisibilityChange);

    // Enable JavaScript for the WebView
    WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);

    // Restore the highlight state of the case story
    if (savedInstanceState != null) {
      isCaseHighlighted = savedInstanceState.getBoolean("is_highlighted");
    } else {
      // Without saved state the initial highlight comes from the host activity's intent and
      // defaults to off.
      isCaseHighlighted = getActivity().getIntent().getBooleanExtra("is_highlighted", false);
    }

    getLoaderManager().initLoader(LOADER_QUESTION_CASE_IMAGES, null, this);
    getLoaderManager().initLoader(LOADER_COLLECTION_DATA, null, this);
  }

  @Override
  public void onLoaderReset(Loader<Cursor> loader) {

  }

  /**
   * onLoadFinished calls this with the collection's exam flag; the menu refresh goes through
   * invalidateOptionsMenu in the activity host and through the toolbar item otherwise.
   */
  public void setExamMode(boolean examMode) {
    // Only a real change reruns the script, the adapter update and the menu update.
    if (examMode != this.examMode) {
      this.examMode = examMode;
      callHighlightJavaScript();
      adapter.setExamMode(examMode);
      if (inCaseActivity) {
        getActivity().invalidateOptionsMenu();
      } else {
        setHighlightMenuIcon(getHighlightMenuItem());
      }
    }
  }

  /**
   * Flips the state and returns the new value, so false becomes true and true is returned. The
   * page is updated at once, the database write happens only when persist is true, and the
   * analytics event is sent in both cases.
   */
  boolean toggleHighlight(boolean persist) {
    isCaseHighlighted = !isCaseHighlighted;
    callHighlightJavaScript();
    if (persist) {
      persistCaseHighlightUsage();
    }

    broccoliApplication.sendActionEventWithAParameter("question_case_toggle_highlight", "on", isCaseHighlighted);

    return isCaseHighlighted;
  }

  /**
   * Unlike applyImmersiveMode this flips the state: false calls hideSystemUI and stores true, true
   * calls showSystemUI and stores false. The result goes to the immersive_mode preference through
   * an asynchronous apply.
   */
  void toggleImmersiveMode() {
    inImmersiveMode = !inImmersiveMode ? hideSystemUI() : showSystemUI();
    sharedPreferences.edit()
            .putBoolean("immersive_mode", inImmersiveMode)
            .apply();
  }

  /**
   * Switches to another question of the same case without reloading the page. The highlight is
   * reset to off, the icon is redrawn for the new question's availability, and the script clears
   * the page highlight, since unhighlight ignores the question id.
   */
  public void update(CaseItem caseItem) {
    questionId = caseItem.getQuestionId();
    hasCaseHighlight = caseItem.hasCaseHighlight();
    isCaseHighlighted = false;
    setHighlightMenuIcon(getHighlightMenuItem());
    callHighlightJavaScript();
  }

  /**
   * A null cursor is ignored. The collection cursor sets exam mode from its mode column through
   * Utils.checkMode with 1; an empty collection cursor leaves exam mode as it was.
   */
  @Override
  public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
    if (cursor == null) {
      return;
    }

    switch (loader.getId()) {
      case LOADER_QUESTION_CASE_IMAGES:
        bindDataToUI(cursor);
        break;
      case LOADER_COLLECTION_DATA:
        if (cursor.moveToFirst()) {
          final int mode = cursor.getInt(cursor.getColumnIndex("mode"));
          final boolean examModeFlag = Utils.checkMode(mode, 1);
          setExamMode(examModeFlag);
        }
        break;
    }
  }
}
