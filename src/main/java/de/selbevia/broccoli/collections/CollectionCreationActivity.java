/*
 * Hosts the collection creation web page. A static starter passes an optional learning card xid as
 * an extra. onCreate reads it, inflates the data-bound layout and hands the injected BackendAccess
 * and BroccoliAnalytics, the saved state and the xid to a new CollectionCreationViewModel, which
 * decides what to load. The WebView's own history is saved and restored together with the activity
 * state.
 */
package de.selbevia.broccoli.collections;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import de.selbevia.broccoli.BroccoliAnalytics;
import de.selbevia.broccoli.R;
import de.selbevia.broccoli.databinding.ActivityCollectionCreationBinding;
import de.selbevia.broccoli.net.BackendAccess;

public class CollectionCreationActivity extends CollectionCreationActivityBase {

  private static final String EXTRA_LEARNING_CARD_XID = "extra_learning_card_xid";

  /**
   * Package-private so CollectionCreationActivity_MembersInjector can assign these fields
   * directly.
   */
  BackendAccess backendAccess;
  BroccoliAnalytics broccoliAnalytics;

  private ActivityCollectionCreationBinding binding;

  public static void startActivityFromLearningCard(Context context, String learningCardXId) {
    Intent intent = new Intent(context, CollectionCreationActivity.class);
    intent.putExtra(EXTRA_LEARNING_CARD_XID, learningCardXId);
    context.startActivity(intent);
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
    finish();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    String learningCardXId = null;
    // Without extras the xid stays null, and the view model then loads the page without the beta
    // hint.
    if(getIntent().getExtras() != null) {
      learningCardXId = getIntent().getExtras().getString(EXTRA_LEARNING_CARD_XID);
    }

    binding = DataBindingUtil.setContentView(this, R.layout.activity_collection_creation);
    binding.setViewModel(new CollectionCreationViewModel(this,
                                                         backendAccess,
                                                         broccoliAnalytics,
                                                         savedInstanceState,
                                                         learningCardXId));
  }

  @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    // Restores what onSaveInstanceState stored; the view model skips loading when saved state
    // exists, so this restored page is what shows.
    binding.webView.restoreState(savedInstanceState);
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    binding.webView.saveState(outState);
  }
}
