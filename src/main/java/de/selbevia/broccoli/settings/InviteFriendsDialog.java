/*
 * Shows a dialog with two buttons: one opens an info page in the browser, the other builds a
 * plain-text share intent carrying an invite code and opens the system chooser. Each click first
 * sends an analytics action event through broccoliAnalytics, so that field must be assigned by
 * InviteFriendsDialog_MembersInjector before any click arrives. The invite code wraps the current
 * user's id in random padding.
 */
package de.selbevia.broccoli.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.selbevia.broccoli.BroccoliAnalytics;
import de.selbevia.broccoli.BroccoliApplication;
import de.selbevia.broccoli.R;
import de.selbevia.broccoli.utils.Utils;

public class InviteFriendsDialog extends InjectableInviteFriendsDialog implements View.OnClickListener {

    /**
     * Bundle key under which createInstance stores the user id argument.
     */
    private static final String USER_ID = "user_id";

    /**
     * Package-private so the members injector can assign it; it stays null until injection runs,
     * and onClick dereferences it.
     */
    BroccoliAnalytics broccoliAnalytics;

    /**
     * The framework recreates fragments through a public no-argument constructor, so arguments
     * must go through createInstance and the Bundle instead.
     */
    public InviteFriendsDialog() {
    }

    public static InviteFriendsDialog createInstance(String userId) {
        Bundle bundle = new Bundle();
        InviteFriendsDialog inviteFriendsDialog = new InviteFriendsDialog();
        bundle.putString(USER_ID, userId);
        inviteFriendsDialog.setArguments(bundle);

        return inviteFriendsDialog;
    }

    /**
     * Concatenates a Utils.randomString(4) prefix, the user id and another Utils.randomString(4)
     * suffix, so the id sits between two random paddings.
     */
    private String getInviteXid(String userId) {
        StringBuilder builder = new StringBuilder();
        builder.append(Utils.randomString(4));
        builder.append(userId);
        builder.append(Utils.randomString(4));
        return builder.toString();
    }

    private void shareInvite() {
        // The id is taken from the application's current user, not from the fragment arguments.
        String userId = ((BroccoliApplication) requireActivity().getApplication()).getCurrentUser().getUserId();

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.invite_email_subject));
        // The invite_email_content resource is used as a format pattern whose first placeholder
        // receives the invite code.
        sendIntent.putExtra(Intent.EXTRA_TEXT, String.format(getResources().getString(R.string.invite_email_content), getInviteXid(userId)));

        // The dialog is dismissed only after the chooser starts; if no activity can handle the
        // intent, a toast is shown and the dialog stays open.
        try {
            startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.chooser_title_share)));
            dismiss();
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), R.string.invite_no_msg_app, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Appends path directly to the base_url resource with no separator added, so the base string
     * must end where the path can follow; this call does not catch ActivityNotFoundException.
     */
    private void showInBrowser(String path) {
        String baseUrl = getString(R.string.base_url);
        Intent intentWeb = new Intent(Intent.ACTION_VIEW, Uri.parse(baseUrl + path));
        startActivity(intentWeb);
    }

    @Override
    public void onClick(View v) {
        // Ids other than the two buttons fall through with no effect; in both cases the analytics
        // event goes out before the action runs.
        switch (v.getId()) {
            case R.id.dialog_invite_friends_info_button:
                broccoliAnalytics.sendActionEvent("friend_invite_more_info");
                showInBrowser("inviteFriendsInfo");
                break;
            case R.id.dialog_invite_friends_invite_button:
                broccoliAnalytics.sendActionEvent("friend_invite_select_method");
                shareInvite();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_invite_friends, container, false);
        // requestWindowFeature has to run before the dialog's content is set, which is why the
        // title bar is removed here; requireDialog throws if the fragment is not shown as a
        // dialog.
        requireDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        Button infoButton = rootView.findViewById(R.id.dialog_invite_friends_info_button);
        Button inviteButton = rootView.findViewById(R.id.dialog_invite_friends_invite_button);

        infoButton.setOnClickListener(this);
        inviteButton.setOnClickListener(this);

        return rootView;
    }
}
