/*
 * Plays a session on the anatomy collection with controlled time on each question page, then
 * checks the numbers, chart and buttons of the results screens. spend moves to a page and, once
 * that page's timer has started, advances the main looper's clock. answer taps an answer row and
 * waits for its stored result. openResults uses the session menu's analysis entry and builds
 * ResultsActivity from the intent the session asked for. Started intents are read from
 * Robolectric's record, skipping those that do not match, and the chart is checked by drawing it
 * onto a canvas that records each arc.
 */
package de.selbevia.broccoli.session.results;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import de.selbevia.broccoli.CollectionsActivity;
import de.selbevia.broccoli.R;
import de.selbevia.broccoli.TestSupport;
import de.selbevia.broccoli.databinding.BottomSheetSessionBinding;
import de.selbevia.broccoli.databinding.FragmentResultsBinding;
import de.selbevia.broccoli.session.QuestionFragment;
import de.selbevia.broccoli.session.SessionActivity;
import de.selbevia.broccoli.session.SessionScreen;
import de.selbevia.broccoli.testing.AppTestRunner;
import de.selbevia.broccoli.SignedInTest;

/**
 * A session on the four questions of a downloaded collection (two right, one wrong, one only
 * looked at), then its results screen from the session menu. The session starts behind its access
 * check (the stand-in refuses it; the no-access screen the app asks for is not opened).
 */
@RunWith(AppTestRunner.class)
public class ResultsTest extends SignedInTest {
    private static final String COLLECTION = "anatomy-heart";
    @Test
    public void resultsShowTheSessionsNumbersAndButtonsWork() {
        ActivityController<SessionActivity> controller = Robolectric.buildActivity(SessionActivity.class,
                TestSupport.downloadCollection(user, COLLECTION)).setup();
        SessionActivity session = controller.get();

        // Page 0 is shown from the start, so spend clicks nothing there and only waits for its
        // timer before idling 40 seconds.
        spend(session, 0, 40);
        answer(session, 0, "qa1-b");                      // right
        spend(session, 1, 20);
        answer(session, 1, "qa2-a");                      // right
        spend(session, 2, 10);
        answer(session, 2, "qa3-a");                      // wrong
        spend(session, 3, 10);                            // only looked at
        // The session's own results page, after the last question, follows the answers.
        ((RecyclerView) session.findViewById(R.id.rv_session_navigator)).findViewHolderForAdapterPosition(4).itemView.performClick();
        TestSupport.waitFor(() -> sessionResults(session) != null
                && "4 of 4 questions viewed".equals(sessionResults(session).fragmentResultsOverviewText.getText().toString()));
        // Two of four questions answered right give 50%, and one wrong gives 25%.
        assertEquals("50% 25%", sessionResults(session).fragmentResultsTableCorrect.getText() + " " + sessionResults(session).fragmentResultsTableIncorrect.getText());
        // qa4 was only looked at, so openResults waits for the row that leaving the session stores
        // for it.
        ResultsActivity screen = openResults(controller, "qa4");
        FragmentResultsBinding view = view(screen);

        assertEquals("Anatomy: the heart", screen.getSupportActionBar().getTitle());
        assertEquals("4 of 4 questions viewed", view.fragmentResultsOverviewText.getText().toString());
        assertEquals(4, view.fragmentResultsProgressBar.getProgress());
        // 40 + 20 + 10 + 10 = 80 seconds, shown as 1.33 min, and 80 / 4 questions = 20 sec each.
        assertEquals("Time spent: 1.33 min, on average 20 sec per question", view.fragmentResultsTimeText.getText().toString());
        assertEquals("50% 0% 0% 25%", view.fragmentResultsTableCorrect.getText() + " " + view.fragmentResultsTableHelp.getText()
                + " " + view.fragmentResultsTableGivenUp.getText() + " " + view.fragmentResultsTableIncorrect.getText());
        // qa4 is the one question without an answer: 1 of 4 is 25%.
        assertEquals("25% not answered (1 question)", view.fragmentResultsSkippedText.getText().toString());
        // Each arc starts where the previous one ended plus 2 degrees: 270 + 178 + 2 = 450 and 450
        // + 88 + 2 = 540, and 178 + 88 + 88 plus three gaps of 2 make 360. Categories at 0% draw
        // no arc.
        assertEquals("[correct 270+178, incorrect 450+88, skipped 540+88]", drawn(view.fragmentResultsResultChart).toString());

        view.fragmentResultsOverviewButton.performClick();
        // FLAG_ACTIVITY_CLEAR_TOP makes the collections screen clear the activities above it in
        // the task instead of stacking a new copy.
        Intent overview = started(screen, i -> i.getComponent() != null && i.getComponent().getClassName().equals(CollectionsActivity.class.getName()));
        assertTrue((overview.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        view.fragmentResultsDetailsButton.performClick();
        Intent web = started(screen, i -> Intent.ACTION_VIEW.equals(i.getAction()));
        // The query is stripped before comparing because it carries the token, which is only
        // checked for being non-empty.
        assertEquals("http://127.0.0.1:8085/assess/" + COLLECTION, web.getData().buildUpon().clearQuery().build().toString());
        assertTrue(web.getData().getQueryParameter("token").length() > 0);
    }

    @Test
    public void rightAnswerAfterTheHintCountsAsWithHelp() {
        ActivityController<SessionActivity> controller = Robolectric.buildActivity(SessionActivity.class,
                TestSupport.downloadCollection(user, COLLECTION)).setup();
        SessionActivity session = controller.get();
        spend(session, 0, 30);
        // clickMenuItem fires the hint item on the activity directly. The stored used_hint_help
        // flag confirms the use was recorded before the answer is given.
        Shadows.shadowOf(session).clickMenuItem(R.id.action_toggle_hint);
        TestSupport.waitFor(() -> SessionScreen.result(COLLECTION, "qa1") != null && SessionScreen.result(COLLECTION, "qa1").getAsInteger("used_hint_help") == 1);
        answer(session, 0, "qa1-b");

        FragmentResultsBinding view = view(openResults(controller, "qa1"));
        // A right answer after the hint counts only under help, so 1 of 1 is 100% and correct
        // stays at 0%.
        assertEquals("0% 100% 0% 0%", view.fragmentResultsTableCorrect.getText() + " " + view.fragmentResultsTableHelp.getText()
                + " " + view.fragmentResultsTableGivenUp.getText() + " " + view.fragmentResultsTableIncorrect.getText());
        // One segment of 358 degrees plus the 2-degree gap fills the circle.
        assertEquals("[help 270+358]", drawn(view.fragmentResultsResultChart).toString());
    }

    /**
     * Opens the results from the session menu, as the session does, once the question's stored
     * result is there (leaving the session records the time of the question shown).
     */
    private static ResultsActivity openResults(ActivityController<SessionActivity> controller, String lastQuestionId) {
        // The sheet's root view carries its data binding, so getBinding gives typed access to the
        // analysis entry.
        BottomSheetSessionBinding menu = DataBindingUtil.getBinding(SessionScreen.sessionMenu(controller.get()));
        menu.tvAnalysis.performClick();
        // The session only records the results intent; started skips the no-access intents queued
        // before it.
        Intent results = started(controller.get(), i -> i.getComponent() != null && i.getComponent().getClassName().equals(ResultsActivity.class.getName()));
        // Pausing the session, as the covering results screen would, stores the time of the page
        // shown, which the wait below depends on.
        controller.pause();                               // the results screen covers the session
        TestSupport.waitFor(() -> SessionScreen.result(COLLECTION, lastQuestionId) != null);
        // Robolectric does not launch recorded intents, so the results screen is built from the
        // intent here.
        return Robolectric.buildActivity(ResultsActivity.class, results).setup().get();
    }

    /** The results page's views, once it shows the numbers. */
    private static FragmentResultsBinding view(ResultsActivity screen) {
        Fragment fragment = screen.getSupportFragmentManager().findFragmentById(R.id.activity_results_container);
        FragmentResultsBinding view = DataBindingUtil.getBinding(fragment.requireView());
        // The binding exists before the data is bound, and the overview text stays empty until the
        // numbers arrive.
        TestSupport.waitFor(() -> view.fragmentResultsOverviewText.length() > 0);
        return view;
    }

    /** The views of the session's results page, once it is shown. */
    private static FragmentResultsBinding sessionResults(SessionActivity session) {
        for (Fragment f : session.getSupportFragmentManager().getFragments()) {
            // Returns the session's own results page only once its view exists; null otherwise.
            if (f instanceof CollectionResultsFragment && f.getView() != null) return DataBindingUtil.getBinding(f.requireView());
        }
        return null;
    }

    /** Goes to the question page (by its navigator entry) and stays there for that many seconds. */
    private static void spend(SessionActivity session, int position, int seconds) {
        if (position > 0) {
            RecyclerView navigator = session.findViewById(R.id.rv_session_navigator);
            // findViewHolderForAdapterPosition returns null for an entry that is not laid out, so
            // this relies on the navigator showing all entries.
            navigator.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
        // Time counts only after the timer's start is set, so the clock moves on only once timing
        // returns true; moving it earlier would count fewer seconds.
        TestSupport.waitFor(() -> page(session, position) != null && timing(page(session, position)));
        // idleFor advances the paused main looper's clock by that many seconds and runs the tasks
        // due within that span.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void answer(SessionActivity session, int position, String answerId) {
        TestSupport.waitFor(() -> page(session, position) != null && SessionScreen.answer(session, answerId) != null);
        SessionScreen.answer(session, answerId).llAnswercontainer.performClick();
        // The question id is the part of the answer id before the first dash, so "qa3-a" gives
        // "qa3".
        String questionId = answerId.substring(0, answerId.indexOf('-'));
        TestSupport.waitFor(() -> SessionScreen.result(COLLECTION, questionId) != null && answerId.equals(SessionScreen.result(COLLECTION, questionId).getAsString("result_answer_id")));
    }

    /**
     * Waits for the next started activity that matches, passing over others (each question page's
     * refused access check asks for the no-access screen).
     */
    private static Intent started(Activity activity, Predicate<Intent> wanted) {
        // A one-element array lets the lambda hand back the matched intent, because captured
        // locals must be effectively final.
        Intent[] found = new Intent[1];
        TestSupport.waitFor(() -> {
            // Each poll drains the recorded intents until one matches. The skipped intents are
            // consumed and are gone for later calls.
            for (Intent i = Shadows.shadowOf(activity).getNextStartedActivity(); i != null; i = Shadows.shadowOf(activity).getNextStartedActivity()) {
                if (wanted.test(i)) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static QuestionFragment page(SessionActivity session, int position) {
        QuestionFragment page = SessionScreen.page(session);
        // Returns the shown page only when it sits at the wanted position, so a wait keeps polling
        // while the pager is still on another page.
        return page != null && page.requireArguments().getInt(QuestionFragment.POSITION) == position ? page : null;
    }

    /** Whether the page's question timer runs (it starts once the page's done check comes back). */
    private static boolean timing(QuestionFragment page) {
        try {
            // The helper's "timer" field and the timer's "startTime" long are read by reflection,
            // and a start above 0 means it runs. A missing field becomes an AssertionError, so the
            // test fails at this point.
            Field timerField = page.helper.getClass().getDeclaredField("timer");
            timerField.setAccessible(true);
            Object timer = timerField.get(page.helper);
            Field start = timer.getClass().getDeclaredField("startTime");
            start.setAccessible(true);
            return start.getLong(timer) > 0;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The chart's segments as it draws them: colour, start angle and sweep. */
    private static List<String> drawn(ResultChart chart) {
        List<String> arcs = new ArrayList<>();
        // The canvas subclass overrides only drawArc, so other drawing is ignored and arcs are
        // recorded in drawing order, rounded to whole degrees.
        chart.draw(new Canvas() {
            @Override
            public void drawArc(RectF oval, float start, float sweep, boolean useCenter, Paint paint) {
                arcs.add(colourName(chart, paint.getColor()) + " " + Math.round(start) + "+" + Math.round(sweep));
            }
        });
        return arcs;
    }

    private static String colourName(View view, int colour) {
        int[] ids = {R.color.color_result_correct, R.color.color_result_help, R.color.color_result_given_up,
                R.color.color_result_incorrect, R.color.color_result_skipped};
        String[] names = {"correct", "help", "given up", "incorrect", "skipped"};
        for (int i = 0; i < ids.length; i++) {
            // Each colour id is resolved through the view's resources and compared with the
            // paint's colour; an unknown colour is written as hex so a failing assertion shows it.
            if (view.getResources().getColor(ids[i]) == colour) return names[i];
        }
        return Integer.toHexString(colour);
    }
}
