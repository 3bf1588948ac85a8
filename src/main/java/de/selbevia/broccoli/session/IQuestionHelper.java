package de.selbevia.broccoli.session;

import android.os.Bundle;
import android.view.View;

import de.selbevia.broccoli.session.models.ExamInfoModel;
import de.selbevia.broccoli.session.models.SnippetModel;
import de.selbevia.broccoli.session.viewmodels.AnswerItem;
import de.selbevia.broccoli.session.viewmodels.CaseItem;
import de.selbevia.broccoli.session.viewmodels.Item;

import io.reactivex.Observable;

/**
 * Interface all components should obey, who want to access major behavior of questions like answering, giving up or
 * requesting hints.
 */
public interface IQuestionHelper {

  /**
   * Present a dialog showing info about current exam like number of questions, subject, title and average exam statistics.
   *
   * @param examData data holding info about the current exam
   */
  void showExamInfoDialog(ExamInfoModel examData);

  /**
   * Method to give up on answering a question and to select additional correct options without penalizing
   *
   * @param questionUidPair question id and collection id in a string array
   */
  void giveUp(String[] questionUidPair);

  void answerQuestion(AnswerItem answerItem);

  void showOutdatedDialog();

  /**
   * The id arrays carry no type for their slots, and the documented order differs between methods.
   * giveUp lists question then collection, while isQuestionDone lists collection then question.
   * Match the order each implementation reads.
   */
  void undoAnswering(String answersUid, String[] resourceCollectionUid);

  /**
   * Should be called by an item fragment to show feedback of current answered question
   *
   * @param item the answered question
   */
  void showFeedbackDialog(Item item);

  void revealAnswer(String answerId, String[] resourceCollectionUid);

  void scrollToPosition(int currentFragment);

  /**
   * Called from a component who wants the containing activity to update his menu options
   */
  void callInvalidateOptionsMenu();

  void refreshPermissions();

  /**
   * Called from the hint button
   */
  void showHintInfo();

  /**
   * Called from the but it info
   */
  void showButInfo();

  void showSnippetDialog(SnippetModel snippetModel);

  /**
   * @param itemId the {@link Item} id to which this action relates to
   * @param uid    the optional uid of the action
   */
  void openLearningCard(String itemId, String uid, String title);

  /**
   * Causes the activity to show a toolbar with an undo-possibility until dismissed
   */
  void showUndoSnackBar();

  void removeUndo();

  boolean isAssociativeModeEnabled();

  boolean isAutoRevealEnabled();

  boolean isExamModeEnabled();

  /**
   * imageResIds, imageResId and selectedPosition are passed on unchanged. ImageActivity reads its
   * start page as a zero-based position.
   */
  void showImageDetail(String[] imageResIds, String imageResId, int selectedPosition, View viewpair);

  void startQuestionCase(CaseItem caseItem);

  void updateQuestionCase(CaseItem caseItem);

  void setDetailFragmentVisibility(int visibility);

  /**
   * Used to obtain the question status (answered or not) needed by the FIB item fragment to decide what keyboard should be
   * used
   *
   * @param collectionIdQuestionIdPair an array containing the collection ID at position 0 and the question ID at position 1
   * @return whether the question is done
   */
  Observable<Boolean> isQuestionDone(String[] collectionIdQuestionIdPair);

  /**
   * Each of the following methods takes a String array of ids. ImageActivity builds these arrays
   * as {collectionId, questionId}.
   */
  void overrideAssociativeMode();

  void loadLabValues(String uid, String[] uidPair, boolean freshlyOpened);

  void saveCurrentPosition(String questionId);

  void startTimerIfNecessary(String[] questionUidPair, boolean freshLaunch);

  void recordTimeSpent(String[] mainActivityCollectionQuestionId, boolean examMode);

  void persistHighlightUsage(String[] questionIdCollectionIdPair);

  void persistHintUsage(String[] question, boolean examMode);

  void getOnceTokenAndOpenLink(Bundle fragmentArgs, String apiMethodPart);
}
