package de.selbevia.broccoli.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import de.selbevia.broccoli.QuestionWebViewActivity;
import de.selbevia.broccoli.QuestionWebViewFragment;

import java.io.File;

public class LabValuesReader implements ILabValuesReader {

    /**
     * Reads the user's text scale from the "shared_prefs" store that LogoutHelper clears; 1.0
     * means unscaled when nothing is stored.
     */
    private float getTextSizeModifier(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("shared_prefs", 0);
        return sharedPreferences.getFloat("text_size_modifier", 1.0f);
    }

    @Override
    public File getFileFromUrl(Context context, String biomarkersUrl, String collectionId) {
        File labValuesFolder = new File(context.getFilesDir() + File.separator + "lab-values");
        // mkdir creates only this one level, which is enough because getFilesDir already creates
        // the app's files directory.
        if (!labValuesFolder.exists()) {
            labValuesFolder.mkdir();
        }
        // The collection id is appended directly to the URL's last path segment, so each
        // collection gets its own file; e.g. ".../biomarkers.html" with "42" gives
        // "biomarkers.html42", and an empty id leaves the segment alone.
        String labValuesFile = Utils.getLastPathSection(biomarkersUrl) + (TextUtils.isEmpty(collectionId) ? "" : collectionId);

        return new File(labValuesFolder, labValuesFile);
    }

    @Override
    public QuestionWebViewFragment getLabValuesFragment(File file) {
        Bundle arguments = new Bundle();
        arguments.putString("url", "file:///" + file.getAbsolutePath());
        arguments.putBoolean("searchable", true);
        return QuestionWebViewFragment.createInstance(arguments);
    }

    @Override
    public void startLabValuesActivity(Context context, File file, String collectionId, String questionId, boolean isExamMode) {
        Intent showLabValuesIntent = new Intent(context, QuestionWebViewActivity.class);

        showLabValuesIntent.putExtra("collection_id", collectionId);
        showLabValuesIntent.putExtra("question_id", questionId);
        showLabValuesIntent.putExtra("exam_mode", isExamMode);
        showLabValuesIntent.putExtra("searchable", true);

        // The activity gets the same file URL as the fragment, plus the stored text scale so it
        // can render at the user's size.
        showLabValuesIntent.putExtra("url", "file:///" + file.getAbsolutePath());
        showLabValuesIntent.putExtra("text_size_modifier", getTextSizeModifier(context));
        context.startActivity(showLabValuesIntent);
    }
}
