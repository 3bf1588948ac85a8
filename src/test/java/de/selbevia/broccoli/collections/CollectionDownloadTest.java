package de.selbevia.broccoli.collections;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.File;

import de.selbevia.auth.model.UserInfo;
import de.selbevia.broccoli.BroccoliApplication;
import de.selbevia.broccoli.CollectionsActivity;
import de.selbevia.broccoli.R;
import de.selbevia.broccoli.TestSupport;
import de.selbevia.broccoli.contentprovider.BroccoliProviderContract;
import de.selbevia.broccoli.session.SessionActivity;
import de.selbevia.broccoli.testing.AppTestRunner;
import okhttp3.Cache;
import okhttp3.HttpUrl;
import stubs.backend.BackendServer;

@RunWith(AppTestRunner.class)
public class CollectionDownloadTest {

    private BackendServer backend;
    private UserInfo user;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
        user = TestSupport.signIn(backend, "erika@example.com", "secret-123");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void probe() {
        CollectionsActivity collections = Robolectric.buildActivity(CollectionsActivity.class).setup().get();
        RecyclerView list = collections.findViewById(R.id.rv_collections);
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        CollectionItem item = null;
        View row = null;
        for (int i = 0; i < 3; i++) {
            CollectionsAdapter.CollectionViewHolder vh = (CollectionsAdapter.CollectionViewHolder) list.findViewHolderForAdapterPosition(i);
            System.out.println("ROW " + i + " " + vh.binding.getCollectionItem().getCollectionId() + " " + vh.binding.itemCollectionTitle.getText());
            if (vh.binding.getCollectionItem().getCollectionId().equals("anatomy-heart")) {
                item = vh.binding.getCollectionItem();
                row = vh.itemView;
            }
        }
        CollectionListFragment fragment = (CollectionListFragment) collections.getSupportFragmentManager().findFragmentByTag("collection_list_fragment");
        fragment.collectionDownloadHelper.triggerCollectionDownload(row.getContext(), item);
        TestSupport.waitFor(() -> shadowOf(collections).peekNextStartedActivity() != null);
        Intent next = shadowOf(collections).getNextStartedActivity();
        System.out.println("NEXT " + next + " " + next.getExtras());
        BroccoliApplication app = TestSupport.app();
        try (Cursor c = app.getContentResolver().query(BroccoliProviderContract.RelationsCollectionQuestions.CONTENT_URI, null, "collection_question.collection_id=?", new String[]{"anatomy-heart"}, null)) {
            System.out.println("CQ " + c.getCount());
        }
        try (Cursor c = app.getContentResolver().query(BroccoliProviderContract.Answers.CONTENT_URI, null, "answer_question_id=?", new String[]{"qa1"}, null)) {
            System.out.println("ANS " + c.getCount());
        }
        try (Cursor c = app.getContentResolver().query(BroccoliProviderContract.ImageData.CONTENT_URI, new String[]{"image_data_source"}, null, null, null)) {
            while (c.moveToNext()) {
                String url = c.getString(0);
                System.out.println("IMG " + url + " " + new File(app.getFilesDir(), Cache.key(HttpUrl.get(url)) + ".1").exists());
            }
        }
        TestSupport.waitFor(() -> fragment.collectionDownloadHelper.isPictureDownloadForCollectionComplete("anatomy-heart"));
        try (Cursor c = app.getContentResolver().query(BroccoliProviderContract.ImageData.CONTENT_URI, new String[]{"image_data_source"}, null, null, null)) {
            while (c.moveToNext()) {
                String url = c.getString(0);
                System.out.println("IMG2 " + url + " " + new File(app.getFilesDir(), Cache.key(HttpUrl.get(url)) + ".1").exists());
            }
        }
        System.out.println("FILES " + java.util.Arrays.toString(app.getFilesDir().list()));
        File lab = new File(app.getFilesDir(), "lab-values");
        System.out.println("LAB " + java.util.Arrays.toString(lab.list()));
        SessionActivity session = Robolectric.buildActivity(SessionActivity.class, next).setup().get();
        for (int i = 0; i < 20; i++) { shadowOf(Looper.getMainLooper()).idle(); }
        System.out.println("SESSION title " + session.getSupportActionBar().getTitle() + " " + session.getTitle());
    }
}
