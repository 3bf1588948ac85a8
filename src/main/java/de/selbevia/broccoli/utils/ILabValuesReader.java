/*
 * Contract for finding a local lab-values file, showing it in a fragment, or opening it in its own
 * activity.
 */
package de.selbevia.broccoli.utils;

import android.content.Context;

import de.selbevia.broccoli.QuestionWebViewFragment;

import java.io.File;

public interface ILabValuesReader {

    File getFileFromUrl(Context context, String url, String collectionId);

    QuestionWebViewFragment getLabValuesFragment(File file);

    void startLabValuesActivity(Context context, File file, String collectionId, String questionId, boolean examMode);
}
