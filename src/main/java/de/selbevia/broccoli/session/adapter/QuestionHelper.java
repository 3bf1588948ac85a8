/*
 * Carries out the per-question actions for one QuestionFragment: answering, giving up, undoing,
 * revealing, and opening cases, lab values, images, learning cards, web links and dialogs. Answer,
 * give-up and undo writes all go through stopTimerAndWriteToDatabase, which stops the
 * IQuestionTimer and hands the elapsed time to DbWriter, so the timer should be started first via
 * startTimerIfNecessary. Permission counts in IPermissionsHelper go up by one on answer or reveal
 * and down by one on undo. Done checks run on Schedulers.io() and their results are handled on the
 * main thread. Navigation uses SessionActivity's detail pane when hasDetailFragment() is true and
 * opens a separate activity otherwise.
 */
package de.selbevia.broccoli.session.adapter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import de.selbevia.auth.model.UserInfo;
import de.selbevia.broccoli.BroccoliAnalytics;
import de.selbevia.broccoli.BroccoliApplication;
import de.selbevia.broccoli.QuestionWebViewActivity;
import de.selbevia.broccoli.QuestionWebViewFragment;
import de.selbevia.broccoli.R;
import de.selbevia.broccoli.contentprovider.BroccoliProviderContract;
import de.selbevia.broccoli.feedback.FeedbackDialogFragment;
import de.selbevia.broccoli.info.InfoDialogViewModel;
import de.selbevia.broccoli.net.BackendAccess;
import de.selbevia.broccoli.net.model.Token;
import de.selbevia.broccoli.net.util.NetworkUtils;
import de.selbevia.broccoli.permissions.IPermissionsHelper;
import de.selbevia.broccoli.session.DbWriter;
import de.selbevia.broccoli.session.ExamInfoDialog;
import de.selbevia.broccoli.session.IQuestionHelper;
import de.selbevia.broccoli.session.ImageActivity;
import de.selbevia.broccoli.session.OutdatedInfoDialog;
import de.selbevia.broccoli.session.QuestionCaseActivity;
import de.selbevia.broccoli.session.QuestionCaseFragment;
import de.selbevia.broccoli.session.QuestionFragment;
import de.selbevia.broccoli.session.SessionActivity;
import de.selbevia.broccoli.session.SnippetBottomSheet;
import de.selbevia.broccoli.session.models.ExamInfoModel;
import de.selbevia.broccoli.session.models.SnippetModel;
import de.selbevia.broccoli.session.viewmodels.AnswerItem;
import de.selbevia.broccoli.session.viewmodels.CaseItem;
import de.selbevia.broccoli.session.viewmodels.Item;
import de.selbevia.broccoli.userstats.UserAppStatsRepository;
import de.selbevia.broccoli.utils.ILabValuesReader;
import de.selbevia.broccoli.utils.IQuestionTimer;
import de.selbevia.permission.PermissionFetchTrigger;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 * Bound to a single fragment and the list position read from that fragment's arguments, so one
 * instance serves one question page.
 */
public class QuestionHelper implements IQuestionHelper {
    private static final String TAG = "QuestionHelper";
    private final DbWriter dbWriter;
    private final BackendAccess backendAccess;
    private final ILabValuesReader labValuesReader;
    private final QuestionFragment questionFragment;
    /**
     * Read once in the constructor from the "position" argument; saveCurrentPosition stores this
     * value, not the argument passed to scrollToPosition.
     */
    private final int position;
    private final BroccoliAnalytics broccoliAnalytics;
    private final UserAppStatsRepository userAppStatsRepository;
    private final IPermissionsHelper permissionsManager;
    private final IQuestionTimer timer;

    /**
     * The "shared_prefs" file, read only for the associative and auto-reveal flags, both of which
     * default to false.
     */
    SharedPreferences sharedPreferences;

    /**
     * requireArguments and requireContext throw IllegalStateException when the fragment has no
     * arguments or is not attached, so this object can only be built for an attached fragment
     * whose arguments contain "position".
     */
    public QuestionHelper(QuestionFragment questionFragment, BroccoliAnalytics broccoliAnalytics, UserAppStatsRepository userAppStatsRepository, DbWriter dbWriter, BackendAccess backendAccess, ILabValuesReader labValuesReader, IPermissionsHelper permissionsManager, IQuestionTimer timer) {
        this.questionFragment = questionFragment;
        this.position = questionFragment.requireArguments().getInt("position");
        this.sharedPreferences = questionFragment.requireContext().getSharedPreferences("shared_prefs", Context.MODE_PRIVATE);
        this.broccoliAnalytics = broccoliAnalytics;
        this.userAppStatsRepository = userAppStatsRepository;
        this.dbWriter = dbWriter;
        this.backendAccess = backendAccess;
        this.labValuesReader = labValuesReader;
        this.permissionsManager = permissionsManager;
        this.timer = timer;
    }

    /**
     * Opens the exam info dialog only for a question that is already done; for an open question
     * showExamInfoIfDone shows a toast instead.
     */
    @Override
    public void showExamInfoDialog(final ExamInfoModel model) {
        // The done check is subscribed on Schedulers.io() and observed on the main thread, where
        // the fragment transaction for the dialog has to run.
        dbWriter.isQuestionDone(new String[]{model.getCollectionId(), model.getQuestionId()}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Boolean isDone) -> showExamInfoIfDone(model, isDone), (Throwable error) -> {
        });
    }

    @Override
    public void revealAnswer(String permissionTarget, String[] ids) {
        // The count is raised before the done check, so it goes up by one on every call, including
        // for a question that is already done.
        updatePermissionCount(permissionTarget, 1);
        isQuestionDone(ids).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Boolean isDone) -> giveUpIfNotDone(ids, isDone), (Throwable error) -> {
        });
    }

    /**
     * ids must hold at least two entries, with the collection id at index 0 and the question id at
     * index 1; answered is passed on as the exam-mode flag of showLabValues.
     */
    @Override
    public void loadLabValues(String anchor, String[] ids, boolean answered) {
        Context context = this.questionFragment.getContext();
        if (context == null) return;
        // The lab values page is looked up as a local ".html" file named after the anchor; if it
        // does not exist, a download-failed toast is shown and nothing opens.
        File fileFromUrl = this.labValuesReader.getFileFromUrl(context, anchor, ".html");
        if (fileFromUrl.exists()) {
            // With a detail pane, the lab values fragment goes into slot type 2 keyed by the
            // anchor; without one, a separate lab values activity is started.
            if (sessionActivity().hasDetailFragment()) {
                sessionActivity().displayDetailFragment(this.labValuesReader.getLabValuesFragment(fileFromUrl), 2, anchor);
            } else {
                showLabValues(fileFromUrl, context, ids[0], ids[1], answered);
            }
        } else {
            Toast.makeText(context, R.string.download_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void callInvalidateOptionsMenu() {
        sessionActivity().invalidateOptionsMenu();
    }

    /**
     * Without a network connection, only a no-network toast is shown. Otherwise the forced fetch's
     * Disposable is handed to the fragment so that its subscription is tracked with the fragment.
     */
    @Override
    public void refreshPermissions() {
        if (NetworkUtils.isConnectedToNetwork(this.questionFragment.getContext())) {
            Disposable forceFetchPermissions = this.permissionsManager.forceFetchPermissions(PermissionFetchTrigger.MANUAL_REFRESH);
            this.questionFragment.addDisposable(forceFetchPermissions);
            return;
        }
        Toast.makeText(this.questionFragment.getContext(), this.questionFragment.getString(R.string.no_network), Toast.LENGTH_SHORT).show();
    }

    /**
     * ids[0] and ids[1] become the collection and question extras; the image resource id is passed
     * as given.
     */
    @Override
    public void showImageDetail(String[] ids, String image, int viewId, View view) {
        Activity activity = sessionActivity();
        Intent intent = new Intent(activity, ImageActivity.class);
        intent.putExtra("image_resource_id", image);
        intent.putExtra("collection_id", ids[0]);
        intent.putExtra("question_id", ids[1]);
        // Scene transition animations need API 21, so older devices start the activity plainly and
        // get no "transition_name" extra.
        if (Build.VERSION.SDK_INT < 21) {
            activity.startActivity(intent);
            return;
        }
        // The view id is appended to keep the shared-element name distinct per image view; for
        // viewId 3 the name is the image_transition string followed by "3".
        String transitionName = activity.getResources().getString(R.string.image_transition) + viewId;
        intent.putExtra("transition_name", transitionName);
        Bundle bundle = ActivityOptions.makeSceneTransitionAnimation(activity, view, transitionName).toBundle();
        activity.startActivity(intent, bundle);
    }

    @Override
    public void startQuestionCase(CaseItem caseItem) {
        Bundle bundle = new Bundle();
        bundle.putString("question_case_id", caseItem.getQuestionCaseId());
        bundle.putBoolean("case_highlight", caseItem.hasCaseHighlight());
        bundle.putBoolean("is_highlighted", caseItem.isCaseHighlightOn());
        bundle.putString("collection_id", caseItem.getCollectionId());
        bundle.putString("question_id", caseItem.getQuestionId());
        bundle.putBoolean("exam_mode", caseItem.examMode());
        // The analytics event is sent before the branch, so it is sent in both the pane and the
        // activity case.
        this.broccoliAnalytics.sendActionEvent("question_case_open");
        // In the detail pane the case fragment gets slot type 1 keyed by the case id, and returns
        // early. Only the activity path adds "lab_values_url".
        if (sessionActivity().hasDetailFragment()) {
            QuestionCaseFragment newInstance = QuestionCaseFragment.createInstance(bundle);
            sessionActivity().displayDetailFragment(newInstance, 1, caseItem.getQuestionCaseId());
            return;
        }
        Intent intent = new Intent(this.questionFragment.getContext(), QuestionCaseActivity.class);
        bundle.putString("lab_values_url", caseItem.getLabValuesUrl());
        intent.putExtras(bundle);
        // Started through the fragment with request code 100, so the result comes back to the
        // fragment rather than to the activity.
        this.questionFragment.startActivityForResult(intent, 100);
    }

    @Override
    public void updateQuestionCase(CaseItem caseItem) {
        // Does nothing unless the detail pane currently holds a QuestionCaseFragment under
        // "tag_detail_fragment"; the activity-based case screen is not updated here.
        if (sessionActivity().hasDetailFragment()) {
            Fragment findFragmentByTag = sessionActivity().getSupportFragmentManager().findFragmentByTag("tag_detail_fragment");
            if (findFragmentByTag instanceof QuestionCaseFragment) {
                ((QuestionCaseFragment) findFragmentByTag).update(caseItem);
            }
        }
    }

    @Override
    public void saveCurrentPosition(String collectionId) {
        // Stores this helper's position in the "current_position" column of the collection row at
        // CONTENT_URI/collectionId. The update is subscribed on io with no callbacks, so its
        // completion and errors are not observed.
        ContentValues contentValues = new ContentValues();
        contentValues.put("current_position", Integer.valueOf(position));
        Uri appendPath = Uri.withAppendedPath(BroccoliProviderContract.Collections.CONTENT_URI, collectionId);
        dbWriter.updateTable(appendPath, contentValues).subscribeOn(Schedulers.io()).subscribe();
    }

    @Override
    public void showFeedbackDialog(Item item) {
        String feedbackContext = item.getFeedbackContext();
        // An item without feedback context gets no dialog.
        if (TextUtils.isEmpty(feedbackContext)) {
            return;
        }

        // Any dialog already tagged "feedback_dialog" is removed in the same transaction that
        // shows the new one, so at most one stays open; addToBackStack lets Back pop it.
        final FragmentTransaction transaction = questionFragment.getParentFragmentManager().beginTransaction();
        final Fragment prev = questionFragment.getParentFragmentManager().findFragmentByTag("feedback_dialog");

        if (prev != null) {
            transaction.remove(prev);
        }

        transaction.addToBackStack(null);
        DialogFragment dialogFragment = FeedbackDialogFragment.newInstance(feedbackContext);
        dialogFragment.show(transaction, "feedback_dialog");
    }

    @Override
    public void showButInfo() {
        // The tutorial is skipped once the "but_comment_info" flag in the "user_stats" preferences
        // is true; this method only reads that flag.
        SharedPreferences sharedPref = sessionActivity().getSharedPreferences("user_stats", Context.MODE_PRIVATE);
        boolean infoHasBeenDisplayed = sharedPref.getBoolean("but_comment_info", false);

        if (infoHasBeenDisplayed) {
            return;
        }

        InfoDialogViewModel infoDialogViewModel = new InfoDialogViewModel(R.drawable.ic_but, R.color.text_primary, R.dimen.dp_96, true, false, questionFragment.getString(R.string.bonus_comment_title), questionFragment.getString(R.string.bonus_comment_message));
        sessionActivity().showTutorialScreen(infoDialogViewModel);
    }

    @Override
    public void showHintInfo() {
        // Same pattern as showButInfo, keyed on the "hint_info" flag.
        SharedPreferences sharedPref = sessionActivity().getSharedPreferences("user_stats", Context.MODE_PRIVATE);
        boolean infoHasBeenDisplayed = sharedPref.getBoolean("hint_info", false);

        if (infoHasBeenDisplayed) {
            return;
        }

        InfoDialogViewModel infoDialogViewModel = new InfoDialogViewModel(R.drawable.bg_tut_attendant, R.color.colorPrimary, R.dimen.dp_96, true, false, questionFragment.getString(R.string.hint_info_title), questionFragment.getString(R.string.hint_info_message));
        sessionActivity().showTutorialScreen(infoDialogViewModel);
    }

    @Override
    public void showOutdatedDialog() {
        // Replaces any existing "outdated_dialog" before showing a new one, in one back-stack
        // transaction.
        final FragmentTransaction transaction = questionFragment.getParentFragmentManager().beginTransaction();
        final Fragment prev = questionFragment.getParentFragmentManager().findFragmentByTag("outdated_dialog");

        if (prev != null) {
            transaction.remove(prev);
        }

        transaction.addToBackStack(null);
        OutdatedInfoDialog newFragment = new OutdatedInfoDialog();
        newFragment.show(transaction, "outdated_dialog");
    }

    @Override
    public void showSnippetDialog(SnippetModel snippetModel) {
        // Unlike the other dialogs, any snippet sheet already open is not removed first.
        DialogFragment df = SnippetBottomSheet.newInstance(snippetModel);
        df.show(questionFragment.getParentFragmentManager(), "snippet");
    }

    @Override
    public boolean isExamModeEnabled() {
        return sessionActivity() != null && sessionActivity().isExamModeEnabled();
    }

    @Override
    public boolean isAssociativeModeEnabled() {
        return sharedPreferences.getBoolean("associative_mode", false);
    }

    @Override
    public boolean isAutoRevealEnabled() {
        return sharedPreferences.getBoolean("auto_reveal_mode", false);
    }

    @Override
    public void scrollToPosition(int position) {
        if (sessionActivity() != null) {
            sessionActivity().scrollToPosition(position);
        }
    }

    @Override
    public void setDetailFragmentVisibility(int visibility) {
        this.sessionActivity().setDetailFragmentVisibility(visibility);
    }

    /**
     * Always starts the lab values activity; the detail-pane case is handled in loadLabValues.
     */
    private void showLabValues(File file, Context context, String collectionId, String questionId, boolean exam_Mode) {
        labValuesReader.startLabValuesActivity(context, file, collectionId, questionId, exam_Mode);
    }

    @Override
    public void getOnceTokenAndOpenLink(Bundle fragmentArgs, String apiMethodPart) {
        // The network check comes before the token request, so offline calls show only a toast and
        // make no backend call.
        Activity sessionActivity = sessionActivity();
        if (!NetworkUtils.isConnectedToNetwork(sessionActivity)) {
            Toast.makeText(sessionActivity, sessionActivity.getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // The token is requested for the current user of the application; on success openLink
        // builds and opens the URL, and on failure a network error toast is shown.
        String userId = ((BroccoliApplication) sessionActivity.getApplication()).getCurrentUser().getUserId();
        this.backendAccess.getWebToken(userId).subscribe((Token token) -> openLinkWithToken(fragmentArgs, apiMethodPart, token), (Throwable error) -> Toast.makeText(sessionActivity, R.string.error_network, Toast.LENGTH_SHORT).show());
    }

    private void openLinkWithToken(Bundle fragmentArgs, String apiMethodPart, Token token) throws Exception {
        openLink(token.getToken(), fragmentArgs, apiMethodPart);
    }

    @Override
    public void persistHighlightUsage(String[] ids) {
        // is_synced 0 marks the row as changed locally so that it gets picked up for syncing.
        ContentValues contentValues = new ContentValues();
        contentValues.put("highlight", 1);
        contentValues.put("is_synced", 0);
        dbWriter.persistHighlightUsage(ids, contentValues);
    }

    @Override
    public void persistHintUsage(String[] ids, boolean isHelperUsed) {
        ContentValues contentValues = new ContentValues();
        // isHelperUsed true sets used_hint_nonsense, and false sets used_hint_help; exactly one of
        // the two columns is written per call.
        if (isHelperUsed) {
            contentValues.put("used_hint_nonsense", 1);
        } else {
            contentValues.put("used_hint_help", 1);
        }
        contentValues.put("is_synced", 0);
        dbWriter.persistHintUsage(ids, contentValues);
    }

    @Override
    public void showUndoSnackBar() {
        questionFragment.showUndoSnackBar();
    }

    /**
     * isAnswered true with executeInAnswerMode false leaves the timer stopped; every other
     * combination starts it.
     */
    private void startTimerIfUnanswered(boolean executeInAnswerMode, Boolean isAnswered) {
        if (!isAnswered || executeInAnswerMode) {
            timer.start();
        }
    }

    private void showExamInfoIfDone(ExamInfoModel model, Boolean isAnswered) {
        // An open question gets a not-answered toast; a done one gets the dialog plus a
        // "question_info" analytics event.
        if (!isAnswered) {
            Toast.makeText(sessionActivity(), questionFragment.getString(R.string.question_not_answered), Toast.LENGTH_SHORT).show();
            return;
        }

        final FragmentTransaction transaction = questionFragment.getParentFragmentManager().beginTransaction();
        final Fragment prev = questionFragment.getParentFragmentManager().findFragmentByTag("exam_info_dialog");

        if (prev != null) {
            transaction.remove(prev);
        }

        transaction.addToBackStack(null);
        DialogFragment dialogFragment = ExamInfoDialog.createInstance(model);
        dialogFragment.show(transaction, "exam_info_dialog");

        broccoliAnalytics.sendActionEvent("question_info");
    }

    /**
     * Intended to be called when the question is shown, so that the timer value read by later
     * answer, give-up and undo writes covers this visit.
     */
    @Override
    public void startTimerIfNecessary(String[] ids, boolean answerMode) {
        dbWriter.isQuestionDone(ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((isIt) -> startTimerIfUnanswered(answerMode, isIt), (err) -> {
                });
    }

    @Override
    public void answerQuestion(AnswerItem answerItem) {
        broccoliAnalytics.sendActionEventWithAParameter("answer_select", "answer_id", answerItem.getAnswerId());
        // Raises the permission count by one; undoAnswering lowers it by one again.
        updatePermissionCount(answerItem.getPermissionTarget(), 1);

        ContentValues contentValues = new ContentValues();
        // given_up is nulled so an earlier give-up does not remain alongside the new answer;
        // correct and result_answer_id come from the chosen item.
        contentValues.putNull("given_up");
        contentValues.put("correct", answerItem.isCorrectAnswer());
        contentValues.put("result_answer_id", answerItem.getAnswerId());
        contentValues.put("is_synced", 0);

        String[] ids = {answerItem.getCollectionId(), answerItem.getQuestionId()};

        // The write uses the item's own exam-mode flag, and the answers counter goes up by one
        // after it.
        stopTimerAndWriteToDatabase(ids, contentValues, answerItem.isExamMode());
        userAppStatsRepository.incrementAnswersCount();
    }

    private void stopTimerAndWriteToDatabase(String[] ids, ContentValues contentValues, boolean examMode) {
        // stop() returns the elapsed time as an int, and that is what completeQuestion records, so
        // the write always happens after the timer is stopped.
        int time = timer.stop();
        dbWriter.completeQuestion(ids, contentValues, time, examMode);
    }

    @Override
    public void recordTimeSpent(String[] ids, boolean examMode) {
        // Records time without completing the question, for example when leaving a page that was
        // not answered.
        int time = timer.stop();
        dbWriter.updateTimeSpent(ids, time, examMode);
    }

    @Override
    public void removeUndo() {
        questionFragment.dismissSnackBar();
    }

    @Override
    public void undoAnswering(String permissionTarget, String[] ids) {
        // The -1 cancels the +1 from answerQuestion or revealAnswer.
        updatePermissionCount(permissionTarget, -1);

        // this is to reset a answered question to the default state (clearing "given up", "is correct" and "result answer ID")
        ContentValues contentValues = new ContentValues();
        contentValues.putNull("given_up");
        contentValues.putNull("correct");
        contentValues.putNull("result_answer_id");
        // Unlike answerQuestion and giveUp, is_synced is set to null here instead of 0.
        contentValues.putNull("is_synced");
        // true is passed as the exam-mode flag whatever the session's mode, and the answers
        // counter is decremented to match the earlier increment.
        stopTimerAndWriteToDatabase(ids, contentValues, true);
        userAppStatsRepository.decrementAnswersCount();
    }

    /**
     * Reached from revealAnswer: an open question is given up and the position saved under ids[0],
     * while a done one is left unchanged.
     */
    private void giveUpIfNotDone(String[] ids, Boolean isQuestionDone) throws Exception {
        if (!isQuestionDone) {
            this.giveUp(ids);
            this.saveCurrentPosition(ids[0]);
        }
    }

    @Override
    public void giveUp(String[] ids) {
        ContentValues contentValues = new ContentValues();
        // given_up 1 with is_synced 0, written with exam mode false; the answers counter counts
        // give-ups like answers.
        contentValues.put("given_up", 1);
        contentValues.put("is_synced", 0);
        stopTimerAndWriteToDatabase(ids, contentValues, false);
        userAppStatsRepository.incrementAnswersCount();
    }

    @Override
    public void overrideAssociativeMode() {
        this.questionFragment.overrideAssociativeMode();
        this.broccoliAnalytics.sendActionEvent("associative_show_answers_click");
    }

    @Override
    public Observable<Boolean> isQuestionDone(String[] ids) {
        // Returns the Observable without schedulers; the callers in this class add subscribeOn(io)
        // and observeOn(main).
        return dbWriter.isQuestionDone(ids);
    }

    @Override
    public void openLearningCard(String link, String anchor, String learningCardId) {
        this.broccoliAnalytics.sendActionEventWithAParameter("question_learning_card_open", "id", anchor);
        Intent intent = new Intent("android.intent.action.VIEW");
        Resources resources = this.questionFragment.getResources();
        // The URI is the universal-link base plus the anchor. With a non-empty link, link and then
        // learningCardId are appended as path segments; for anchor "a1", link "x" and id "c9", the
        // result is base+"a1/x/c9".
        Uri uri = Uri.parse(resources.getString(R.string.avocado_base_universal_link) + anchor);

        if (!TextUtils.isEmpty(link)) {
            uri = uri.buildUpon().appendPath(link).appendPath(learningCardId).build();
        }

        intent.setData(uri);
        intent.setExtrasClassLoader(sessionActivity().getClassLoader());
        Bundle bundle = new Bundle();
        // The current user is passed as a Parcelable keyed by UserInfo's simple class name, inside
        // a nested "bundle" extra; the session activity's class loader is set for reading the
        // extras.
        bundle.putParcelable(UserInfo.class.getSimpleName(), ((BroccoliApplication) sessionActivity().getApplication()).getCurrentUser());
        intent.putExtra("bundle", bundle);

        // If any installed activity can handle the VIEW intent, it is started directly. Otherwise
        // the web fallback is used with link type 0, where anchor becomes "learning_card_id", link
        // becomes "anchor" and learningCardId is passed as apiMethodPart.
        if (sessionActivity().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
            this.questionFragment.startActivity(intent);
        } else {
            Bundle openLinkParams = new Bundle();
            openLinkParams.putInt("link_type", 0);
            openLinkParams.putString("learning_card_id", anchor);
            openLinkParams.putString("anchor", link);
            getOnceTokenAndOpenLink(openLinkParams, learningCardId);
        }
    }

    // -- Private container Activity access methods
    private SessionActivity sessionActivity() {
        // requireActivity throws IllegalStateException if the fragment is detached, and the cast
        // throws ClassCastException if the host activity is not a SessionActivity; every caller of
        // this method relies on both holding.
        return (SessionActivity) FragmentComponentManager.findActivity(questionFragment.requireActivity());
    }

    private void openLink(String token, Bundle fragmentArgs, String apiMethodPart) {
        Uri.Builder urlBuilder = new Uri.Builder();
        // Only link types 0 and 1 produce a URL; for any other value the method returns without
        // opening anything.
        urlBuilder.encodedPath(this.questionFragment.getString(R.string.base_url));
        int linkType = fragmentArgs.getInt("link_type");
        if (linkType != 0) {
            if (linkType != 1) {
                return;
            }
            urlBuilder.appendPath(this.questionFragment.getString(R.string.no_license_path));
        } else {
            String learningCardId = fragmentArgs.getString("learning_card_id");
            String anchor = fragmentArgs.getString("anchor");
            // Type 0 example: learning_card_id "L", anchor "A", apiMethodPart "m" gives
            // base/library/L/A/m?p=Android&pv=<OS release>&an=Broccoli&av=…, and then token is
            // appended.
            urlBuilder.appendPath("library").appendPath(learningCardId).appendPath(anchor).appendPath(apiMethodPart).appendQueryParameter("p", "Android").appendQueryParameter("pv", Build.VERSION.RELEASE).appendQueryParameter("an", "Broccoli").appendQueryParameter("av", "1.16.3.1168");
        }
        // The token is added for both link types, and it is the last query parameter.
        urlBuilder.appendQueryParameter("token", token);
        Bundle urlArgs = new Bundle();
        urlArgs.putString("url", urlBuilder.build().toString());

        // In the detail pane the web fragment takes slot type 3 keyed by learning_card_id;
        // otherwise QuestionWebViewActivity opens with the same "url" extra.
        if (sessionActivity().hasDetailFragment()) {
            sessionActivity().displayDetailFragment(QuestionWebViewFragment.createInstance(urlArgs), 3, fragmentArgs.getString("learning_card_id"));
        } else {
            Intent intent = new Intent(this.questionFragment.getContext(), QuestionWebViewActivity.class);
            intent.putExtras(urlArgs);
            this.questionFragment.startActivity(intent);
        }
    }

    /**
     * Positive deltas record a use of the permission target and negative deltas reverse one.
     */
    private void updatePermissionCount(String str, int i) {
        this.permissionsManager.updatePermissionCount(str, i);
    }
}
