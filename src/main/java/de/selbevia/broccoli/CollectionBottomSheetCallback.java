/*
 * Actions a collection bottom sheet asks its host to run: download, repeat all, or repeat wrongly
 * answered questions.
 */
package de.selbevia.broccoli;

public interface CollectionBottomSheetCallback {
    void downloadCollection();

    void repeatCollection();

    void repeatWronglyAnsweredQuestionsForCollection();
}
