/*
 * Shows a disclaimer screen and reports the user's decision to the caller as an activity result.
 * Tapping the accept button logs an analytics action and finishes with RESULT_OK; pressing back
 * finishes with RESULT_CANCELED.
 */
package de.selbevia.broccoli;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class DisclaimerActivity extends Hilt_DisclaimerActivity implements View.OnClickListener {

  /**
   * Package-private and non-final, so DisclaimerActivity_MembersInjector can assign it directly.
   * It is read only in onClick, so it must be set before a click arrives.
   */
  BroccoliAnalytics broccoliAnalytics;

  private Button acceptButton;

  public static Intent getIntent(Context context) {
    return new Intent(context, DisclaimerActivity.class);
  }

  @Override public void onBackPressed() {
    setResult(Activity.RESULT_CANCELED);
    finish();
  }

  @Override public void onClick(View view) {
    if (view == acceptButton) {
      broccoliAnalytics.sendActionEvent("accept_disclaimer");
      setResult(Activity.RESULT_OK);
      finish();
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_disclaimer_impp);

    acceptButton = findViewById(R.id.activity_disclaimer_acceptButton);
    acceptButton.setOnClickListener(this);
  }
}
