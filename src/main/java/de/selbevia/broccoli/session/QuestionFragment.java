/*
 * Shows one question of a session in a RecyclerView. Two CursorLoaders fetch the question (with
 * its answers, case, explanations, snippets and results) and its images, and CursorConverter turns
 * them into a QuestionModel whose item list feeds a QuestionAdapter. UI state such as the chosen
 * answer, pending undo, reveal, leporello, hint and highlight lives in a QuestionMultiSelector.
 * The fragment shares that selector with the adapter and keeps it across recreation through the
 * saved instance state. Menu actions and calls from the hosting SessionActivity change the
 * selector, redraw rows and pass persistence, timing, lab values and the detail pane on to the
 * IQuestionHelper. After every question load, a required preceding question can lock the content
 * behind a sequential overlay, and access to the question's permission target is checked.
 */
package de.selbevia.broccoli.session;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewSwitcher;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.GestureDetectorCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import de.selbevia.auth.model.UserInfo;
import de.selbevia.broccoli.BroccoliAnalytics;
import de.selbevia.broccoli.BroccoliApplication;
import de.selbevia.broccoli.R;
import de.selbevia.broccoli.contentprovider.BroccoliProviderContract;
import de.selbevia.broccoli.databinding.FragmentQuestionBinding;
import de.selbevia.broccoli.net.util.NetworkUtils;
import de.selbevia.broccoli.permissions.BaseImplPermissionErrorActivity;
import de.selbevia.broccoli.permissions.IPermissionsHelper;
import de.selbevia.broccoli.session.adapter.ActionCallback;
import de.selbevia.broccoli.session.adapter.AnswerUIState;
import de.selbevia.broccoli.session.adapter.CursorConverter;
import de.selbevia.broccoli.session.adapter.QuestionAdapter;
import de.selbevia.broccoli.session.adapter.QuestionMultiSelector;
import de.selbevia.broccoli.session.models.QuestionModel;
import de.selbevia.broccoli.session.viewmodels.CaseItem;
import de.selbevia.broccoli.session.viewmodels.Item;
import de.selbevia.broccoli.session.viewmodels.SequentialViewModel;
import de.selbevia.broccoli.sync.SyncService;
import de.selbevia.error.AmbossError;
import de.selbevia.permission.AmbossPermissionErrorCode;
import de.selbevia.permission.db.entity.PermissionTarget;
import de.selbevia.permission.error.AmbossLockError;
import de.selbevia.permission.error.AmbossLockErrorCode;
import de.selbevia.permission.error.AmbossPermissionError;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;

/**
 * Serves as its own loader callbacks, so onCreateLoader, onLoadFinished and onLoaderReset branch
 * on the two loader ids below.
 */
public class QuestionFragment
    extends BaseQuestionFragment
    implements LoaderManager.LoaderCallbacks<Cursor> {

  private static final String TAG = QuestionFragment.class.getSimpleName();

  /**
   * Keys for the fragment arguments written by createInstance; MULTI_SELECTOR is the saved-state
   * key for the selector.
   */
  private static final String COLLECTION_ID = "collection_id";
  private static final String QUESTION_ID = "question_id";
  private static final String MULTI_SELECTOR = "multi_selector";
  /**
   * These two loader ids only need to differ from each other within this fragment's LoaderManager.
   */
  private static final int LOADER_QUESTION_ID = 97;
  private static final int LOADER_PICTURES = 98;

  public static final String POSITION = "position";
  public static final String EXAM_INFO_DIALOG = "exam_info_dialog";
  public static final String FEEDBACK_DIALOG = "feedback_dialog";
  public static final String OUTDATED_DIALOG = "outdated_dialog";
  public static final String IMAGE_RESOURCE_ID = "image_resource_id";

  private QuestionAdapter adapter;
  private String collectionId;
  private ContentObserver contentObserver;
  private CompositeDisposable compositeDisposable;
  private GestureDetectorCompat gestureDetectorCompat;
  /**
   * True while the required preceding question is not done; onPrepareOptionsMenu then clears the
   * whole menu.
   */
  private boolean hideMenuBecauseOfSequentialLock;

  /**
   * Public fields that this class never assigns, yet onViewCreated, the loader callbacks and the
   * menu handlers dereference helper and broccoliAnalytics, so they must be set before the view is
   * created.
   */
  public IPermissionsHelper permissionsManager;
  public BroccoliAnalytics broccoliAnalytics;
  public IQuestionHelper helper;

  /**
   * Case id passed in through enterFragment; handleNewCaseHighlighting compares it with this
   * question's case id.
   */
  private String lastCaseId;
  /**
   * Set when startTimer runs before helper or questionModel exists; onLoadFinished then replays
   * startTimer once and clears the flag.
   */
  private boolean needToStartTimer;
  private String questionId;
  private QuestionModel questionModel;
  private QuestionMultiSelector questionMultiSelector;
  private RecyclerView recyclerView;
  /**
   * Holds {collectionId, questionId} in that order, the key passed to most helper calls; the
   * question loader's own selection args use the reverse order.
   */
  private String[] selectionArgs;
  private Snackbar snackbar;
  private ViewSwitcher viewSwitcher;
  private View sequentialView;
  /**
   * Image URLs cached from the pictures loader, because it may finish before the question loader;
   * the question load applies them once the model exists.
   */
  private List<String> carouselUrls;
  private FragmentQuestionBinding binding;

  private void scrollRecyclerToPosition(int position) {
    recyclerView.scrollToPosition(position);
  }

  /**
   * Binds the lock overlay to the current model and page position, then shows it and hides the
   * menu when the required question is not done. While the question is locked, it replaces any
   * earlier observer with one watching that question's result, so writing that result can lift the
   * lock; unregistering first keeps two observers from being registered at once.
   */
  private void applySequentialState(String requiredQuestionId, Boolean isDone) throws Exception {
    binding.fragmentQuestionSequentialView.setItem(
        new SequentialViewModel(questionModel, getArguments().getInt(POSITION)));
    binding.fragmentQuestionSequentialView.setAction(new ActionCallback(adapter, helper));

    sequentialView.setVisibility(isDone ? View.GONE : View.VISIBLE);
    hideMenuBecauseOfSequentialLock = !isDone;
    if (getActivity() != null) {
      getActivity().invalidateOptionsMenu();
    }
    if (!isDone) {
      if (contentObserver != null) {
        getContext().getContentResolver().unregisterContentObserver(contentObserver);
      }
      contentObserver =
          new SequentialQuestionContentObserver(new Handler(), this,
              requiredQuestionId);
      Uri uri =
          Uri.withAppendedPath(BroccoliProviderContract.QuestionResults.CONTENT_URI,
              collectionId + "/" + requiredQuestionId);

      // notifyForDescendants is false, so only notifications on exactly
      // collectionId/requiredQuestionId reach the observer; onPause unregisters it.
      getContext().getContentResolver()
          .registerContentObserver(uri, false, contentObserver);
    }
  }

  /**
   * Does nothing until the question has loaded. Otherwise it asks the permissions manager about
   * this question's permission target, passing forceRefresh through (true after a retry from the
   * error screen). The observer goes into the composite so onDestroyView disposes it.
   */
  private void checkPermissions(boolean forceRefresh) {
    if (questionModel == null) {
      return;
    }

    final String permissionTarget = questionModel.getPermissionTarget();
    Completable appAccessForTarget =
        permissionsManager.getAppAccessForTarget(forceRefresh,
            permissionTarget);
    PermissionResultObserver observer = new PermissionResultObserver(permissionTarget);
    appAccessForTarget.subscribe(observer);
    addDisposable(observer);
  }

  /**
   * Stores position and ids in the arguments so they survive fragment recreation; onViewCreated
   * and applySequentialState read them back.
   */
  public static QuestionFragment createInstance(int position, String collectionId,
      String questionId) {
    QuestionFragment fragment = new QuestionFragment();
    Bundle args = new Bundle();
    args.putInt(POSITION, position);
    args.putString(COLLECTION_ID, collectionId);
    args.putString(QUESTION_ID, questionId);
    fragment.setArguments(args);
    return fragment;
  }

  private void onUndoSnackBarClick(View view) {
    undoAnswer();
  }

  /**
   * Active state gives the filled drawable tinted with the primary color, inactive the outlined
   * one tinted with the primary text color; DrawableCompat.wrap makes the tint apply on older
   * platform levels too.
   */
  private Drawable getMenuIcon(int iconDrawableOutlined, int iconDrawableFilled,
      boolean isActive) {
    Drawable drawable;
    if (isActive) {
      drawable = DrawableCompat.wrap(getActivity().getResources().getDrawable(iconDrawableFilled));
      DrawableCompat.setTint(drawable, getResources().getColor(R.color.colorPrimary));
    } else {
      drawable = DrawableCompat.wrap(getActivity().getResources().getDrawable(iconDrawableOutlined));
      DrawableCompat.setTint(drawable, getResources().getColor(R.color.text_primary));
    }

    return drawable;
  }

  /**
   * Column names for the joined question query; the resulting cursor goes to
   * CursorConverter.getData, so a renamed or aliased column here has to match what that converter
   * reads.
   */
  private String[] getProjection() {
    return new String[]{
        "collections.mode",
        "collections.sequences",
        "questions.question_id",
        "questions.question_id",
        "questions.question",
        "questions.question_hint",
        "questions.question_nonsense_hint",
        "questions.question_highlight",
        "questions.question_case_highlight",
        "questions.subject",
        "questions.difficulty_index",
        "questions.question_permission_target",
        "questions.question_outdated",
        "questions.question_preceding_required",
        "questions.question_preceding_id",
        "questions.lab_values",
        "questions.references_answers",
        "questioncases.question_case_id",
        "questioncases.case_story",
        "collection_question.collection_id",
        "answers.answer_id",
        "answers.rate",
        "answers.answer_correct",
        "answers.answer",
        "answers.but",
        "answers.letter",
        "explanations.explanation_id",
        "explanations.answer_id",
        "explanations.explanation",
        "snippets.snippet_id",
        "snippets.title",
        "snippets.synonyms",
        "snippets.etymology",
        "snippets.description",
        // Both url columns would be named "url", and the cursor answers the last one for it.
        "snippets.url AS snippet_url",
        "snippet_destinations.url",
        "snippet_destinations.label",
        "learningcards.learningcard_title",
        "learningcards.learningcard_anchor",
        "learningcards.learningcard_id",
        "questionresults.correct",
        "questionresults.used_hint_help",
        "questionresults.used_hint_nonsense",
        "questionresults.result_answer_id",
        "questionresults.given_up",
        "exams.exam_name",
        "a.image_data_source",
        "relation_imageresources.image_resource_type"
    };
  }

  /**
   * Same overlay and menu toggling as applySequentialState, but without rebinding the overlay or
   * touching the content observer.
   */
  private void updateSequentialVisibility(Boolean isDone) throws Exception {
    sequentialView.setVisibility(isDone ? View.GONE : View.VISIBLE);
    hideMenuBecauseOfSequentialLock = !isDone;

    if (getActivity() != null) {
      getActivity().invalidateOptionsMenu();
    }
  }

  /**
   * Lets the adapter highlight the case row against the previously shown case id, then records
   * this question's case id in the SessionActivity for the next comparison; needs both adapter and
   * loaded model.
   */
  private void handleNewCaseHighlighting() {
    if (adapter != null && adapter.getItemCount() != RecyclerView.NO_POSITION) {
      if (questionModel != null) {
        String caseId = questionModel.getQuestionCaseId();
        int caseItemPosition = questionModel.getPositionOfItem(CaseItem.class);
        adapter.highlightCaseViewIfNew(caseId, lastCaseId, caseItemPosition);
        // A question without a case (null id) leaves the activity's last case id unchanged.
        if (caseId != null && !lastCaseId.equals(caseId)) {
          ((SessionActivity) getActivity()).setLastCaseId(caseId);
        }
      }
    }
  }

  /**
   * Runs from onViewCreated, so each newly created view logs the question view again.
   */
  private void logQuestionViewEvent() {
    broccoliAnalytics.sendActionEventWithAParameter("question_view",
        "id",
        questionId);

    /*
     * Sends a one-time event on the first content view
     */
    trackIfFirstContentView();
  }

  /**
   * Puts the selector into the answered state: it clears the pending undo, stores the give-up
   * flag, allows leporello, withdraws reveal, marks every answer as chosen and expands the correct
   * one. The model also gets the give-up flag. overrideAssociativeMode then rebuilds the full item
   * list, and all answer rows are redrawn.
   */
  private void revealAnswer(boolean giveUp) {
    questionMultiSelector.setUndoAnswerId(null);
    questionMultiSelector.setHasGivenUp(giveUp);
    questionMultiSelector.setLeporelloAvailable(true);
    questionMultiSelector.setQuestionAnsweredNow(true);
    questionMultiSelector.setRevealAnswerAvailable(false);
    questionMultiSelector.setAllAnswersChosen();
    String correctAnswerId = questionModel.getCorrectAnswerId();
    questionMultiSelector.expandCorrectAnswer(correctAnswerId);
    questionModel.setHasGivenUp(giveUp);
    overrideAssociativeMode();
    adapter.notifyAllAnswersChanged(questionModel.getNumberAnswers());
  }

  /**
   * Builds the adapter around the shared selector and this fragment, and sends every touch on the
   * list through the gesture detector first.
   */
  private void setupRecyclerView() {
    adapter = new QuestionAdapter(questionMultiSelector, this, helper);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
        LinearLayoutManager.VERTICAL,
        false);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(adapter);
    recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
      @Override
      public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        // Returning true takes the gesture from the child rows, which happens for a double tap;
        // gestureDetectorCompat comes from onCreate, which runs before onViewCreated calls this.
        return gestureDetectorCompat.onTouchEvent(motionEvent);
      }

      @Override
      public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

      }

      @Override
      public void onRequestDisallowInterceptTouchEvent(boolean b) {

      }
    });
  }

  /**
   * Reads on an IO thread whether the required question is done in this collection and applies the
   * result on the main thread; the subscription sits in compositeDisposable so onDestroyView
   * cancels it.
   */
  private void setupSequentialLock(String requiredQuestionId) {
    Disposable subscribe =
        helper.isQuestionDone(new String[]{collectionId, requiredQuestionId})
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(isDone -> {
              applySequentialState(requiredQuestionId, isDone);
            }, throwable -> {
            });

    compositeDisposable.add(subscribe);
  }

  /**
   * The error screen is started for a result with this fragment as caller, so its answer arrives
   * in onActivityResult.
   */
  private void showPermissionError(AmbossError throwable) {
    BaseImplPermissionErrorActivity.startActivityForResult(this, throwable);
  }

  /**
   * Queues a background sync only when a network is connected and the application has a current
   * user; otherwise nothing happens.
   */
  private void startSync() {
    if (NetworkUtils.isConnectedToNetwork(getContext())) {
      UserInfo user =
          ((BroccoliApplication) getActivity().getApplication()).getCurrentUser();
      if (user != null) {
        String userId = user.getUserId();
        Intent intent = new Intent(getActivity(), SyncService.class);
        intent.putExtra("user_id", userId);
        SyncService.enqueueWork(getContext(), intent);
      }
    }
  }

  /**
   * Starts the timer through the helper with exam mode passed along, or defers it via
   * needToStartTimer until the question has loaded.
   */
  private void startTimer() {
    if (helper != null && questionModel != null) {
      helper.startTimerIfNecessary(selectionArgs, questionModel.isExamMode());
    } else {
      needToStartTimer = true;
    }
  }

  /**
   * Flips leporello and shows explanations exactly while it is on; every answer is marked chosen
   * and undo and reveal are withdrawn, so the question then behaves as answered.
   */
  private void toggleLeporello() {
    questionMultiSelector.setLeporelloOn(!questionMultiSelector.isLeporelloOn());
    questionMultiSelector.setExplanationVisibility(questionMultiSelector.isLeporelloOn());
    questionMultiSelector.setAllAnswersChosen();
    questionMultiSelector.setUndoAnswerId(null);
    questionMultiSelector.setRevealAnswerAvailable(false);
    adapter.notifyAllAnswersChanged(questionModel.getNumberAnswers());
  }

  /**
   * The flag in private preferences makes the event go out only once for as long as those
   * preferences persist, across all questions and sessions.
   */
  private void trackIfFirstContentView() {
    SharedPreferences prefs =
        getContext().getSharedPreferences("firebase_prefs",
            Context.MODE_PRIVATE);
    if (!prefs.getBoolean("first_content_view_sent", false)) {
      broccoliAnalytics.sendActionEvent("first_content_view");
      prefs.edit()
          .putBoolean("first_content_view_sent",
              true)
          .apply();
    }
  }

  /**
   * Before onViewCreated creates the composite, the disposable is dropped untracked; after
   * onDestroyView the composite is disposed, and RxJava then disposes anything added to it
   * immediately.
   */
  public void addDisposable(Disposable disposable) {
    if (compositeDisposable != null) {
      compositeDisposable.add(disposable);
    }
  }

  public void dismissSnackBar() {
    if (snackbar != null) {
      snackbar.dismiss();
    }
  }

  /**
   * Stores the previous case id before handleNewCaseHighlighting compares against it, so this
   * order of steps matters.
   */
  void enterFragment(String caseId) {
    lastCaseId = caseId;
    startTimer();
    handleNewCaseHighlighting();
  }

  /**
   * Records time spent and queues a sync only when the question is loaded and the sequential
   * overlay is not shown, so time on a locked question is not recorded.
   */
  void exitFragment() {
    if (helper != null && collectionId != null && questionId != null
        && questionModel != null) {
      if (sequentialView != null && !sequentialView.isShown()) {
        helper.recordTimeSpent(selectionArgs, questionModel.isExamMode());
        startSync();
      }
    }
  }

  /**
   * Returns null when the row at that adapter position is not currently laid out, for example when
   * it has scrolled off screen.
   */
  public View findViewForPosition(int position) {
    RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
    View view = null;
    if (viewHolder != null) {
      view = viewHolder.itemView;
    }

    return view;
  }

  boolean isLabValuesVisible() {
    return questionModel != null && questionModel.hasLabValues();
  }

  /**
   * Reveal is offered outside exam mode, for a question not done earlier, while the selector
   * allows it; undoAnswer turns that on, and revealAnswer and toggleLeporello turn it off.
   */
  boolean isRevealAnswerVisible() {
    return helper != null
        && !helper.isExamModeEnabled()
        && questionModel != null
        && !questionModel.isQuestionDone()
        && questionMultiSelector != null
        && questionMultiSelector.isRevealAnswerAvailable();
  }

  /**
   * Undo shows outside exam mode while a pending undo answer id exists; revealAnswer,
   * toggleLeporello, removeUndo and undoAnswer all clear that id.
   */
  boolean isUndoVisible() {
    return helper != null
        && !helper.isExamModeEnabled()
        && questionMultiSelector != null
        && questionMultiSelector.getUndoAnswerId() != null;
  }

  /**
   * Needs a loaded model; passes the model's lab values with selectionArgs and exam mode to the
   * helper.
   */
  void labValuesClicked() {
    broccoliAnalytics.sendActionEvent("question_menu_open_lab_values");
    helper.loadLabValues(questionModel.getLabValues(), selectionArgs,
        questionModel.isExamMode());
  }

  /**
   * Here -1 and 0 are Activity.RESULT_OK and RESULT_CANCELED. For request code 100 with OK, the
   * returned highlight flag goes into the selector and text sizes are reapplied from the stored
   * modifier, 1.0 when none is stored.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == -1 && requestCode == 100) {
      broccoliAnalytics.sendActionEvent("question_case_close");

      boolean highlightCase = data.getBooleanExtra("is_highlighted", false);
      questionMultiSelector.setCaseHighlightOn(highlightCase);

      SharedPreferences sharedPrefs = getActivity().getSharedPreferences("shared_prefs", Context.MODE_PRIVATE);
      updateTextSizes(sharedPrefs.getFloat("text_size_modifier", 1.0f));
    } else if (requestCode == 1000) {
      if (resultCode == -1 && data != null) {
        boolean retry = data.getBooleanExtra("retry", false);
        if (retry) {
          checkPermissions(true);
        }
      } else if (resultCode == 0) {
        getActivity().finish();
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
    // Created here so it exists before setupRecyclerView installs the touch listener in
    // onViewCreated.
    gestureDetectorCompat = new GestureDetectorCompat(getActivity(), new DoubleTapListener());
  }

  /**
   * The question loader queries the join filtered by question and collection, with answers in
   * ascending letter order. The pictures loader uses the default projection and no selection,
   * ordered by the image relation's _id.
   */
  @Override
  public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    Uri uri = null;
    String[] projection = null;
    String[] selectionArgs = null;
    String selection = null;
    String sortOrder = null;

    switch (id) {
      case LOADER_QUESTION_ID:
        uri = Uri.withAppendedPath(BroccoliProviderContract.QuestionsJOINAnswers.CONTENT_URI, questionId);
        projection = getProjection();
        // Order matches the two placeholders in the selection: question id first, then collection
        // id.
        selectionArgs = new String[]{questionId, collectionId};
        selection =
            "questions.question_id=? AND collection_question.collection_id=?";
        sortOrder = "answers.letter ASC";

        break;
      case LOADER_PICTURES:
        uri = Uri.withAppendedPath(BroccoliProviderContract.QuestionImageData.CONTENT_URI, questionId);
        sortOrder = "relation_imageresources._id ASC";

        break;
    }

    return new CursorLoader(getActivity(), uri, projection, selection, selectionArgs, sortOrder);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.menu_question_fragment, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle b) {
    binding = FragmentQuestionBinding.inflate(layoutInflater, viewGroup, false);
    return binding.getRoot();
  }

  /**
   * Disposing cancels pending done-state and permission checks so their callbacks cannot touch a
   * destroyed view; a disposed composite cannot be reused, which is why onViewCreated creates a
   * new one.
   */
  @Override
  public void onDestroyView() {
    dismissSnackBar();
    if (compositeDisposable != null) {
      compositeDisposable.dispose();
    }
    super.onDestroyView();
  }

  /**
   * Empties the list so the adapter keeps no rows built from the cursor being reset.
   */
  @Override
  public void onLoaderReset(Loader<Cursor> loader) {
    adapter.setItemList(null);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_leporello:
        dismissSnackBar();
        toggleLeporello();
        // Only turning leporello on scrolls, posting a scroll to the correct answer 300 ms after
        // the row changes were notified.
        if (questionMultiSelector.isLeporelloOn()) {
          String correctAnswerId = questionModel.getCorrectAnswerId();
          int positionOfID = questionModel.getAnswerPositionForId(correctAnswerId);
          scrollToPosition(positionOfID, 300);
        }

        getActivity().invalidateOptionsMenu();

        return true;
      case R.id.action_toggle_highlighting:
        broccoliAnalytics.sendActionEvent("question_toggle_highlight");
        adapter.toggleHighLight();
        helper.persistHighlightUsage(selectionArgs);
        getActivity().invalidateOptionsMenu();

        return true;
      case R.id.action_toggle_hint:
        // Shows the hint, has the helper record the usage together with whether the hint is a
        // nonsense hint, then lets the helper show its hint info.
        broccoliAnalytics.sendActionEvent("question_toggle_hint");
        adapter.toggleHint(true);
        helper.persistHintUsage(selectionArgs, questionModel.isHintNonsense());
        getActivity().invalidateOptionsMenu();
        helper.showHintInfo();

        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Stops watching the required question while paused; applySequentialState is the only place that
   * registers an observer again.
   */
  @Override
  public void onPause() {
    super.onPause();
    if (contentObserver != null) {
      getContext().getContentResolver().unregisterContentObserver(contentObserver);
    }
  }

  /**
   * All three items start hidden, so they stay hidden until the question loads. While the
   * sequential lock is active, clear removes every item of the menu, not only these three.
   */
  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    MenuItem leporelloItem = menu.findItem(R.id.action_leporello);
    MenuItem hintItem = menu.findItem(R.id.action_toggle_hint);
    MenuItem highlightItem = menu.findItem(R.id.action_toggle_highlighting);
    leporelloItem.setVisible(false);
    hintItem.setVisible(false);
    highlightItem.setVisible(false);

    if (questionModel == null) {
      super.onPrepareOptionsMenu(menu);
      return;
    } else if (hideMenuBecauseOfSequentialLock) {
      menu.clear();
      return;
    }

    // Leporello is offered outside exam mode once the question counts as answered (done earlier,
    // given up, or an answer chosen now) and associative mode is either off or overridden.
    // Example: with associative mode on and an answer chosen but no override, it stays hidden;
    // after overrideAssociativeMode it shows.
    leporelloItem.setVisible(!helper.isExamModeEnabled() &&
        (questionModel.isQuestionDone() ||
            questionMultiSelector.hasGivenUp() ||
            questionMultiSelector.getUserAnswerId() != null) &&
        (questionMultiSelector.isOverrideAssociativeMode() ||
            !questionModel.isAssociativeModeEnabled()));
    hintItem.setVisible(!helper.isExamModeEnabled() && questionModel.hasHint());
    highlightItem.setVisible(!helper.isExamModeEnabled() && questionModel.hasHighLight());

    // Icons show the current on/off state through getMenuIcon, and only visible items are updated.
    if (leporelloItem.isVisible()) {
      leporelloItem.setIcon(getMenuIcon(R.drawable.ic_o_leporello,
          R.drawable.ic_c_leporello,
          questionMultiSelector.isLeporelloOn()));
    }
    if (hintItem.isVisible()) {
      hintItem.setIcon(getMenuIcon(R.drawable.ic_img_description,
          R.drawable.ic_img_description_highlighted,
          questionMultiSelector.isHintShown()));
    }
    if (highlightItem.isVisible()) {
      highlightItem.setIcon(getMenuIcon(R.drawable.ic_high_yield,
          R.drawable.ic_high_yield_highlighted,
          questionMultiSelector.isQuestionHighlightOn()));
    }

    super.onPrepareOptionsMenu(menu);
  }

  /**
   * Only the selector is saved; after recreation the loaders rebuild the model, and onViewCreated
   * picks up the restored selector.
   */
  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putParcelable(MULTI_SELECTOR, questionMultiSelector);
  }

  /**
   * Order matters here: the selector and ids must exist before setupRecyclerView hands the
   * selector to the adapter, and the composite must exist before the loaders start, since
   * onLoadFinished may add the sequential-lock subscription.
   */
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    sequentialView = view.findViewById(R.id.fragment_question_sequential_view);
    recyclerView = view.findViewById(R.id.rv_fragment_question);
    viewSwitcher = view.findViewById(R.id.vs_fragment_question);
    final String name = "Hello " + this.toString();
    // A restored selector brings back the chosen answer, pending undo, leporello and highlight
    // state.
    if (savedInstanceState != null) {
      questionMultiSelector = savedInstanceState.getParcelable(MULTI_SELECTOR);
    } else {
      questionMultiSelector = new QuestionMultiSelector();
    }
    if (null != getArguments()) {
      questionId = getArguments().getString(QUESTION_ID);
      collectionId = getArguments().getString(COLLECTION_ID);
      selectionArgs = new String[]{
          collectionId,
          questionId
      };
    }

    logQuestionViewEvent();
    setupRecyclerView();
    compositeDisposable = new CompositeDisposable();

    // initLoader reuses an existing loader and its data after a configuration change;
    // restartLoader further down forces a fresh query.
    getLoaderManager().initLoader(LOADER_QUESTION_ID, null, this);
    getLoaderManager().initLoader(LOADER_PICTURES, null, this);
  }

  /**
   * Marks associative mode as overridden and rebuilds the whole item list with that flag, then
   * refreshes the menu because leporello visibility depends on it; does nothing before the adapter
   * exists.
   */
  public void overrideAssociativeMode() {
    if (adapter != null) {
      questionMultiSelector.setOverrideAssociativeMode(true);
      adapter.setItemList(questionModel.createItemList(true));
      getActivity().invalidateOptionsMenu();
    }
  }

  /**
   * Clears the pending undo in the helper and the selector without reverting the answer, unlike
   * undoAnswer.
   */
  void removeUndo() {
    if (helper != null) {
      helper.removeUndo();
    }

    if (questionMultiSelector != null) {
      questionMultiSelector.setUndoAnswerId(null);
    }
  }

  /**
   * Resets the override before requerying, so the list built in onLoadFinished follows associative
   * mode again; both loaders reload and the model is rebuilt.
   */
  public void restartLoader() {
    if (questionMultiSelector != null) {
      questionMultiSelector.setOverrideAssociativeMode(false);
    }

    getLoaderManager().restartLoader(LOADER_QUESTION_ID, null, this);
    getLoaderManager().restartLoader(LOADER_PICTURES, null, this);
  }

  /**
   * Applies the reveal locally first, then lets the helper store it for the permission target and
   * ids, then scrolls to the correct answer after 300 ms.
   */
  void revealAnswerClicked() {
    broccoliAnalytics.sendActionEvent("question_menu_give_up");
    dismissSnackBar();
    revealAnswer(true);
    helper.revealAnswer(questionModel.getPermissionTarget(), selectionArgs);
    String correctAnswerId = questionModel.getCorrectAnswerId();
    int positionOfID = questionModel.getAnswerPositionForId(correctAnswerId);
    scrollToPosition(positionOfID, 300);
  }

  /**
   * The scroll runs on the UI thread after delay milliseconds; position is an adapter position.
   */
  public void scrollToPosition(int position, int delay) {
    recyclerView.postDelayed(() -> scrollRecyclerToPosition(position), delay);
  }

  public void showUndoSnackBar() {
    final String message = getString(R.string.answer_selected);
    // Anchors to the coordinator looked up from the root view, so this requires the session
    // activity's layout; 4000 is passed as a custom duration in milliseconds.
    View root = getView().getRootView().findViewById(R.id.activity_session_coordinator);
    snackbar =
        Snackbar.make(root, message, 4000);
    snackbar.setAction(getString(R.string.undo_answering), this::onUndoSnackBarClick);
    snackbar.setActionTextColor(getContext().getResources().getColor(R.color.colorPrimary));
    snackbar.show();
  }

  /**
   * Reverts the answer chosen now: it clears the user answer, resets that answer's UI state and
   * redraws its row, hides the hint, and turns highlighting off if it is on. It then has the
   * helper undo the stored result and restores the unanswered flags. Requires a pending undo
   * answer id and a loaded model.
   */
  public void undoAnswer() {
    dismissSnackBar();
    String answerId = questionMultiSelector.getUndoAnswerId();
    int positionOfAnswer = questionModel.getAnswerPositionForId(answerId);
    questionMultiSelector.setUserAnswerId(null);
    questionMultiSelector.setAnswerUIState(answerId, new AnswerUIState());
    adapter.notifyItemChanged(positionOfAnswer);
    adapter.toggleHint(false);

    if (questionMultiSelector.isQuestionHighlightOn()) {
      adapter.toggleHighLight();
    }

    // Same {collectionId, questionId} order as selectionArgs.
    helper.undoAnswering(questionModel.getPermissionTarget(),
        new String[]{
            collectionId,
            questionId
        });
    questionMultiSelector.setUndoAnswerId(null);
    questionMultiSelector.setLeporelloAvailable(false);
    questionMultiSelector.setRevealAnswerAvailable(true);
    questionMultiSelector.setQuestionAnsweredNow(false);
    getActivity().invalidateOptionsMenu();
  }

  void undoClicked() {
    broccoliAnalytics.sendActionEvent("question_menu_undo");
    undoAnswer();
  }

  /**
   * detailType 1 works with the question case, 2 with lab values, and 3 just shows the pane. If
   * detailId matches this question's case or lab values, the pane is only made visible (the case
   * item is also refreshed); otherwise the matching content is started or loaded. Example: type 2
   * with a different detailId calls loadLabValues, while type 1 for a question without a case
   * falls through and hides the pane.
   */
  void updateDetailFragment(int detailType, String detailId) {
    if (questionModel == null) {
      return;
    }

    switch (detailType) {
      case 1:
        if (!TextUtils.isEmpty(questionModel.getQuestionCaseId())) {
          CaseItem caseItem = new CaseItem(questionModel);
          caseItem.setStateSaver(questionMultiSelector);
          if (questionModel.getQuestionCaseId().contentEquals(detailId)) {
            helper.setDetailFragmentVisibility(View.VISIBLE);
            helper.updateQuestionCase(caseItem);
            return;
          }

          helper.startQuestionCase(caseItem);
          return;
        }
        break;
      case 2:
        if (questionModel.hasLabValues()) {
          if (questionModel.getLabValues().contentEquals(detailId)) {
            helper.setDetailFragmentVisibility(View.VISIBLE);
            return;
          }

          helper.loadLabValues(questionModel.getLabValues(), selectionArgs,
              questionModel.isExamMode());
          return;
        }
        break;
      case 3:
        helper.setDetailFragmentVisibility(View.VISIBLE);
        return;
    }

    // Nothing to show for this question: hide the detail pane
    ((SessionActivity) getActivity()).setDetailFragmentVisibility(View.GONE);
  }

  /**
   * Re-reads the done state on an IO thread and only toggles the overlay and menu on the main
   * thread; the subscription is tied to the view through compositeDisposable.
   */
  void updateSequentialQuestionVisibility(String requiredQuestionId) {
    Disposable subscribe =
        helper.isQuestionDone(new String[]{collectionId, requiredQuestionId})
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(is_done -> {
              updateSequentialVisibility(is_done);
            }, throwable -> {
            });
    compositeDisposable.add(subscribe);
  }

  void updateTextSizes(float newTextSizeModifier) {
    if (adapter != null) {
      adapter.updateTextSizes(newTextSizeModifier);
    }
  }

  /**
   * The two loaders can finish in either order. Pictures arriving first only cache their URLs for
   * the question load to apply; pictures arriving later rebuild the list on the existing model.
   */
  @Override
  public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
    if (data == null) {
      return;
    }
    switch (loader.getId()) {
      case LOADER_PICTURES:
        List<String> urls = CursorConverter.getCarouselModelUrls(data);
        this.carouselUrls = urls;
        if (questionModel == null) {
          return;
        }
        questionModel.setCarouselUrls(carouselUrls);
        List<Item> newList = questionModel.createItemList(questionMultiSelector.isOverrideAssociativeMode());
        adapter.setItemList(newList);
        break;
      case LOADER_QUESTION_ID:
        // Every question load replaces the model, so the lock, timer, images, associative mode,
        // list and permission check are all set up again from it.
        questionModel = CursorConverter.getData(data, questionId);
        String requiredQuestionID = questionModel.getRequiredQuestionId();
        if (!TextUtils.isEmpty(requiredQuestionID)) {
          setupSequentialLock(requiredQuestionID);
        }
        if (needToStartTimer) {
          needToStartTimer = false;
          startTimer();
        }
        if (carouselUrls != null) {
          questionModel.setCarouselUrls(carouselUrls);
        }
        questionModel.setAssociativeModeEnabled(helper.isAssociativeModeEnabled());
        List<Item> questionItems = questionModel.createItemList(questionMultiSelector.isOverrideAssociativeMode());
        adapter.setItemList(questionItems);
        // Switches from the empty placeholder to the list on the first load; later loads leave the
        // switcher as it is.
        if (viewSwitcher.getCurrentView().getId() == R.id.empty_view_fragment_question) {
          viewSwitcher.showNext();
        }
        // Casts to SessionActivity, so this fragment only works when hosted there.
        SessionActivity activity = (SessionActivity) getActivity();
        activity.invalidateOptionsMenu();
        activity.updateDetailFragmentIfNecessary();
        checkPermissions(false);

        break;
    }
  }

  /**
   * Handles the access check for one target: completion means access is allowed, and errors are
   * mapped onto a permission or lock error screen.
   */
  private class PermissionResultObserver extends DisposableCompletableObserver {
    private String permissionTarget;

    PermissionResultObserver(String permissionTarget) {
      this.permissionTarget = permissionTarget;
    }

    @Override
    public void onComplete() {
      String tag = TAG;
      String message = "permission granted for target: " + permissionTarget;
    }

    @Override
    public void onError(Throwable throwable) {
      String tag = TAG;
      String message = "No permission for target: " + permissionTarget;
      PermissionTarget target = new PermissionTarget(permissionTarget);

      // Listed permission codes are shown as they are; any other permission code is shown as an
      // unknown permission error for this target.
      if (throwable instanceof AmbossPermissionError) {
        AmbossPermissionError amossPermissionError = (AmbossPermissionError) throwable;
        AmbossPermissionErrorCode ambossPermissionErrorCode =
            amossPermissionError.getAmbossPermissionErrorCode();
        switch (ambossPermissionErrorCode) {
          case ERROR_CAMPUS_LICENSE_USER_ACCESS_EXPIRED:
          case ERROR_CAMPUS_LICENSE_EXPIRED:
          case ERROR_ACCESS_REQUIRED:
          case ERROR_ACCESS_EXPIRED:
          case ERROR_ACCESS_CONSUMED:
          case ERROR_OFFLINE_ACCESS_EXPIRED:
          case ERROR_ACCESS_DENIED_CONFLICTING_PERMISSIONS:
          case ERROR_PERMISSION_UNKNOWN:
            showPermissionError(amossPermissionError);
            break;
          default:
            showPermissionError(
                new AmbossPermissionError(AmbossPermissionErrorCode.ERROR_PERMISSION_UNKNOWN,
                    target));
            break;
        }
      } else if (throwable instanceof AmbossLockError) {
        AmbossLockError ambossLockError = (AmbossLockError) throwable;
        AmbossLockErrorCode ambossLockErrorCode = ambossLockError.getAmbossLockErrorCode();
        // Only the two listed lock codes open the error screen; any other lock code opens nothing.
        switch (ambossLockErrorCode) {
          case ERROR_IMPP_EXAM_LOCK:
          case ERROR_UNKNOWN_LOCK:
            showPermissionError(ambossLockError);
            break;
        }
      } else if (throwable instanceof IOException) {
        showPermissionError(
            new AmbossPermissionError(AmbossPermissionErrorCode.ERROR_OFFLINE_ACCESS_EXPIRED,
                target));
      } else {
        showPermissionError(
            new AmbossPermissionError(AmbossPermissionErrorCode.ERROR_PERMISSION_UNKNOWN,
                target));
      }
    }
  }

  /**
   * Only a double tap is consumed, toggling immersive mode in the SessionActivity; other gestures
   * keep the default false results, so the rows handle them.
   */
  class DoubleTapListener
      extends GestureDetector.SimpleOnGestureListener {

    @Override
    public boolean onDoubleTap(MotionEvent event) {
      ((SessionActivity) getActivity()).toggleImmersiveMode();
      return true;
    }
  }
}
