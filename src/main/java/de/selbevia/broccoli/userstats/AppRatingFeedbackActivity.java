/*
 * Screen where the user writes free-text feedback after a negative rating, sent as a help-center
 * request. When isUserNull reports true, onCreate starts the splash activity and returns before
 * any layout is set. Otherwise it sets up the editor and a toolbar with a tinted close icon. The
 * send item calls createTicket, whose callbacks show a toast and finish; success also sets
 * never-show. Home opens CancelFeedbackDialog, which calls back into createTicket or
 * onFeedbackCancelled.
 */
package de.selbevia.broccoli.userstats;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;

import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import de.selbevia.broccoli.BroccoliAnalytics;
import de.selbevia.broccoli.BroccoliApplication;
import de.selbevia.broccoli.HelpCenter;
import de.selbevia.broccoli.R;

import javax.inject.Inject;

import zendesk.support.Request;

public class AppRatingFeedbackActivity extends AppRatingFeedbackActivityBase {
    private static final String CANCEL_DIALOG = "cancel_dialog";

    /**
     * Assigned in onCreate only after the user check; it stays null if the activity redirected to
     * the splash screen.
     */
    EditText feedbackEditText;
    @Inject
    HelpCenter helpCenter;

    @Inject
    UserAppStatsRepository userAppStatsRepository;

    @Inject
    BroccoliAnalytics broccoliAnalytics;

    private void onFeedbackSent() {
        broccoliAnalytics.sendActionEvent("rating_feedback_send");
        userAppStatsRepository.setAppRatingNeverShow(true);
    }

    private void showCancelDialog() {
        // The tag check keeps repeated home presses from stacking several cancel dialogs.
        if (getSupportFragmentManager().findFragmentByTag(CANCEL_DIALOG) == null) {
            CancelFeedbackDialog.newInstance().show(getSupportFragmentManager(), CANCEL_DIALOG);
        }
    }

    public void createTicket() {
        String message = feedbackEditText.getText().toString();
        // The request is sent asynchronously, and the activity finishes in both callbacks, so the
        // entered text is not kept after a failed send.
        helpCenter.sendRequest((BroccoliApplication) getApplication(), message, new ZendeskCallback<Request>() {
            @Override
            public void onError(ErrorResponse error) {
                com.zendesk.logger.Logger.e(HelpCenter.class.getSimpleName(), error);
                Toast.makeText(AppRatingFeedbackActivity.this, R.string.feedback_sending_failed, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onSuccess(Request result) {
                Toast.makeText(AppRatingFeedbackActivity.this, R.string.feedback_sent_toast, Toast.LENGTH_SHORT).show();
                onFeedbackSent();
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(isUserNull()) {
            startSplashActivity();
            return;
        }

        setContentView(R.layout.activity_app_rating_feedback);
        feedbackEditText = findViewById(R.id.activity_app_rating_feedback_editText);

        Toolbar toolbar = findViewById(R.id.activity_app_rating_feedback_toolbar);
        if(toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            Drawable icon = AppCompatResources.getDrawable(this, R.drawable.ic_clear_black_24dp);
            DrawableCompat.setTint(icon, getResources().getColor(R.color.text_primary));

            getSupportActionBar().setHomeAsUpIndicator(icon);
            getSupportActionBar().setTitle("");

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_app_rating_feedback, menu);

        // wrap gives a tintable drawable, which is then set back on the item so that the tint
        // shows.
        Drawable icon = DrawableCompat.wrap(menu.findItem(R.id.menu_item_send).getIcon());
        DrawableCompat.setTint(icon, getResources().getColor(R.color.text_primary));
        menu.findItem(R.id.menu_item_send).setIcon(icon);

        return super.onCreateOptionsMenu(menu);
    }

    public void onFeedbackCancelled() {
        broccoliAnalytics.sendActionEvent("rating_feedback_cancel");
        // Only the shown time is updated here, unlike after sending, so cancelling does not set
        // never-show.
        userAppStatsRepository.setLastAppRatingShownTime(System.currentTimeMillis());
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The text check comes first: with empty text, every menu item, send included, cancels and
        // finishes. With text, items other than send and home do nothing but still return true.
        if(!TextUtils.isEmpty(feedbackEditText.getText().toString())) {
        switch (item.getItemId()) {
            case R.id.menu_item_send:
                createTicket();
                break;
            case android.R.id.home:
                showCancelDialog();
                break;
            }
        } else {
            onFeedbackCancelled();
        }
        return true;
    }
}
