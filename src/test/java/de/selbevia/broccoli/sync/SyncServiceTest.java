package de.selbevia.broccoli.sync;

import android.content.Intent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import de.selbevia.broccoli.CollectionsActivity;
import de.selbevia.broccoli.R;
import de.selbevia.broccoli.TestSupport;
import de.selbevia.broccoli.collections.CollectionItem;
import de.selbevia.broccoli.collections.CollectionListFragment;
import de.selbevia.broccoli.databinding.ItemCollectionBinding;
import de.selbevia.broccoli.databinding.ItemAnswerBinding;
import de.selbevia.broccoli.session.SessionActivity;
import de.selbevia.broccoli.testing.AppTestRunner;
import stubs.backend.BackendServer;

@RunWith(AppTestRunner.class)
public class SyncServiceTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    static java.util.List<ItemAnswerBinding> answerRows(SessionActivity sa) {
        java.util.List<ItemAnswerBinding> out = new java.util.ArrayList<>();
        for (androidx.fragment.app.Fragment f : sa.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof de.selbevia.broccoli.session.QuestionFragment) || f.getView() == null || f.getArguments().getInt("position", -1) != 0) continue;
            RecyclerView rv = f.getView().findViewById(R.id.rv_fragment_question);
            for (int i = 0; i < rv.getChildCount(); i++) {
                Object b = DataBindingUtil.getBinding(rv.getChildAt(i));
                if (b instanceof ItemAnswerBinding) out.add((ItemAnswerBinding) b);
            }
        }
        return out;
    }

    @Test
    public void explore() {
        TestSupport.signIn(backend, "erika@example.com", "secret-123");
        ActivityController<CollectionsActivity> c = Robolectric.buildActivity(CollectionsActivity.class).setup();
        CollectionsActivity activity = c.get();
        RecyclerView list = activity.findViewById(R.id.rv_collections);
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        CollectionItem item = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            ItemCollectionBinding b = DataBindingUtil.getBinding(list.getChildAt(i));
            System.out.println("ROW " + b.getCollectionItem().getCollectionId() + " " + b.getCollectionItem().getCollectionSubTitle(activity));
            if (b.getCollectionItem().getCollectionId().equals("anatomy-heart")) item = b.getCollectionItem();
        }
        CollectionListFragment fragment = (CollectionListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        fragment.collectionDownloadHelper.triggerCollectionDownload(activity, item);
        TestSupport.waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent session = Shadows.shadowOf(activity).getNextStartedActivity();
        System.out.println("SESSION " + session + " " + session.getExtras());
        ActivityController<SessionActivity> sc = Robolectric.buildActivity(SessionActivity.class, session).setup();
        SessionActivity sa = sc.get();
        TestSupport.waitFor(() -> answerRows(sa).size() == 4);
        for (ItemAnswerBinding b : answerRows(sa)) System.out.println("ANS " + b.getItem().getAnswerId() + " " + b.getItem().getAnswerText());
        ItemAnswerBinding pick = null;
        for (ItemAnswerBinding b : answerRows(sa)) if (b.getItem().getAnswerId().equals("qa1-b")) pick = b;
        pick.llAnswercontainer.performClick();
        TestSupport.waitFor(() -> { android.database.Cursor k = sa.getContentResolver().query(de.selbevia.broccoli.contentprovider.BroccoliProviderContract.QuestionResults.CONTENT_URI, null, null, null, null); int n = k.getCount(); k.close(); return n > 0; });
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("STARTED " + Shadows.shadowOf(sa).peekNextStartedActivity());
        android.database.Cursor cur = sa.getContentResolver().query(de.selbevia.broccoli.contentprovider.BroccoliProviderContract.QuestionResults.CONTENT_URI, null, null, null, null);
        while (cur.moveToNext()) { StringBuilder sb = new StringBuilder("RES "); for (int i = 0; i < cur.getColumnCount(); i++) sb.append(cur.getColumnName(i)).append('=').append(cur.getString(i)).append(' '); System.out.println(sb); }
        cur.close();
        for (ItemAnswerBinding b : answerRows(sa)) System.out.println("ANS2 " + b.getItem().getAnswerId() + " feedbackVisible=" + b.tvFeedback.isShown() + " expand=" + b.rlExpandableContent.getVisibility());
        ItemAnswerBinding fb = null;
        for (ItemAnswerBinding b : answerRows(sa)) if (b.getItem().getAnswerId().equals("qa1-b")) fb = b;
        fb.tvFeedback.performClick();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("DIALOG " + org.robolectric.shadows.ShadowDialog.getLatestDialog());
        for (androidx.fragment.app.Fragment f : sa.getSupportFragmentManager().getFragments()) System.out.println("FRAG " + f);
    }
}
