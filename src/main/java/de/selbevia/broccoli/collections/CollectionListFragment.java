/*
 * Shows the signed-in user's question collections in a swipe-to-refresh list, fed by a loader over
 * the collections content provider and sorted by a persisted SQL order. onViewCreated wires the
 * user id, refresh gesture, loader and recycler view. onResume registers a local broadcast
 * receiver and asks the download helper to reload the list, and onPause unregisters it. The helper
 * is given the adapter and user id, and the adapter gets the helper, the multi-selector and a
 * permission check. Broadcasts start sessions, show dialogs or stop the spinner, and a left swipe
 * on a collection asks to delete its data.
 */
package de.selbevia.broccoli.collections;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import de.selbevia.auth.fragment.dialog.BaseRequireActionDialogFragment;
import de.selbevia.broccoli.BaseActivity;
import de.selbevia.broccoli.BroccoliAnalytics;
import de.selbevia.broccoli.BroccoliApplication;
import de.selbevia.broccoli.CollectionMenuBottomSheet;
import de.selbevia.broccoli.CollectionsActivity;
import de.selbevia.broccoli.R;
import de.selbevia.broccoli.SectionedItemDecoration;
import de.selbevia.broccoli.contentprovider.BroccoliProviderContract;
import de.selbevia.broccoli.db.IDatabaseHelper;
import de.selbevia.broccoli.info.InfoDialogFragment;
import de.selbevia.broccoli.info.InfoDialogViewModel;
import de.selbevia.broccoli.net.util.ErrorMessageParser;
import de.selbevia.broccoli.net.util.NetworkUtils;
import de.selbevia.broccoli.permissions.BaseImplPermissionErrorActivity;
import de.selbevia.broccoli.permissions.IPermissionsHelper;
import de.selbevia.broccoli.session.DeleteDataDialog;
import de.selbevia.broccoli.userstats.IUserStatsHelper;
import de.selbevia.broccoli.utils.Utils;
import de.selbevia.error.AmbossError;
import de.selbevia.permission.AmbossPermissionErrorCode;
import de.selbevia.permission.db.entity.PermissionTarget;
import de.selbevia.permission.error.AmbossPermissionError;

import io.reactivex.Completable;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Acts as its own loader callback for the collection list and as the delete dialog's callback, so
 * a confirmed deletion comes back through deleteData.
 */
public class CollectionListFragment extends CollectionListFragmentBase implements LoaderManager.LoaderCallbacks<List<CollectionItem>>,
    DeleteDataDialog.DeleteDataCallback {

  // Saved UI state above this size is not put into the bundle
  private static final int ARBITRARY_PARCEL_SIZE_LIMIT = 200000;

  private static final String VERSION_NEEDING_UPGRADE = "1.8.0.605";

  private static final String DELETE_DATA_DIALOG = "delete_dialog";
  private static final String TAG = CollectionListFragment.class.getSimpleName();
  private static final String TAG_COLLECTION_MENU = "collection_menu";
  private static final String UI_STATE = "ui_state";
  private static final String SORT_DIALOG = "sort_dialog";
  private final static int LOADER_ID = 1;
  private final static String TUTORIAL_TAG = "tutorial";

  /**
   * Holds the list's selection state; it is handed to the adapter and is the only thing written to
   * the saved-state bundle.
   */
  private CollectionsMultiSelector collectionsMultiSelector;

  /**
   * These public fields are assigned by CollectionListFragment_MembersInjector and must be set
   * before onViewCreated, which dereferences them without null checks.
   */
  public ICollectionDownloadHelper collectionDownloadHelper;
  public IDatabaseHelper IDatabaseHelper;
  public IUserStatsHelper IUserStatsHelper;
  public IPermissionsHelper permissionsHelper;
  RecyclerView recyclerView;
  private CollectionsAdapter adapter;
  private CollectionListFragment.DataCompleteReceiver dataCompleteReceiver;
  /**
   * Stays null when no user was signed in at view creation, which turns loadCollectionList into a
   * no-op.
   */
  private String userId;
  private View emptyView;
  private SharedPreferences sharedPreferences;
  /**
   * A raw SQL ORDER BY clause, passed unchanged to the loader as its sort order.
   */
  private String sortOrder;

  public BroccoliAnalytics broccoliAnalytics;

  /**
   * True from onResume until the next broadcast is handled; the first network-failure broadcast
   * after a resume is therefore not turned into an offline session or error dialog.
   */
  private final AtomicBoolean resuming = new AtomicBoolean(false);
  /**
   * Set while the network error dialog is on screen so repeated failures do not stack dialogs;
   * every button or dismissal of that dialog clears it.
   */
  private final AtomicBoolean errorDialogshown = new AtomicBoolean(false);
  SectionHeaderItemDecoration sectionHeaderDecoration;
  private SwipeRefreshLayout refreshLayout;

  public static CollectionListFragment createInstance() {
    return new CollectionListFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setHasOptionsMenu(true);

    // The receiver is created once here, but only registered between onResume and onPause.
    dataCompleteReceiver = new CollectionListFragment.DataCompleteReceiver();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_collection, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    emptyView = view.findViewById(R.id.empty_view);
    emptyView.setVisibility(View.GONE);
    refreshLayout = view.findViewById(R.id.swiperefresh);
    Paint refreshPaint = new Paint();
    refreshPaint.setColor(getResources().getColor(R.color.progress_red));

    // A fresh selector for a first start, otherwise the one stored under UI_STATE by
    // onSaveInstanceState.
    if (savedInstanceState == null) {
      collectionsMultiSelector = new CollectionsMultiSelector();
    } else {
      collectionsMultiSelector = savedInstanceState.getParcelable(UI_STATE);
    }

    BaseActivity activity = baseActivity();
    if (activity != null) {
      BroccoliApplication app = (BroccoliApplication) activity.getApplication();
      // User-dependent setup, including the loader, runs only when a user is signed in; without
      // one, the list stays empty.
      if (app.getCurrentUser() != null) {
        userId = app.getCurrentUser().getUserId();
        collectionDownloadHelper.setUserId(userId);

        setupRefreshLayout();

        IUserStatsHelper.askForRatingIfConditionsMet(getParentFragmentManager());
        sharedPreferences = activity.getSharedPreferences("shared_prefs", Context.MODE_PRIVATE);
        // Falls back to downloaded collections first, then most recently modified, when the user
        // never picked an order.
        sortOrder = sharedPreferences.getString("collection_sort_order", "downloaded_state DESC, last_user_modified DESC");
        LoaderManager.getInstance(this).initLoader(LOADER_ID, null, this);
      }
    }

    // Runs after the selector is assigned because the adapter built there takes it as a
    // constructor argument.
    setupRecyclerView();
  }

  /**
   * Persists the new order and restarts the loader so onCreateLoader builds a query with it; it
   * relies on sharedPreferences, which onViewCreated only assigns when a user is signed in.
   */
  public void setSortOrder(String sortOrder) {
    this.sortOrder = sortOrder;
    sharedPreferences.edit().putString("collection_sort_order", sortOrder).apply();
    getLoaderManager().restartLoader(LOADER_ID, null, CollectionListFragment.this);
  }

  private void setupRefreshLayout() {
    refreshLayout.setOnRefreshListener(() -> refreshCollections());
  }

  /**
   * The spinner is stopped at once when offline or when a download is already running; otherwise
   * it keeps spinning until onLoadFinished or an empty-list or failure broadcast stops it.
   */
  private void refreshCollections() {
    if (!NetworkUtils.isConnectedToNetwork(getContext())) {
      Toast.makeText(getContext(), R.string.no_network, Toast.LENGTH_SHORT).show();
      refreshLayout.setRefreshing(false);
    } else {
      if (collectionDownloadHelper.isDownloadingCollection()) {
        refreshLayout.setRefreshing(false);
      } else {
        loadCollectionList();
      }
    }
  }

  private void setupRecyclerView() {
    recyclerView = requireView().findViewById(R.id.rv_collections);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    recyclerView.setLayoutManager(layoutManager);
    // The adapter receives the permission Completable, so any permission failure reaches
    // handlePermissionError via doOnError.
    adapter = new CollectionsAdapter(collectionDownloadHelper, collectionsMultiSelector, checkQuestionPermission(), this::showCollectionMenu);
    // The helper keeps this adapter so download progress can be reflected in the rows.
    collectionDownloadHelper.setAdapter(adapter);
    recyclerView.setAdapter(adapter);
    sectionHeaderDecoration = new SectionHeaderItemDecoration(R.layout.collections_section_header, getResources().getDimensionPixelSize(R.dimen.collections_section_header_height), true);
    recyclerView.addItemDecoration(sectionHeaderDecoration);
    // No drag directions and only left swipes are enabled.
    CollectionItemTouchHelper collectionItemTouchHelper = new CollectionItemTouchHelper(0, ItemTouchHelper.LEFT, new CollectionItemTouchHelper.RecyclerItemTouchHelperListener() {

      @Override
      public boolean canSwipe(int position) {
        String collectionId = adapter.getCollectionIdForPosition(position);
        // Only collections whose picture download is complete can be swiped.
        return collectionDownloadHelper.isPictureDownloadForCollectionComplete(collectionId);
      }

      @Override
      public void onSwiped(CollectionsAdapter.CollectionViewHolder viewHolder, int direction, int position) {
        String collectionId = adapter.getCollectionIdForPosition(viewHolder.getAdapterPosition());
        if (!TextUtils.isEmpty(collectionId)) {
          // Redraws the swiped row back into place; the item is only removed if the user confirms
          // in the dialog.
          adapter.notifyItemChanged(viewHolder.getAdapterPosition());
          showDeleteDataDialog(collectionId);
        }
      }
    });
    ItemTouchHelper itemTouchHelper = new ItemTouchHelper(collectionItemTouchHelper);
    itemTouchHelper.attachToRecyclerView(recyclerView);
  }

  /**
   * Access check for the "question" target. handlePermissionError is passed to doOnError as the Throwable
   * handler.
   */
  private Completable checkQuestionPermission() {
    return permissionsHelper.getAppAccessForTarget(false, "question")
      .doOnError(this::handlePermissionError);
  }

  /**
   * Errors that are not AmbossError are replaced by an unknown-permission error for the "question"
   * target, so the error screen always receives an AmbossError.
   */
  private void handlePermissionError(Throwable throwable) throws Exception {
    if (throwable instanceof AmbossError) {
      BaseImplPermissionErrorActivity.startActivityForResult(this, (AmbossError) throwable);
    } else {
      BaseImplPermissionErrorActivity.startActivityForResult(this, new AmbossPermissionError(AmbossPermissionErrorCode.ERROR_PERMISSION_UNKNOWN, new PermissionTarget("question")));
    }
  }

  private void showCollectionMenu(CollectionItem collection) {
    CollectionMenuBottomSheet.createInstance(collection.getCollectionId(), collection.isQuestionsDownloaded(), collection.hasWrongAnswers())
      .show(getParentFragmentManager(), TAG_COLLECTION_MENU);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    if (collectionsMultiSelector != null) {
      // The measured parcel size is also sent to Crashlytics as a custom key so crash reports show
      // how large the selection was.
      int multiselectorSize = Utils.getParcelableSize(collectionsMultiSelector);
      FirebaseCrashlytics.getInstance().setCustomKey("collections_multi_selector_size", multiselectorSize);

      if (multiselectorSize < ARBITRARY_PARCEL_SIZE_LIMIT) {
        outState.putParcelable(UI_STATE, collectionsMultiSelector);
      } else {
        // When the limit is reached, the selection is not saved and only a non-fatal report is
        // recorded.
        FirebaseCrashlytics.getInstance().recordException(new Exception("CollectionsMultiSelector has exceeded 200kb"));
      }
    }
  }

  @Override
  public void onResume() {

    // Set before super.onResume so that a broadcast arriving during the resume still sees the
    // flag.
    resuming.set(true);
    super.onResume();
    IntentFilter intentFilter = new IntentFilter("de.selbevia.broccoli.ACTION_QUESTION_DATA_INSERTED");
    intentFilter.addAction("de.selbevia.broccoli.ACTION_DATA_INSERTION_FAILED");
    intentFilter.addAction("de.selbevia.broccoli.ACTION_DATA_SYNC_DONE");
    intentFilter.addAction("de.selbevia.broccoli.ACTION_EMPTY_LIST");
    intentFilter.addAction("de.selbevia.broccoli.ACTION_START_SESSION");
    LocalBroadcastManager.getInstance(requireContext()).registerReceiver(dataCompleteReceiver, intentFilter);
    // Reloading on every resume keeps the list current after returning from a session or another
    // screen.
    loadCollectionList();
  }

  @Override
  public void onPause() {
    // Unregistering here pairs with registration in onResume, so broadcasts are only handled while
    // the fragment is resumed.
    LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(dataCompleteReceiver);
    super.onPause();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Null checks cover a fragment destroyed before injection or before setupRecyclerView ran.
    if (collectionDownloadHelper != null) {
      collectionDownloadHelper.onDestroy();
    }
    if (adapter != null) {
      adapter.disposeCallback();
    }
  }

  @Override
  public Loader<List<CollectionItem>> onCreateLoader(int id, Bundle args) {
    String[] projection = new String[]{
      "collections._id",
      "collections.collection_id",
      "last_user_modified",
      "created_at",
      "number_completed_questions",
      "number_of_questions",
      "collection_title",
      "downloaded_picture_state",
      "downloaded_state",
      "total_points",
      "modified_at",
      "redownload",
      "last_user_modified"
    };
    // No selection arguments are used, so every collection row is loaded and sortOrder alone
    // decides the order.
    return new CollectionLoader(getActivity(), BroccoliProviderContract.CollectionsState.CONTENT_URI, projection, null, null, sortOrder);
  }

  @Override
  public void onLoadFinished(Loader<List<CollectionItem>> loader, List<CollectionItem> data) {
    // An empty result shows the empty view and is also passed to the activity to colour its menu
    // item.
    emptyView.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
    // A new section callback is built for each result because section starts depend on the order
    // of this particular list.
    sectionHeaderDecoration.setSectionCallback(getSectionCallback(data));
    if (adapter != null) {
      adapter.setItems(data);
    }

    ((CollectionsActivity) requireActivity()).colorizeMenuItem(data.isEmpty());
    refreshLayout.setRefreshing(false);
  }

  @Override
  public void onLoaderReset(Loader<List<CollectionItem>> loader) {
    if (adapter != null) {
      adapter.setItems(null);
    }
  }

  /**
   * Sections split the list by isQuestionsDownloaded, so the callback assumes the sort keeps
   * downloaded and available collections grouped.
   */
  private SectionedItemDecoration.SectionCallback getSectionCallback(List<CollectionItem> items) {
    return new SectionedItemDecoration.SectionCallback() {
      @Override
      public CharSequence getSectionHeader(int position) {
        // A negative position means no item, so an empty header is returned.
        if (position < 0) {
          return "";
        } else if (items.get(position).isQuestionsDownloaded()) {
          return getString(R.string.collection_list_section_downloaded);
        } else {
          return getString(R.string.collection_list_section_available);
        }
      }

      @Override
      public boolean isSectionStart(int position) {
        // Example: downloaded flags [true, true, false] give section starts at 0 and 2; positions
        // outside the list are never section starts.
        if (position == 0 || position >= 0 && position < items.size()) {
          return position == 0 || items.get(position).isQuestionsDownloaded() != items.get(position - 1).isQuestionsDownloaded();
        } else {
          return false;
        }
      }
    };
  }

  private BaseActivity baseActivity() {
    return (BaseActivity) getActivity();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Only the sort action is handled here; every other item goes to the superclass.
    if (item.getItemId() == R.id.action_sort_collections) {
      showSortDialog();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.menu_collection_list_fragment, menu);
    Drawable filterIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_filter_list_black_24dp, requireContext().getTheme());
    // The icon is wrapped before tinting so DrawableCompat can apply the tint on every API level.
    Drawable drawableCompat = DrawableCompat.wrap(filterIcon);
    DrawableCompat.setTint(drawableCompat, getResources().getColor(R.color.text_primary));
    menu.findItem(R.id.action_sort_collections).setIcon(drawableCompat);
    super.onCreateOptionsMenu(menu, inflater);
  }

  private void showSortDialog() {
    // The current order is passed in so the dialog can show it as the selected choice.
    CollectionSortDialog.newInstance(sortOrder).show(getChildFragmentManager(), SORT_DIALOG);
  }

  private void loadCollectionList() {
    // The analytics event and the helper call are both skipped when no user id was found.
    if (!TextUtils.isEmpty(userId)) {
      broccoliAnalytics.sendActionEvent("collection_list_refresh");
      collectionDownloadHelper.loadCollectionList(userId);
    }
  }

  private void showDeleteDataDialog(String collectionId) {
    // Unsynced results switch to a warning title, message and "ok anyway" button.
    boolean unsynced = hasUnsyncedData(collectionId);
    DeleteDataDialog.newInstance(
      unsynced ? R.string.delete_unsynced_collection_title : R.string.delete_collection_title,
      unsynced ? R.string.delete_unsynced_collection : R.string.delete_collection_message,
      unsynced ? R.string.ok_anyway : R.string.ok,
      collectionId)
      .show(getChildFragmentManager(), DELETE_DATA_DIALOG);
  }

  @Override
  public void deleteData(String collectionId) {
    // The row is removed from the adapter first, and then the host activity deletes the stored
    // data; this requires the host to be a CollectionsActivity.
    adapter.removeDownloadedItem(collectionId);
    ((CollectionsActivity) requireActivity()).deleteCollectionData(collectionId);
  }

  public void downloadCollection(String collectionId) {
    if (adapter != null) {
      adapter.onDownloadCollectionClick(collectionId, getContext());
    }
  }

  /**
   * True when at least one question result for the collection has is_synced equal to 0; a null
   * cursor counts as no unsynced data.
   */
  public boolean hasUnsyncedData(String collectionId) {
    Cursor cursor = requireActivity().getContentResolver()
      .query(BroccoliProviderContract.QuestionResults.CONTENT_URI, null, "is_synced=? AND result_collection_id=?",
        new String[]{"0", collectionId}, null);
    boolean hasUnsyncedData = cursor != null && cursor.getCount() > 0;
    if (cursor != null) {
      cursor.close();
    }
    return hasUnsyncedData;
  }

  /**
   * Handles the five actions registered in onResume, matched without regard to case, and ignores
   * broadcasts that arrive while the fragment is detached.
   */
  private class DataCompleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      BaseActivity activity = CollectionListFragment.this.baseActivity();
      if (activity == null) {
        return;
      }
      if (intent.getAction().equalsIgnoreCase("de.selbevia.broccoli.ACTION_QUESTION_DATA_INSERTED")) {
        // When the insert was triggered to start a session, the progress bar is hidden and the
        // session is opened. Otherwise, the finished download may trigger the delete tip.
        if (intent.getBooleanExtra("start_session_activity", false)) {
          String collectionId = intent.getStringExtra("collection_id");
          if (adapter != null) {
            adapter.hideProgressbar();
          }
          collectionDownloadHelper.startSessionActivity(CollectionListFragment.this.requireActivity(), collectionId);
        }

        else {
          showDeleteInfoIfNeeded();
        }
      }
      else if (intent.getAction().equalsIgnoreCase("de.selbevia.broccoli.ACTION_START_SESSION")) {
        String collectionIdex = intent.getStringExtra("collection_id");
        // The question count defaults to 0 when the extra is missing.
        int nrQuestionsToStart = intent.getIntExtra("number_of_questions", 0);
        collectionDownloadHelper.startSessionActivity(CollectionListFragment.this.requireActivity(), collectionIdex, nrQuestionsToStart);
      }
      else if (intent.getAction().equalsIgnoreCase("de.selbevia.broccoli.ACTION_DATA_SYNC_DONE")) {
        collectionDownloadHelper.loadCollectionForId();
      }
      else if (intent.getAction().equalsIgnoreCase("de.selbevia.broccoli.ACTION_DATA_INSERTION_FAILED")) {
        refreshLayout.setRefreshing(false);
        if (adapter != null) {
          // Clears the adapter's in-progress UI after a failed insertion.
          adapter.resetUiState();
        }
        ErrorMessageParser.ErrorObject.Error errorInfo = intent.getParcelableExtra("error_info");
        // Network errors first try an offline session; only if that is impossible and no error
        // dialog is open is one shown, with a listener that clears the flag.
        if (errorInfo != null && "de.selbevia.broccoli.ACTION_NETWORK_ERROR".equalsIgnoreCase(errorInfo.getCode())) {
          if (!resuming.get()) {
            if (!collectionDownloadHelper.startOfflineSession(CollectionListFragment.this.requireActivity()) && !errorDialogshown.get()) {
              errorDialogshown.set(true);
              activity.showErrorDialog(errorInfo, new ErrorDialogListener());
            }
            resuming.set(false);
          }
        }

        else {
          // Other failures show a plain error dialog without a listener, so they are not limited
          // by errorDialogshown.
          activity.showErrorDialog(errorInfo);
        }
      }
      else if (intent.getAction().equalsIgnoreCase("de.selbevia.broccoli.ACTION_EMPTY_LIST")) {
        refreshLayout.setRefreshing(false);
      }
      // Clearing the flag here means only the first broadcast after a resume is affected by it.
      resuming.set(false);
    }

    /**
     * The tip appears only when the count is exactly 5 and it has not been marked as shown, so a
     * sixth download does not show it.
     */
    private void showDeleteInfoIfNeeded() {
      int nrOfDownloadedCollections = CollectionListFragment.this.IDatabaseHelper.getDownloadedCollectionCount();

      if (nrOfDownloadedCollections == 5) {
        InfoDialogViewModel model = buildDeleteInfoModel();
        if (model != null) {
          InfoDialogFragment infoDialog = InfoDialogFragment.createInstance(model, "delete_collections_info");
          infoDialog.show(requireActivity().getSupportFragmentManager(), TUTORIAL_TAG);
        }
      }
    }

    private InfoDialogViewModel buildDeleteInfoModel() {
      SharedPreferences sp = requireActivity().getSharedPreferences("user_stats", Context.MODE_PRIVATE);
      // Returns null once the "delete_collections_info" preference is true, which suppresses the
      // dialog.
      boolean deleteShown = sp.getBoolean("delete_collections_info", false);
      if (deleteShown) {
        return null;
      }

      return new InfoDialogViewModel(
        R.drawable.bg_tut_delete,
        R.color.colorPrimary,
        R.dimen.dp_96,
        true,
        false,
        getString(R.string.dialog_info_delete_collections_title),
        getString(R.string.dialog_info_delete_collections_message));
    }

    /**
     * Every outcome of the error dialog clears errorDialogshown so the next network failure can
     * show a dialog again.
     */
    private class ErrorDialogListener implements BaseRequireActionDialogFragment.RequireActionDialogListener {

      @Override
      public void onPositiveClicked() {
        errorDialogshown.set(false);
      }

      @Override
      public void onDismissed() {
        errorDialogshown.set(false);
      }

      @Override
      public void onNeutralClicked() {
        errorDialogshown.set(false);
      }

      @Override
      public void onNegativeClicked() {
        errorDialogshown.set(false);
      }
    }

  }

}
