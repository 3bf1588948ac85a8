/*
 * Dialog asking the user to rate the app, with later, negative and positive choices handled in
 * onClick. Choosing later, or cancelling, records the time shown and increments a later counter in
 * userAppStatsRepository; once that counter reaches the remote-config limit, the dialog is marked
 * never to show again. Negative opens AppRatingFeedbackActivity. Positive sets a never-show flag
 * in the user_stats preferences and opens the app's market page. The preferences are loaded in
 * onViewCreated, so the positive click relies on the view having been created.
 */
package de.selbevia.broccoli.userstats;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import de.selbevia.broccoli.BroccoliAnalytics;
import de.selbevia.broccoli.R;
import de.selbevia.broccoli.config.remote.RemoteConfigProvider;
import de.selbevia.broccoli.utils.Utils;

import javax.inject.Inject;

public class AppRatingDialog extends AppRatingDialogBase implements View.OnClickListener {
    private static final String TAG = AppRatingDialog.class.getSimpleName();

    @Inject
    UserAppStatsRepository userAppStatsRepository;

    @Inject
    RemoteConfigProvider remoteConfigProvider;

    @Inject
    BroccoliAnalytics broccoliAnalytics;

    private SharedPreferences sharedPreferences;

    public static AppRatingDialog newInstance() {
        AppRatingDialog rating = new AppRatingDialog();
        return rating;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Dismissing the dialog by back press or an outside touch counts the same as choosing
        // later.
        onLaterChosen();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.dialog_fragment_later:
                onLaterChosen();
                dismiss();
                break;
            case R.id.dialog_fragment_negative:
                broccoliAnalytics.sendActionEvent("rating_negative_click");
                startActivity(new Intent(requireContext(), AppRatingFeedbackActivity.class));
                dismiss();
                break;
            case R.id.dialog_fragment_positive:
                broccoliAnalytics.sendActionEvent("rating_positive_click");
                // apply writes asynchronously; the flag is stored under app_rating_never_show in
                // the user_stats preferences file.
                sharedPreferences.edit().putBoolean("app_rating_never_show", true).apply();
                Utils.openAppInMarket(requireContext(), requireContext().getPackageName());
                dismiss();
                break;
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_app_rating, container);
        TextView laterTextView = view.findViewById(R.id.dialog_fragment_later);
        Button negativeButton = view.findViewById(R.id.dialog_fragment_negative);
        Button positiveButton = view.findViewById(R.id.dialog_fragment_positive);
        laterTextView.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
        // A window feature must be requested before the dialog's content is set, which is why the
        // title is removed here during view creation.
        requireDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return view;
    }

    void onLaterChosen() {
        broccoliAnalytics.sendActionEvent("rating_later_click");
        userAppStatsRepository.setLastAppRatingShownTime(System.currentTimeMillis());
        userAppStatsRepository.incrementAppRatingLaterCount();
        // The count is incremented before the comparison, so the first click already counts. With
        // a limit of 3 from remote config, the third later choice brings the count to 3, meets the
        // >= test and sets never-show.
        if(userAppStatsRepository.getAppStats().getLaterAppRatingClicks() >= remoteConfigProvider.getAppRatingConfig().getLaterClickUntilNever()) {
            broccoliAnalytics.sendActionEvent("rating_automatic_never");
            userAppStatsRepository.setAppRatingNeverShow(true);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sharedPreferences = requireContext().getSharedPreferences("user_stats", Context.MODE_PRIVATE);
    }
}
