package de.selbevia.broccoli.session;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

/** Steps of the session tests: the session screen on a downloaded collection, its views and its results. */
final class SessionScreen {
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

    /** The question page the pager shows. */
    static QuestionFragment page(SessionActivity activity) {
        int current = ((ViewPager) activity.findViewById(R.id.vp_session)).getCurrentItem();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof QuestionFragment && f.getArguments().getInt(QuestionFragment.POSITION) == current && f.getView() != null) {
                return (QuestionFragment) f;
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

    /** Clicks the shown view with that text; fails when there is none. */
    static void click(View root, String text) {
        TextView view = text(root, text);
        if (view == null) throw new AssertionError("no view shows \"" + text + "\"");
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

    /** The stored result of a question (null when there is no row). */
    static ContentValues result(String collectionId, String questionId) {
        try (Cursor c = TestSupport.app().getContentResolver().query(BroccoliProviderContract.QuestionResults.CONTENT_URI, null,
                "result_collection_id=? AND result_question_id=?", new String[]{collectionId, questionId}, null)) {
            if (c == null || !c.moveToFirst()) return null;
            ContentValues values = new ContentValues();
            DatabaseUtils.cursorRowToContentValues(c, values);
            return values;
        }
    }
}
