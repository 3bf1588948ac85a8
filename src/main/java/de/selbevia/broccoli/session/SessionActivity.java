package de.selbevia.broccoli.session;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import de.selbevia.broccoli.BroccoliAnalytics;
import de.selbevia.broccoli.Constants;
import de.selbevia.broccoli.R;
import de.selbevia.broccoli.contentprovider.BroccoliProviderContract;
import de.selbevia.broccoli.db.IDatabaseHelper;
import de.selbevia.broccoli.info.InfoDialogFragment;
import de.selbevia.broccoli.info.InfoDialogViewModel;
import de.selbevia.broccoli.permissions.IPermissionsHelper;
import de.selbevia.broccoli.session.adapter.NavigatorAdapter;
import de.selbevia.broccoli.session.models.NavigatorModel;
import de.selbevia.broccoli.session.results.ResultsActivity;
import de.selbevia.broccoli.session.viewmodels.NavigatorViewModel;
import de.selbevia.broccoli.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The screen where the questions of one collection are worked through, started with the extras
 * collection_id and number_of_questions (CollectionDownloadHelper.startSessionActivity). A pager
 * shows one QuestionFragment per question of the collection and a results page after the last
 * one; the navigator above it lists the pages with their result colours. The session menu is a
 * bottom sheet. On wide screens a detail pane beside the pager shows the case, lab values or
 * learning card of the current question.
 */
public class SessionActivity extends BaseSessionActivity
    implements SessionBottomSheet.SessionActivityCallback, LoaderManager.LoaderCallbacks<Cursor>,
    NavigatorAdapter.JumpToQuestion {

  private static final int LOADER_SESSION = 42;

  /**
   * QuestionHelper.updateQuestionCase looks the pane's fragment up by this tag.
   */
  private static final String TAG_DETAIL_FRAGMENT = "tag_detail_fragment";
  private static final String TAG_SESSION_MENU = "session_menu";
  private static final String TAG_TUTORIAL = "tutorial";

  private static final String STATE_PAGE = "page";
  private static final String STATE_DETAIL_TYPE = "detail_type";
  private static final String STATE_DETAIL_ID = "detail_id";
  private static final String STATE_LAST_CASE_ID = "last_case_id";

  /**
   * SessionActivity_MembersInjector assigns these fields directly, so they stay package-private.
   */
  IDatabaseHelper databaseHelper;
  IPermissionsHelper permissionsHelper;
  BroccoliAnalytics broccoliAnalytics;

  private String collectionId;
  private int numberOfQuestions;
  /**
   * The collection's mode bits as stored in collections.mode; bit 1 is exam mode.
   */
  private int collectionMode;
  private ArrayList<ArrayList<String>> sequences;
  /**
   * Rows of the collection's questions with their results, in page order. Owned by the loader.
   */
  private Cursor cursor;
  /**
   * The page to open once the questions are loaded: the stored position on a fresh start, the
   * shown page after recreation. -1 once it has been applied.
   */
  private int pageToOpen = -1;
  private boolean freshLaunch;
  private int currentPage;
  /**
   * Compared by QuestionFragment with the case of its question; it must not be null.
   */
  private String lastCaseId = "";
  private int detailType = Constants.DETAIL_NONE;
  private String detailId;
  private boolean immersiveMode;

  private SharedPreferences sharedPreferences;
  private CursorPagerAdapter pagerAdapter;
  private NavigatorAdapter navigatorAdapter;
  private ViewPager pager;
  private RecyclerView navigatorView;
  private Toolbar toolbar;
  /**
   * Only the wide layout has this pane; null otherwise.
   */
  private View detailContainer;
  private ContentObserver resultsObserver;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Without a user only the splash screen is started, and nothing below is set up.
    if (isUserNull()) {
      startSplashActivity();
      return;
    }

    setContentView(R.layout.activity_session);

    collectionId = getIntent().getStringExtra("collection_id");
    numberOfQuestions = getIntent().getIntExtra("number_of_questions", 0);
    sharedPreferences = getSharedPreferences("shared_prefs", Context.MODE_PRIVATE);
    // Read by the drawer's "recent" button of the collections screen.
    sharedPreferences.edit().putString("recent_collection", collectionId).apply();
    immersiveMode = sharedPreferences.getBoolean("immersive_mode", false);

    freshLaunch = savedInstanceState == null;
    if (savedInstanceState != null) {
      pageToOpen = savedInstanceState.getInt(STATE_PAGE, 0);
      detailType = savedInstanceState.getInt(STATE_DETAIL_TYPE, Constants.DETAIL_NONE);
      detailId = savedInstanceState.getString(STATE_DETAIL_ID);
      lastCaseId = savedInstanceState.getString(STATE_LAST_CASE_ID, "");
    }

    toolbar = findViewById(R.id.tb_session);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeAsUpIndicator(Utils.getBackDrawable(this));
    findViewById(R.id.ib_session_menu).setOnClickListener(v -> showSessionMenu());

    detailContainer = findViewById(R.id.activity_session_detail_container);
    setDetailFragmentVisibility(detailType == Constants.DETAIL_NONE ? View.GONE : View.VISIBLE);

    navigatorView = findViewById(R.id.rv_session_navigator);
    navigatorView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    navigatorAdapter = new NavigatorAdapter(this);
    navigatorView.setAdapter(navigatorAdapter);

    pager = findViewById(R.id.vp_session);
    // Created without a cursor; the loader supplies it in onLoadFinished.
    pagerAdapter = new CursorPagerAdapter(getSupportFragmentManager(), null, CursorPagerAdapter.TYPE_QUESTION);
    pager.setAdapter(pagerAdapter);
    pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        onPageChanged(position);
      }
    });

    // Answers, give-ups and undos are written to questionresults; the session's loader (the
    // navigator) and the results page read them through the joined URI, which this notifies.
    resultsObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
      @Override
      public void onChange(boolean selfChange) {
        getContentResolver().notifyChange(BroccoliProviderContract.CollectionJoinQuestionResults.CONTENT_URI, null);
      }
    };
    getContentResolver().registerContentObserver(BroccoliProviderContract.QuestionResults.CONTENT_URI, true, resultsObserver);
  }

  /**
   * The loader starts here, after the pager has restored its saved pages: a retained loader
   * delivers its rows as soon as it is registered, and the pages must not be built before.
   */
  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    if (pager != null) {
      LoaderManager.getInstance(this).initLoader(LOADER_SESSION, null, this);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (pager == null) {
      return;
    }
    applyImmersiveMode();
    enterCurrentPage();
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (pager == null) {
      return;
    }
    // Records the time spent on the shown question; onResume starts counting again.
    QuestionFragment current = findQuestionFragment(currentPage);
    if (current != null) {
      current.exitFragment();
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (pager == null) {
      return;
    }
    outState.putInt(STATE_PAGE, pager.getCurrentItem());
    outState.putInt(STATE_DETAIL_TYPE, detailType);
    outState.putString(STATE_DETAIL_ID, detailId);
    outState.putString(STATE_LAST_CASE_ID, lastCaseId);
  }

  @Override
  protected void onDestroy() {
    if (resultsObserver != null) {
      getContentResolver().unregisterContentObserver(resultsObserver);
    }
    if (broccoliAnalytics != null && collectionId != null) {
      broccoliAnalytics.sendActionEventWithAParameter("collection_close", "id", collectionId);
    }
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  // -- Loader of the collection's questions with their results

  /**
   * One row per question of the collection, in the order they were stored, with the result
   * columns the navigator reads and the collection's title, mode, sequences and stored position.
   */
  @Override
  public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    String[] projection = {
        "collection_question.collection_id",
        "collection_question.question_id",
        "collections.collection_title",
        "collections.mode",
        "collections.sequences",
        "collections.current_position",
        "results.result_answer_id",
        "results.given_up",
        "results.correct"
    };
    return new CursorLoader(this, BroccoliProviderContract.CollectionJoinQuestionResults.CONTENT_URI,
        projection, "collection_question.collection_id=?", new String[]{collectionId},
        "collection_question._id ASC");
  }

  @Override
  public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
    if (data == null) {
      return;
    }
    cursor = data;
    int previousCount = pagerAdapter.getCount();
    pagerAdapter.swapCursor(data);

    int storedPosition = 0;
    if (data.moveToFirst()) {
      collectionMode = data.getInt(data.getColumnIndex("mode"));
      sequences = SequenceHelper.getSequencesFromJson(data.getString(data.getColumnIndex("sequences")));
      storedPosition = data.getInt(data.getColumnIndex("current_position"));
      getSupportActionBar().setTitle(data.getString(data.getColumnIndex("collection_title")));
    }

    // The pages only change when the number of questions does; result updates keep them.
    if (pagerAdapter.getCount() != previousCount) {
      pagerAdapter.notifyDataSetChanged();
    }

    if (freshLaunch) {
      freshLaunch = false;
      pageToOpen = storedPosition;
    }
    if (pageToOpen >= 0 && pagerAdapter.getCount() > 0) {
      int page = pageToOpen;
      pageToOpen = -1;
      pager.setCurrentItem(page, false);
      currentPage = pager.getCurrentItem();
      // The pages are attached once the pager has laid them out.
      pager.post(this::enterCurrentPage);
    }

    updateNavigator();
    updateSubtitle();
    invalidateOptionsMenu();
  }

  @Override
  public void onLoaderReset(Loader<Cursor> loader) {
    cursor = null;
    pagerAdapter.swapCursor(null);
  }

  private void reloadSession() {
    Loader<Cursor> loader = LoaderManager.getInstance(this).getLoader(LOADER_SESSION);
    if (loader != null) {
      loader.onContentChanged();
    }
  }

  /**
   * One entry per question, coloured by its result, then the analysis entry of the results page.
   * Entries are numbered from 1, so the current entry is the shown page plus one.
   */
  private void updateNavigator() {
    if (cursor == null || cursor.isClosed()) {
      return;
    }
    List<NavigatorViewModel> items = new ArrayList<>();
    boolean examMode = isExamModeEnabled();
    int currentIndex = pager.getCurrentItem() + 1;
    if (cursor.moveToFirst()) {
      do {
        String questionId = cursor.getString(cursor.getColumnIndex("question_id"));
        int sequencePosition = SequenceHelper.getSequencePosition(sequences, questionId);
        items.add(new NavigatorViewModel(
            NavigatorModel.createInstance(cursor, currentIndex, examMode, sequencePosition)));
      } while (cursor.moveToNext());
      items.add(new NavigatorViewModel(new NavigatorModel(cursor.getCount() + 1, true)));
    }
    navigatorAdapter.setItemList(items);
    navigatorView.scrollToPosition(pager.getCurrentItem());
  }

  /**
   * Shows "page/total"; the total is the intent's number_of_questions until the questions are
   * loaded. The page after the last question is the results page.
   */
  private void updateSubtitle() {
    int total = cursor != null && !cursor.isClosed() ? cursor.getCount() : numberOfQuestions;
    int page = pager.getCurrentItem() + 1;
    if (page > total) {
      getSupportActionBar().setSubtitle(R.string.results_title);
    } else {
      getSupportActionBar().setSubtitle(getString(R.string.session_position, page, total));
    }
  }

  // -- Pages

  private void onPageChanged(int position) {
    QuestionFragment previous = findQuestionFragment(currentPage);
    if (previous != null) {
      previous.exitFragment();
    }
    currentPage = position;
    enterCurrentPage();
    updateNavigator();
    updateSubtitle();
    invalidateOptionsMenu();
  }

  private void enterCurrentPage() {
    QuestionFragment current = findQuestionFragment(currentPage);
    if (current != null) {
      current.enterFragment(lastCaseId);
      updateDetailFragmentIfNecessary();
    }
  }

  /**
   * The pager keeps only the shown page and its neighbours; each QuestionFragment knows its page
   * from its arguments.
   */
  private QuestionFragment findQuestionFragment(int position) {
    for (Fragment fragment : getSupportFragmentManager().getFragments()) {
      if (fragment instanceof QuestionFragment && fragment.getArguments() != null
          && fragment.getArguments().getInt(QuestionFragment.POSITION, -1) == position) {
        return (QuestionFragment) fragment;
      }
    }
    return null;
  }

  private QuestionFragment currentQuestionFragment() {
    return pager == null ? null : findQuestionFragment(pager.getCurrentItem());
  }

  @Override
  public void jumpToQuestionAtPosition(int clickedItem) {
    // A holder not bound to a position reports -1.
    if (clickedItem == RecyclerView.NO_POSITION) {
      return;
    }
    broccoliAnalytics.sendActionEvent("question_jump");
    pager.setCurrentItem(clickedItem);
  }

  public void scrollToPosition(int position) {
    pager.setCurrentItem(position);
  }

  public void setLastCaseId(String caseId) {
    lastCaseId = caseId;
  }

  // -- Detail pane

  public boolean hasDetailFragment() {
    return detailContainer != null;
  }

  /**
   * type 1 is a QuestionCaseFragment (id: case id), 2 lab values and 3 a learning card (both
   * QuestionWebViewFragment, id: lab values url or learning card id).
   */
  public void displayDetailFragment(Fragment fragment, int type, String id) {
    detailType = type;
    detailId = id;
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.activity_session_detail_container, fragment, TAG_DETAIL_FRAGMENT)
        .commit();
    setDetailFragmentVisibility(View.VISIBLE);
  }

  public void closeDetailFragment() {
    Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_DETAIL_FRAGMENT);
    if (fragment != null) {
      getSupportFragmentManager().beginTransaction().remove(fragment).commit();
    }
    detailType = Constants.DETAIL_NONE;
    detailId = null;
    setDetailFragmentVisibility(View.GONE);
  }

  public void setDetailFragmentVisibility(int visibility) {
    if (detailContainer != null) {
      detailContainer.setVisibility(visibility);
    }
  }

  /**
   * Lets the shown question bring the open pane up to date: the same case or lab values stay,
   * others are replaced, and the pane hides when the question has nothing of that type.
   */
  public void updateDetailFragmentIfNecessary() {
    if (!hasDetailFragment() || detailType == Constants.DETAIL_NONE) {
      return;
    }
    QuestionFragment current = currentQuestionFragment();
    if (current != null) {
      current.updateDetailFragment(detailType, detailId);
    }
  }

  // -- Immersive mode and tutorials

  public void toggleImmersiveMode() {
    immersiveMode = !immersiveMode;
    // Shared with the case and image screens.
    sharedPreferences.edit().putBoolean("immersive_mode", immersiveMode).apply();
    applyImmersiveMode();
    if (immersiveMode) {
      Toast.makeText(getApplicationContext(), R.string.fullscreen_menu_item_toast, Toast.LENGTH_LONG).show();
    }
  }

  @TargetApi(19)
  private void applyImmersiveMode() {
    View decorView = getWindow().getDecorView();
    if (immersiveMode) {
      decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
          | View.SYSTEM_UI_FLAG_FULLSCREEN
          | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
          | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
          | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
          | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    } else {
      decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
  }

  /**
   * Shows a first-use hint. "Got it" stores the hint's key in user_stats: the bonus comment hint
   * (icon ic_but) under but_comment_info, the hint tutorial under hint_info, the keys
   * QuestionHelper checks before calling this.
   */
  public void showTutorialScreen(InfoDialogViewModel infoDialogViewModel) {
    if (getSupportFragmentManager().findFragmentByTag(TAG_TUTORIAL) != null) {
      return;
    }
    String key = infoDialogViewModel.getIcon() == R.drawable.ic_but ? "but_comment_info" : "hint_info";
    InfoDialogFragment.createInstance(infoDialogViewModel, key)
        .show(getSupportFragmentManager(), TAG_TUTORIAL);
  }

  // -- Session menu (SessionBottomSheet)

  private void showSessionMenu() {
    if (getSupportFragmentManager().findFragmentByTag(TAG_SESSION_MENU) == null) {
      SessionBottomSheet.createInstance().show(getSupportFragmentManager(), TAG_SESSION_MENU);
    }
  }

  /**
   * Flips the given mode bits of the collection, stores them and reloads the pages, which read
   * the mode from the database.
   */
  @Override
  public void toggleCollectionMode(int collectionMode) {
    this.collectionMode ^= collectionMode;
    databaseHelper.updateCollectionMode(collectionId, this.collectionMode);
    broccoliAnalytics.sendActionEvent(isExamModeEnabled()
        ? "question_menu_enable_exam_mode" : "question_menu_enable_study_mode");
    refreshPages();
    reloadSession();
  }

  /**
   * Stores a switch of the session menu in shared_prefs, where the sheet and QuestionHelper read
   * it, and reloads the pages.
   */
  @Override
  public void toggleSetting(String key, boolean value) {
    sharedPreferences.edit().putBoolean(key, value).apply();
    refreshPages();
  }

  /**
   * CursorPagerAdapter keeps every page and restarts the loader of each question page.
   */
  private void refreshPages() {
    pagerAdapter.notifyDataSetChanged();
    invalidateOptionsMenu();
  }

  @Override
  public boolean isExamModeEnabled() {
    return Utils.checkMode(collectionMode, 1);
  }

  @Override
  public boolean isUndoVisible() {
    QuestionFragment current = currentQuestionFragment();
    return current != null && current.isUndoVisible();
  }

  @Override
  public void onUndoClick() {
    QuestionFragment current = currentQuestionFragment();
    if (current != null) {
      current.undoClicked();
    }
  }

  @Override
  public boolean isLabValuesVisible() {
    QuestionFragment current = currentQuestionFragment();
    return current != null && current.isLabValuesVisible();
  }

  @Override
  public void onLabValuesClick() {
    QuestionFragment current = currentQuestionFragment();
    if (current != null) {
      current.labValuesClicked();
    }
  }

  @Override
  public boolean isRevealAnswerVisible() {
    QuestionFragment current = currentQuestionFragment();
    return current != null && current.isRevealAnswerVisible();
  }

  @Override
  public void onRevealAnswerClick() {
    QuestionFragment current = currentQuestionFragment();
    if (current != null) {
      current.revealAnswerClicked();
    }
  }

  /**
   * Opens the results of this collection (ResultsActivity adds in_collection itself).
   */
  @Override
  public void onAnalysisClick() {
    broccoliAnalytics.sendActionEvent("question_menu_open_results");
    Intent intent = new Intent(this, ResultsActivity.class);
    intent.putExtra("collection_id", collectionId);
    startActivity(intent);
  }

  @Override
  public void onFullscreenClick() {
    toggleImmersiveMode();
  }
}
