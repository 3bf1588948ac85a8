/*
 * Shows the session options as a bottom sheet whose layout binds to this object as its callback.
 * Mode states are read from the shared_prefs file, while toggles and menu actions go to the host
 * activity through SessionActivityCallback. The activity owns the settings and the exam, lab
 * value, reveal and undo states. Menu actions dismiss the sheet after forwarding; the associative
 * and auto-reveal toggles keep it open and log an analytics event.
 */
package de.selbevia.broccoli.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import de.selbevia.broccoli.BroccoliAnalytics;
import de.selbevia.broccoli.R;
import de.selbevia.broccoli.databinding.BottomSheetSessionBinding;
import de.selbevia.broccoli.utils.Utils;

public class SessionBottomSheet extends BaseSessionBottomSheet implements SessionBottomSheetCallback {
    BottomSheetSessionBinding binding;

    /**
     * Analytics sink assigned by SessionBottomSheet_MembersInjector; it stays null until that
     * injection has run.
     */
    BroccoliAnalytics broccoliApplication;

    /**
     * Set in onAttach from the host context, and every delegating method below depends on it.
     */
    private SessionActivityCallback activityCallback;

    /**
     * Opened in onCreate, so the two mode getters work only after that point.
     */
    private SharedPreferences sharedPreferences;

    public static SessionBottomSheet createInstance() {
        return new SessionBottomSheet();
    }

    private void setDialogWidth() {
        int width = getContext().getResources().getDimensionPixelSize(R.dimen.bottom_sheet_width);
        // The width comes from a dimension resource and the height fills the parent. requireDialog
        // throws IllegalStateException if the sheet has no dialog.
        requireDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public static void setDrawableLeft(TextView textView, Drawable drawable) {
        // Tints the drawable with the text_primary colour and sets it as the left drawable,
        // clearing the top, right and bottom ones.
        Drawable startDrawable = Utils.getColoredDrawable(drawable, textView.getContext().getResources().getColor(R.color.text_primary));

        textView.setCompoundDrawablesWithIntrinsicBounds(startDrawable, null, null, null);
    }

    @Override
    public boolean isAssociativeModeEnabled() {
        // Reads the same key that the change handler passes to toggleSetting; an absent entry
        // reads as false.
        return sharedPreferences.getBoolean("associative_mode", false);
    }

    @Override
    public boolean isAutoRevealModeEnabled() {
        return sharedPreferences.getBoolean("auto_reveal_mode", false);
    }

    @Override
    public boolean isExamModeEnabled() {
        return activityCallback.isExamModeEnabled();
    }

    @Override
    public boolean isLabValuesVisible() {
        return activityCallback.isLabValuesVisible();
    }

    @Override
    public boolean isRevealAnswerVisible() {
        return activityCallback.isRevealAnswerVisible();
    }

    @Override
    public boolean isUndoVisible() {
        return activityCallback.isUndoVisible();
    }

    @Override
    public void onAnalysisClick() {
        activityCallback.onAnalysisClick();
        dismiss();
    }

    @Override
    public void onAssociativeModeCheckedChanged(boolean newState) {
        activityCallback.toggleSetting("associative_mode", newState);
        // The preference itself is written by the activity; this sheet only reports the change and
        // logs either the enable or the disable event.
        broccoliApplication.sendActionEvent(newState ? "enable_associative_mode" : "disable_associative_mode");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Throws ClassCastException unless the host context implements SessionActivityCallback.
        activityCallback = (SessionActivityCallback) context;
    }

    @Override
    public void onAutoRevealModeCheckedChanged(boolean newState) {
        activityCallback.toggleSetting("auto_reveal_mode", newState);
        broccoliApplication.sendActionEvent(newState ? "enable_autoreveal_mode" : "disable_autoreveal_mode");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharedPreferences = requireContext().getSharedPreferences("shared_prefs", Context.MODE_PRIVATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_session, container, false);
        // The layout calls back into this object for both the toggle states and the clicks.
        binding.setCallback(this);

        return binding.getRoot();
    }

    @Override
    public void onExamModeCheckedChanged(boolean newState) {
        // newState is not passed on. The activity receives collection mode 1 and decides how to
        // toggle.
        activityCallback.toggleCollectionMode(1);
    }

    @Override
    public void onFullscreenClick() {
        activityCallback.onFullscreenClick();
        dismiss();
    }

    @Override
    public void onLabValuesClick() {
        activityCallback.onLabValuesClick();
        dismiss();
    }

    @Override
    public void onResume() {
        // Set before super.onResume on each resume, so the window size is reapplied whenever the
        // sheet comes back.
        setDialogWidth();

        super.onResume();
    }

    @Override
    public void onRevealAnswerClick() {
        activityCallback.onRevealAnswerClick();
        dismiss();
    }

    @Override
    public void onUndoClick() {
        activityCallback.onUndoClick();
        dismiss();
    }

    /**
     * Contract the host activity implements. toggleSetting receives a preference key and its new
     * value, and toggleCollectionMode receives a numeric mode.
     */
    public interface SessionActivityCallback extends QuestionMenuCallback {

        void toggleCollectionMode(int collectionMode);

        void toggleSetting(String key, boolean value);
    }
}
