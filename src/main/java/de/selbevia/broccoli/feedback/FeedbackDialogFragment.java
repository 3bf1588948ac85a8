/*
 * Shows a feedback dialog where the user can pick a positive or negative rating, type a message
 * and send both. newInstance stores the caller's context JSON in the arguments, and onCreate reads
 * it back and restores the rating, which starts as NEUTRAL. onCreateView binds the views, and
 * every click or text edit calls updateButtons to recolor the buttons and enable or disable
 * sending. On send, createFeedbackJson wraps the parsed context, rating, message and a timestamp
 * into a Feedback, dbWriter stores the JSON, and startFeedbackSync queues SyncService. dbWriter is
 * assigned during onAttach by HiltInjectedFragment, so it is set before any of these run.
 */
package de.selbevia.broccoli.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;

import de.selbevia.auth.model.UserInfo;
import de.selbevia.broccoli.BroccoliApplication;
import de.selbevia.broccoli.R;
import de.selbevia.broccoli.net.util.NetworkUtils;
import de.selbevia.broccoli.session.DbWriter;
import de.selbevia.broccoli.sync.SyncService;
import de.selbevia.broccoli.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class FeedbackDialogFragment extends HiltInjectedFragment implements
        View.OnClickListener {

    private static final String TAG = FeedbackDialogFragment.class.getSimpleName();
    /**
     * Bundle key under which onSaveInstanceState keeps feedbackType, so a recreated dialog keeps
     * the rating the user chose.
     */
    private static final String FEEDBACK_TYPE = "feedback_type";
    private static final String ARG_CONTEXT_JSON = "context_json";
    /**
     * The only three values feedbackType takes; NEUTRAL means no rating is chosen.
     */
    private static final String POSITIVE = "positive";
    private static final String NEUTRAL = "neutral";
    private static final String NEGATIVE = "negative";

    private EditText editText;
    private ImageView sendButton;
    private ImageView positiveButton;
    private ImageView negativeButton;

    /**
     * Resolved in onCreateView before its first updateButtons call, which tints with them.
     */
    private int highlightedColor;
    private int greyColor;
    /**
     * Set in onCreate, so it is non-null before any view callback calls contentEquals on it.
     */
    private String feedbackType;
    /**
     * Raw JSON from newInstance; it is parsed only when the feedback is sent.
     */
    private String contextJson;

    /**
     * Package-private so FeedbackDialogFragment_MembersInjector.injectDbWriter can assign it
     * during attach.
     */
    DbWriter dbWriter;

    /**
     * Gson maps the context JSON onto Model using its SerializedName keys such as model_id, and
     * serializes Feedback the same way, so createdAt is written as created_at; with Gson's default
     * settings the null stages field is left out of the output.
     */
    private String createFeedbackJson(String context, String type, String message) {
        Gson gson = new Gson();
        Model model = gson.fromJson(context, Model.class);
        String[] stages = null;
        // The English locale keeps day and month names English whatever the device language is,
        // and the default time zone makes the stamp local time with its zone abbreviation.
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
        dateFormat.setTimeZone(TimeZone.getDefault());
        String createdAt = dateFormat.format(new Date());
        Feedback feedback = new Feedback(model, type, message, stages, createdAt);
        return gson.toJson(feedback);

    }

    /**
     * The JSON goes into the arguments Bundle rather than a field, because the framework recreates
     * fragments through the no-argument constructor and restores only the arguments.
     */
    public static FeedbackDialogFragment newInstance(String contextJson) {
        Bundle args = new Bundle();
        args.putString(ARG_CONTEXT_JSON, contextJson);
        FeedbackDialogFragment fragment = new FeedbackDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sync feedback
     */
    private void startFeedbackSync() {

        // When offline or with no current user, no sync is queued; the feedback already saved by
        // onClick is left in place.
        if (NetworkUtils.isConnectedToNetwork(getContext())) {
            UserInfo user = ((BroccoliApplication) requireActivity().getApplication()).getCurrentUser();
            if (user != null) {
                String user_id = user.getUserId();
                Intent sync = new Intent(getActivity(), SyncService.class);
                sync.putExtra("user_id", user_id);
                SyncService.enqueueWork(getContext(), sync);
            }
        }
    }

    /**
     * Send is enabled when there is text or a rating. For example, NEUTRAL with an empty box greys
     * and disables it, while POSITIVE with an empty box enables it. The chosen rating button is
     * tinted with highlightedColor and the other with greyColor.
     */
    private void updateButtons() {
        positiveButton.setImageDrawable(Utils.getColoredDrawable(positiveButton.getDrawable(), feedbackType.contentEquals(POSITIVE) ? highlightedColor : greyColor));
        negativeButton.setImageDrawable(Utils.getColoredDrawable(negativeButton.getDrawable(), feedbackType.contentEquals(NEGATIVE) ? highlightedColor : greyColor));
        boolean hasText = !TextUtils.isEmpty(editText.getText()) || !feedbackType.equals(NEUTRAL);
        sendButton.setEnabled(hasText);
        sendButton.setImageDrawable(Utils.getColoredDrawable(sendButton.getDrawable(), hasText ? highlightedColor : greyColor));
    }

    @Override
    public void onClick(View v) {
        // Arrow cases do not fall through, and clicks from any other view are ignored.
        switch (v.getId()) {
            // Tapping the active rating clears it back to NEUTRAL, and tapping the other one
            // switches to it. For example, NEGATIVE followed by a tap on positive gives POSITIVE.
            case R.id.feedback_positive -> {
                if (feedbackType.contentEquals(POSITIVE)) {
                    feedbackType = NEUTRAL;
                } else {
                    feedbackType = POSITIVE;
                }
                updateButtons();
            }
            case R.id.feedback_negative -> {
                if (feedbackType.contentEquals(NEGATIVE)) {
                    feedbackType = NEUTRAL;
                } else {
                    feedbackType = NEGATIVE;
                }
                updateButtons();
            }
            // The feedback is stored first, then a sync is queued, and only then is the dialog
            // shown as sent and closed.
            case R.id.feedback_sendBtn -> {
                String message = editText.getText().toString();
                dbWriter.saveFeedback(createFeedbackJson(contextJson, feedbackType, message));
                startFeedbackSync();
                Toast.makeText(getActivity(), R.string.feedback_sent_toast, Toast.LENGTH_SHORT).show();
                dismiss();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if the fragment was created without arguments, so instances must
        // come from newInstance.
        contextJson = requireArguments().getString(ARG_CONTEXT_JSON);
        if (savedInstanceState != null) {
            // A saved state without the key also falls back to NEUTRAL.
            feedbackType = savedInstanceState.getString(FEEDBACK_TYPE, NEUTRAL);
        } else {
            feedbackType = NEUTRAL;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_dialog_feedback, container);
        editText = view.findViewById(R.id.feedback_editText);
        sendButton = view.findViewById(R.id.feedback_sendBtn);
        positiveButton = view.findViewById(R.id.feedback_positive);
        negativeButton = view.findViewById(R.id.feedback_negative);

        highlightedColor = getResources().getColor(R.color.colorPrimary);
        greyColor = getResources().getColor(R.color.colorPrimaryGrey);
        // Starts the send button grey; updateButtons then sets its real state from the current
        // text and rating.
        sendButton.setImageDrawable(Utils.getColoredDrawable(sendButton.getDrawable(), greyColor));
        updateButtons();

        sendButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        // Only onTextChanged acts, so every edit re-runs updateButtons and the send button follows
        // the text.
        editText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                updateButtons();
            }
        });
        // Focuses the text box and asks for the soft keyboard to be shown when the dialog window
        // appears.
        editText.requestFocus();
        requireDialog().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        requireDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onDestroyView() {
        // For a retained instance the dialog's dismiss message is cleared, so destroying only the
        // view does not deliver it.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current rating under FEEDBACK_TYPE, which onCreate reads back.
        outState.putString(FEEDBACK_TYPE, feedbackType);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sized in onStart because the dialog window exists by then. The width comes from a
        // dimension resource and the height wraps the content.
        int width = requireContext().getResources().getDimensionPixelSize(R.dimen.edit_text_dialog_width);
        requireDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
