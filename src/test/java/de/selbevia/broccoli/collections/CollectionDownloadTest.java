/*
 * Covers what happens once access to a collection is granted, and the offline prefetch that
 * follows a download. The first test lays out the collections list, calls the row's download
 * helper directly, and waits among the started screens for the session. It then checks the stored
 * questions and answers and the cached images. The second test downloads two collections and waits
 * for their lab-values pages and images to land on disk. The third test checks that a question
 * absent from a newer server response is removed. Shared helpers count provider rows and look for
 * image bodies in the HTTP cache.
 */
package de.selbevia.broccoli.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import de.selbevia.auth.model.UserInfo;
import de.selbevia.broccoli.CollectionsActivity;
import de.selbevia.broccoli.R;
import de.selbevia.broccoli.TestSupport;
import de.selbevia.broccoli.contentprovider.BroccoliProviderContract;
import de.selbevia.broccoli.dagger.ApplicationModule;
import de.selbevia.broccoli.db.IDatabaseHelper;
import de.selbevia.broccoli.net.util.IApiHelper;
import de.selbevia.broccoli.session.Collection;
import de.selbevia.broccoli.session.SessionActivity;
import de.selbevia.broccoli.testing.AppTestRunner;
import okhttp3.Cache;
import okhttp3.HttpUrl;
import stubs.backend.BackendServer;
import de.selbevia.broccoli.SignedInTest;

/**
 * The download behind the permission check (which the stand-in always refuses, so these tests start at the
 * code that runs once access is granted) and the prefetch of a downloaded collection's
 * images and lab-values pages.
 */
@RunWith(AppTestRunner.class)
public class CollectionDownloadTest extends SignedInTest {

    @Test
    public void aGrantedCollectionIsDownloadedThroughTheSyncAndItsSessionOpens() throws Exception {
        CollectionsActivity collections = Robolectric.buildActivity(CollectionsActivity.class).setup().get();
        RecyclerView list = collections.findViewById(R.id.rv_collections);
        // The adapter is attached and filled asynchronously, so this waits until all three of the
        // user's collections are listed.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // RecyclerView creates view holders only during layout, so without an explicit measure and
        // layout findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        CollectionsAdapter.CollectionViewHolder row = (CollectionsAdapter.CollectionViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("anatomy-heart", row.binding.getCollectionItem().getCollectionId());
        // No question rows exist before the download, so every count checked later comes from this
        // download alone.
        assertEquals(0, count(BroccoliProviderContract.Questions.CONTENT_URI, null));

        // what the row's tap runs once the question permission is granted
        CollectionListFragment fragment = (CollectionListFragment) collections.getSupportFragmentManager().findFragmentByTag("collection_list_fragment");
        // Calling the helper directly skips the permission check that the row's tap would run
        // first.
        fragment.collectionDownloadHelper.triggerCollectionDownload(row.itemView.getContext(), row.binding.getCollectionItem());

        // A one-element array lets the lambda below hand its result out, since a lambda cannot
        // assign a local variable.
        Intent[] started = new Intent[1];
        TestSupport.waitFor(() -> {
            // Drains every started intent on each poll, because other screens may be started
            // before the session; the loop stops at the first SessionActivity.
            for (Intent i; started[0] == null && (i = shadowOf(collections).getNextStartedActivity()) != null; ) {
                if (i.getComponent().getClassName().equals(SessionActivity.class.getName())) started[0] = i;
            }
            return started[0] != null;
        });
        Intent session = started[0];
        assertEquals("anatomy-heart", session.getStringExtra("collection_id"));
        assertEquals(4, session.getIntExtra("number_of_questions", -1));

        // Four question links for the collection match the number of questions the session was
        // started with.
        assertEquals(4, count(BroccoliProviderContract.RelationsCollectionQuestions.CONTENT_URI, "anatomy-heart"));
        try (Cursor answers = collections.getContentResolver().query(BroccoliProviderContract.Answers.CONTENT_URI,
                null, "answer_question_id=?", new String[]{"qa1"}, null)) {
            assertEquals(4, answers.getCount());
        }
        // Reads every image URL the download stored, so that the check below covers all of them
        // and not only the ECG.
        List<String> images = imageUrls();
        assertTrue(images.contains("http://127.0.0.1:8085/files/images/ecg.png"));
        // The helper reports completion only after Picasso's batched results reach the main
        // thread, so the clock must keep moving while waiting.
        waitWithTimePassing(() -> fragment.collectionDownloadHelper.isPictureDownloadForCollectionComplete("anatomy-heart"));
        for (String image : images) assertTrue(image, cached(image));

        SessionActivity screen = Robolectric.buildActivity(SessionActivity.class, session).setup().get();
        assertEquals("Anatomy: the heart", screen.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void imagesAndLabValuesPagesArePrefetchedForOfflineUse() throws Exception {
        // Lab-values pages are written as files into this directory under the app's files dir.
        File pages = new File(TestSupport.app().getFilesDir(), "lab-values");
        // each inserted collection fetches one missing lab-values page: the blood collection names two
        TestSupport.downloadCollection(user, "physiology-blood");
        // File.list returns null while the directory does not exist yet, so the null check must
        // come before reading the length.
        TestSupport.waitFor(() -> pages.list() != null && pages.list().length == 1);
        TestSupport.downloadCollection(user, "anatomy-heart");
        // The heart collection adds one more missing page, bringing the total to two.
        TestSupport.waitFor(() -> pages.list().length == 2);
        // The files may exist before their contents are complete, so this waits on each page's
        // title; page returns an empty string on a read error, which keeps the wait going.
        TestSupport.waitFor(() -> page(pages, "blood-count").contains("<title>Blood count</title>")
                && page(pages, "electrolytes").contains("<title>Electrolytes</title>"));

        // the images (the heart collection's ECG, thumbnail and original, among them) are in the image cache
        List<String> images = imageUrls();
        assertTrue(images.contains("http://127.0.0.1:8085/files/images/ecg.png"));
        TestSupport.waitFor(() -> images.stream().allMatch(CollectionDownloadTest::cached));
        // Builds the production database helper outside the screens, to ask the same completion
        // question the download helper answers in the first test.
        IDatabaseHelper db = ApplicationModule.provideProductionDatabaseHelper(TestSupport.app(), ApplicationModule.provideApiHelper(TestSupport.app()));
        waitWithTimePassing(() -> db.isPictureDownloadForCollectionComplete("anatomy-heart"));
    }

    @Test
    public void aQuestionTheServerReplacedLeavesTheSession() {
        TestSupport.downloadCollection(user, "anatomy-heart");
        // the next response lists as many questions as before, with qa4 replaced by qa5
        Collection response = new Collection();
        response.setId("anatomy-heart");
        List<Collection.Question> questions = new ArrayList<>();
        for (String id : new String[]{"qa1", "qa2", "qa3", "qa5"}) {
            Collection.Question question = new Collection.Question();
            question.setId(id);
            questions.add(question);
        }
        response.setQuestions(questions);
        IApiHelper apiHelper = ApplicationModule.provideApiHelper(TestSupport.app());
        apiHelper.deleteQuestionsMissingFromResponse(response);
        List<String> left = apiHelper.getQuestionsInDatabase("anatomy-heart");
        assertEquals(3, left.size());
        assertFalse(left.contains("qa4"));
    }

    /**
     * Picasso hands its results to the main thread in batches, after a delay on its dispatcher's
     * looper; that delay runs on Robolectric's clock, so the clock is moved on while waiting.
     */
    private static void waitWithTimePassing(BooleanSupplier condition) {
        // Each poll moves the main looper's clock on by 50 ms and runs what is due, then checks
        // the condition.
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    private static String page(File dir, String name) {
        try {
            // The stored file name carries the .html extension twice, so the helper appends
            // ".html.html" to the page name.
            return new String(Files.readAllBytes(new File(dir, name + ".html.html").toPath()), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            // A missing or unreadable page reads as empty, which contains no title, so callers
            // keep polling instead of failing.
            return "";
        }
    }

    /** Whether the response body of the url is in the HTTP cache of the app's Picasso (picasso-cache in cacheDir). */
    private static boolean cached(String url) {
        // OkHttp's disk cache keeps each entry as files named by Cache.key; the ".1" file holds
        // the response body. A missing file has length 0, so only a written, non-empty body counts
        // as cached.
        return new File(new File(TestSupport.app().getCacheDir(), "picasso-cache"), Cache.key(HttpUrl.get(url)) + ".1").length() > 0;
    }

    private static List<String> imageUrls() {
        List<String> urls = new ArrayList<>();
        // Each image_data_source row holds one image URL, so the list has one entry per stored
        // image row.
        try (Cursor c = TestSupport.app().getContentResolver().query(BroccoliProviderContract.ImageData.CONTENT_URI,
                new String[]{"image_data_source"}, null, null, null)) {
            while (c.moveToNext()) urls.add(c.getString(0));
        }
        return urls;
    }

    /**
     * With a null collectionId every row of the URI is counted. Otherwise the selection names
     * collection_question.collection_id, which only fits URIs whose query includes that table.
     */
    private static int count(Uri uri, String collectionId) {
        try (Cursor c = TestSupport.app().getContentResolver().query(uri, null,
                collectionId == null ? null : "collection_question.collection_id=?",
                collectionId == null ? null : new String[]{collectionId}, null)) {
            return c.getCount();
        }
    }
}
