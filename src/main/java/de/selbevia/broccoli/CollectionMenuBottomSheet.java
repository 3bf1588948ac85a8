/*
 * Shows a bottom-sheet menu for one collection and passes each chosen action to the hosting
 * activity. createInstance packs the collection id and two flags into the fragment arguments.
 * onAttach casts the host to CollectionMenuCallback. onCreateView binds the layout with this sheet
 * as its callback and hides rows based on the flags. Each action method forwards the stored id to
 * the host and then dismisses the sheet.
 */
package de.selbevia.broccoli;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import de.selbevia.broccoli.databinding.BottomSheetCollectionBinding;
import de.selbevia.broccoli.utils.Utils;

public class CollectionMenuBottomSheet extends Hilt_CollectionMenuBottomSheet implements CollectionBottomSheetCallback {


    private static final String ARG_COLLECTION_ID = "arg_collection_id";
    private static final String ARG_IS_QUESTIONS_DOWNLOADED = "arg_questions_downloaded";
    private static final String ARG_HAS_WRONG_ANSWERS = "arg_has_wrong_answers";

    private CollectionMenuCallback activityCallback;
    private String collectionId;

    /**
     * The values go into the argument Bundle rather than into fields, so they are still there when
     * the system recreates the fragment.
     */
    public static CollectionMenuBottomSheet createInstance(String collectionId, boolean isQuestionsDownloaded, boolean hasWrongAnswers) {
        Bundle arguments = new Bundle();
        arguments.putString(ARG_COLLECTION_ID, collectionId);
        arguments.putBoolean(ARG_IS_QUESTIONS_DOWNLOADED, isQuestionsDownloaded);
        arguments.putBoolean(ARG_HAS_WRONG_ANSWERS, hasWrongAnswers);

        CollectionMenuBottomSheet fragment = new CollectionMenuBottomSheet();
        fragment.setArguments(arguments);
        return fragment;
    }

    private void setDialogWidth() {
        int width = requireContext().getResources().getDimensionPixelSize(R.dimen.bottom_sheet_width);
        // The dialog's window exists only after the dialog is created, so this runs from onResume.
        // The width comes from a dimension resource and the height fills the parent.
        requireDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public static void setDrawableLeft(TextView view, Drawable drawable, int color) {
        // Only the left slot gets the tinted drawable; the top, right and bottom drawables are
        // cleared to null.
        view.setCompoundDrawablesWithIntrinsicBounds(Utils.getColoredDrawable(drawable, color), null, null, null);
    }

    @Override
    public void downloadCollection() {
        activityCallback.downloadCollection(collectionId);
        dismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Rethrows with a message that names the required interface, so a host that lacks it
            // fails at attach time.
            activityCallback = (CollectionMenuCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement " + CollectionMenuCallback.class.getSimpleName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BottomSheetCollectionBinding binding = DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_collection, container, false);
        binding.setCallback(this);

        boolean isDownloaded = requireArguments().getBoolean(ARG_IS_QUESTIONS_DOWNLOADED, false);
        // The download row and its separator show only while questions are not yet downloaded; a
        // missing flag reads as false, so the rows show.
        int visibility = isDownloaded ? View.GONE : View.VISIBLE;
        binding.itemDownload.setVisibility(visibility);
        binding.itemDownloadSeparator.setVisibility(visibility);

        boolean hasWrongAnswers = requireArguments().getBoolean(ARG_HAS_WRONG_ANSWERS, false);
        int repeatWrongAnswersViews = hasWrongAnswers ? View.VISIBLE : View.GONE;
        binding.itemRepeatWrongAnswers.setVisibility(repeatWrongAnswersViews);
        binding.itemRepeatWrongAnswersSeperator.setVisibility(repeatWrongAnswersViews);

        // collectionId stays null until the view is created, so the action methods depend on
        // onCreateView having run first.
        collectionId = requireArguments().getString(ARG_COLLECTION_ID);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        setDialogWidth();
        super.onResume();
    }

    @Override
    public void repeatCollection() {
        activityCallback.repeatCollection(collectionId);
        dismiss();
    }

    @Override
    public void repeatWronglyAnsweredQuestionsForCollection() {
        activityCallback.repeatWronglyAnsweredQuestionsForCollection(collectionId);
        dismiss();
    }
}
