package de.selbevia.broccoli.session;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import de.selbevia.auth.model.UserInfo;
import de.selbevia.broccoli.R;
import de.selbevia.broccoli.TestSupport;
import de.selbevia.broccoli.contentprovider.BroccoliProviderContract;
import de.selbevia.broccoli.databinding.ItemAnswerBinding;

/** Steps of the session tests: the session screen on a downloaded collection, its views and its results. */
public final class SessionScreen {
    private SessionScreen() {
    }

    /** Downloads the collection, starts the session screen with the app's intent and waits for the first question. */
    static ActivityController<SessionActivity> open(UserInfo user, String collectionId) {
        Intent intent = TestSupport.downloadCollection(user, collectionId);
        ActivityController<SessionActivity> controller = Robolectric.buildActivity(SessionActivity.class, intent).setup();
        SessionActivity activity = controller.get();
        TestSupport.waitFor(() -> page(activity) != null && text(page(activity).getView(), "A") != null);
        return controller;
    }

    /** The last activity of that class the screen started since the last call (null if none). */
    static Intent started(android.app.Activity screen, Class<?> type) {
        Intent found = null;
        for (Intent next; (next = Shadows.shadowOf(screen).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) found = next;
        }
        return found;
    }

    /** The question page the pager shows. */
    public static QuestionFragment page(SessionActivity activity) {
        int current = ((ViewPager) activity.findViewById(R.id.vp_session)).getCurrentItem();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof QuestionFragment && f.getArguments().getInt(QuestionFragment.POSITION) == current && f.getView() != null) {
                return (QuestionFragment) f;
            }
        }
        return null;
    }

    /** Picks a menu item of the session's toolbar once the screen shows it (as an icon or in the overflow). */
    static void menu(android.app.Activity activity, int itemId) {
        menu(activity.findViewById(R.id.tb_session), itemId);
    }

    /** Picks a menu item of the toolbar once it shows it. */
    static void menu(View toolbar, int itemId) {
        android.view.Menu menu = ((androidx.appcompat.widget.Toolbar) toolbar).getMenu();
        TestSupport.waitFor(() -> menu.findItem(itemId) != null && menu.findItem(itemId).isVisible());
        menu.performIdentifierAction(itemId, 0);
    }

    /** A finger down and up at the point of the view (for text whose movement method handles touches). */
    static void tap(View view, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Opens the session menu (the bottom sheet) and returns its view. */
    public static View sessionMenu(SessionActivity session) {
        if (session.getSupportFragmentManager().findFragmentByTag("session_menu") == null) {
            session.findViewById(R.id.ib_session_menu).performClick();
        }
        TestSupport.waitFor(() -> session.getSupportFragmentManager().findFragmentByTag("session_menu") != null
                && session.getSupportFragmentManager().findFragmentByTag("session_menu").getView() != null);
        return session.getSupportFragmentManager().findFragmentByTag("session_menu").getView();
    }

    /** Shows the question page of that number (from 1), picked in the navigator. */
    static QuestionFragment goTo(SessionActivity session, int number) {
        click(session.findViewById(R.id.rv_session_navigator), String.valueOf(number));
        TestSupport.waitFor(() -> page(session) != null && page(session).getArguments().getInt(QuestionFragment.POSITION) == number - 1
                && text(page(session).getView(), "A") != null);
        return page(session);
    }

    /** Taps the toolbar's navigation (up / close) button. */
    static void navigate(View toolbarView) {
        androidx.appcompat.widget.Toolbar toolbar = (androidx.appcompat.widget.Toolbar) toolbarView;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof android.widget.ImageButton
                    && ((android.widget.ImageButton) child).getDrawable() == toolbar.getNavigationIcon()) {
                child.performClick();
                return;
            }
        }
        throw new AssertionError("no navigation button");
    }

    /** The first shown text view under root whose text starts with the given words (null if none). */
    static TextView starting(View root, String start) {
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(start) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = starting(group.getChildAt(i), start);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first shown view under root whose text is exactly the given one (null if none). */
    static TextView text(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = text(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the shown text: the click goes to it or to its nearest clickable parent, as a touch does. */
    static void click(View root, String text) {
        View view = text(root, text);
        if (view == null) throw new AssertionError("no view shows \"" + text + "\"");
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
    }

    /** The clickable row of an answer (the answer text's parent), scrolled into view. */
    static View answerRow(QuestionFragment page, String answer) {
        return (View) onPage(page, answer).getParent();
    }

    /** The view of the page's list that shows the text, scrolling the list down to it (null if none). */
    static TextView onPage(QuestionFragment page, String text) {
        RecyclerView list = page.getView().findViewById(R.id.rv_fragment_question);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView found = text(list, text);
            if (found != null) return found;
            list.scrollToPosition(i);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        return text(list, text);
    }

    /** The shown row of an answer on the question page the pager shows (null while it is not shown). */
    public static ItemAnswerBinding answer(SessionActivity session, String answerId) {
        QuestionFragment page = page(session);
        if (page == null) return null;
        RecyclerView list = page.requireView().findViewById(R.id.rv_fragment_question);
        for (int i = 0; i < list.getChildCount(); i++) {
            Object row = DataBindingUtil.getBinding(list.getChildAt(i));
            if (row instanceof ItemAnswerBinding && answerId.equals(((ItemAnswerBinding) row).getItem().getAnswerId())) {
                return (ItemAnswerBinding) row;
            }
        }
        return null;
    }

    /** Feedback stored and not yet sent. */
    public static int storedFeedback() {
        try (Cursor c = TestSupport.app().getContentResolver().query(BroccoliProviderContract.Feedback.CONTENT_URI, null, null, null, null)) {
            return c.getCount();
        }
    }

    /** The stored result of a question (null when there is no row). */
    public static ContentValues result(String collectionId, String questionId) {
        try (Cursor c = TestSupport.app().getContentResolver().query(BroccoliProviderContract.QuestionResults.CONTENT_URI, null,
                "result_collection_id=? AND result_question_id=?", new String[]{collectionId, questionId}, null)) {
            if (c == null || !c.moveToFirst()) return null;
            ContentValues values = new ContentValues();
            DatabaseUtils.cursorRowToContentValues(c, values);
            return values;
        }
    }
}
