package de.selbevia.broccoli.session;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import de.selbevia.broccoli.BroccoliAnalytics;
import de.selbevia.broccoli.R;
import de.selbevia.broccoli.contentprovider.BroccoliProviderContract;
import de.selbevia.broccoli.utils.IQuestionTimer;
import de.selbevia.broccoli.utils.Utils;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import io.reactivex.Observable;

/**
 * Activity shown to detailedly view one of possibly multiple pictures of a question.
 *
 */
public class ImageActivity extends HiltImageActivityBase implements LoaderManager.LoaderCallbacks<Cursor> {

  /**
   * This extra key holds the zero-based page to open first. It defaults to 0 when absent.
   */
  public static final String SELECTED_POSITION = "selected_position";
  // define loader id for this activity
  private static final int LOADER_ID = 34;
  /**
   * ImageActivity_MembersInjector assigns this field, along with timer and dbWriter. onDestroy
   * checks it for null before use.
   */
  BroccoliAnalytics broccoliAnalytics;
  // for identification purposes in the logs
  private static final String TAG = ImageActivity.class.getSimpleName();
  // the number of pictures to display within this activity (overall)
  private int numberOfPictures;
  // on which image is the current page (from 0 to numberOfPictures-1)
  private int selectedPosition;
  // resourceId of the relation this image belongs to
  private String relationResourceId, questionId, collectionId;
  /**
   * Only set on Lollipop and later. On older versions it stays null.
   */
  private String transitionName;

  // flag to determine if we are in exam mode or not
  private boolean freshLaunch, examMode;
  // the used timer to count session time
  public IQuestionTimer timer;
  // helper needed to store changes in the current exam
  public DbWriter dbWriter;
  // the adapter taking care of the current images within the ViewPager
  private CursorPagerAdapter adapter;
  // the ViewPager showing the images
  private ViewPager pager;

  // whether we use the regular or an error toolbar
  private boolean isShowingErrorToolbar;
  private TextView toolbarTitle;

  /**
   * Turns on IMMERSIVE MODE
   */
  @TargetApi(19)
  private boolean hideSystemUI() {

    // Set the IMMERSIVE MODE flag.
    getWindow().getDecorView()
        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

    // Always returns true.
    return true;
  }

  // Utilized to show the number of the current image in the view page according to the total number of displayed images
  private void setActionbarInfo(int position) {

    String title = getString(R.string.image);

    // A single image shows the plain title. With several images, the series string gets the
    // one-based position and the total, for example 2 and 5.
    if (numberOfPictures > 1) {
      title = String.format(getString(R.string.image_series), position, numberOfPictures);
    }

    toolbarTitle.setText(title);

  }

  private void setStatusBarColor() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // The error toolbar color is used when that toolbar is shown, otherwise black. Below Android
      // M the status bar is left untouched.
      int color = isShowingErrorToolbar ? getResources().getColor(R.color.question_toolbar_bg) : getResources().getColor(android.R.color.black);

      Window window = getWindow();

      //need to add this flag to be allowed to change the status bar color
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

      //finally change the color
      window.setStatusBarColor(color);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Without a user, only the splash screen is started. The views, the adapter and the loader
    // below are never set up.
    if (isUserNull()) {
      startSplashActivity();
    } else {

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        getWindow().setAllowEnterTransitionOverlap(true);

        ActivityCompat.postponeEnterTransition(this);
        transitionName = getIntent().getStringExtra("transition_name");
      }

      // This is false after recreation, for example a rotation. onLoadFinished then leaves the
      // pager on its restored page instead of jumping to selectedPosition.
      freshLaunch = null == savedInstanceState;
      setContentView(R.layout.activity_image);

      // get the image resources id of this section first
      relationResourceId = getIntent().getStringExtra("image_resource_id");
      selectedPosition = getIntent().getIntExtra(SELECTED_POSITION, 0);
      collectionId = getIntent().getStringExtra("collection_id");
      // whether we are in exam mode or not
      examMode = getIntent().getBooleanExtra("exam_mode", false);
      questionId = getIntent().getStringExtra("question_id");

      // When no question id is passed, the relation resource id is used as the question key for
      // timing, highlight and done lookups.
      if (TextUtils.isEmpty(questionId)) {
        questionId = relationResourceId;
      }

      SharedPreferences sharedPreferences = getSharedPreferences("shared_prefs", MODE_PRIVATE);

      // check whether immersive mode is on or off
      boolean immersiveModeOn = sharedPreferences.getBoolean("immersive_mode", false);
      if (immersiveModeOn) {
        hideSystemUI();
      }

      Toolbar toolbar = findViewById(R.id.tb_image);
      // toolbarTitle is only assigned here, and setActionbarInfo below dereferences it.
      if (null != toolbar) {

        toolbarTitle = toolbar.findViewById(R.id.tv_toolbar_title);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // show back button in actionbar
        getSupportActionBar().setDisplayShowTitleEnabled(false); // hide title
        getSupportActionBar().setHomeAsUpIndicator(Utils.getColoredDrawable(this, R.drawable.ic_back, // dynamically set icon to provide correct color
            android.R.color.white));
        isShowingErrorToolbar = false;
      }
      // set image position x of y to actionbar
      setActionbarInfo(1); // is changed later on

      // get view elements
      pager = findViewById(R.id.vp_image_detail);

      // Created without a cursor. The loader supplies one in onLoadFinished.
      adapter = new CursorPagerAdapter(getSupportFragmentManager(), null, 1);

      pager.setAdapter(adapter);


      pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {

          // update actionbar title
          setActionbarInfo(position + 1);
          broccoliAnalytics.sendActionEvent("image_swipe");
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
      });

      getSupportLoaderManager().initLoader(LOADER_ID, null, this);
    }
  }

  public String getTransitionName() {
    return transitionName;
  }

  public Observable<Boolean> isQuestionDone() {
    // The order collectionId then questionId matches every other dbWriter call in this activity.
    return dbWriter.isQuestionDone(new String[]{collectionId, questionId});
  }

  @Override
  public Loader<Cursor> onCreateLoader(int id, Bundle args) {

    // load image ids for the current collection (find the relation id for current question of exam)
    Uri imageResourcesUri = Uri
        .withAppendedPath(BroccoliProviderContract.RelationsImageResources.CONTENT_URI, relationResourceId);

    // Each page needs only the image resource id. Rows are sorted by the relation table's _id so
    // the images keep their stored order.
    String[] imagesQueryProjection = {"image_resource_id"};

    // sort images according to correct order
    return new CursorLoader(this, imageResourcesUri, imagesQueryProjection, null, null,
        "relation_imageresources._id ASC");
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    if (broccoliAnalytics != null) {
      broccoliAnalytics.sendActionEvent("image_close");
    }
  }

  @Override
  public void onLoaderReset(Loader<Cursor> loader) {

    // inform adapter of changed data
    adapter.swapCursor(null);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    if (item.getItemId() == android.R.id.home) {

      this.onBackPressed();
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onPause() {
    // Stopping the timer here pairs with timer.start in onResume, so each visible stretch is
    // recorded as one interval.
    super.onPause();

    // get time spent on item from timer
    int timeSpentOnItem = timer.stop();
    // persist time spent on question
    dbWriter.updateTimeSpent(new String[]{collectionId, questionId}, timeSpentOnItem, examMode);
  }

  @Override
  protected void onResume() {
    super.onResume();

    timer.start();
    setStatusBarColor();
  }

  public void persistOverlayUsage() {
    // save overlay state
    ContentValues overlayValues = new ContentValues();
    // The flags are stored as integers, with 1 for highlight used and 0 for unsynced.
    overlayValues.put("highlight", 1);
    //Mark this item as unsynced, so that sync adapters don't overwrite this change
    overlayValues.put("is_synced", 0);


    dbWriter.persistHighlightUsage(new String[]{collectionId, questionId}, overlayValues);

  }

  @Override
  public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

    // update data
    adapter.swapCursor(data);

    // numberOfPictures is updated only after the swap, so the title below counts the new cursor.
    adapter.notifyDataSetChanged();

    // get number of pictures this question has
    numberOfPictures = data.getCount();

    // set the title for the page the pager is currently on
    setActionbarInfo(pager.getCurrentItem() + 1);

    // only set and move to current position if we just started this activity (e.g. not after a rotation)
    if (freshLaunch && selectedPosition > 0) {
      // Position 0 needs no move. The jump happens only after the cursor is in the adapter, so the
      // target page exists.
      pager.setCurrentItem(selectedPosition);
    }

  }
}
