/*
 * Opens the heart collection's session, moves to the question page at index 4, and follows both
 * ways into ImageActivity. Before the question is answered, the carousel image opens and its info
 * action gives only a toast. After the answer, the explanation's image opens and its info action
 * shows the caption in a web view. open waits until the ImageFragment's image holds a bitmap, so
 * each screen is checked only after its image has loaded from the backend; pageView finds that
 * fragment's view.
 */
package de.selbevia.broccoli.session;

import static de.selbevia.broccoli.TestSupport.waitFor;
import static de.selbevia.broccoli.session.SessionScreen.answerRow;
import static de.selbevia.broccoli.TestSupport.first;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import de.selbevia.broccoli.R;
import de.selbevia.broccoli.testing.AppTestRunner;
import de.selbevia.broccoli.SignedInTest;

/** A question's image and an explanation's image full screen. */
@RunWith(AppTestRunner.class)
public class ImageViewerTest extends SignedInTest {
    @Test
    public void questionAndExplanationImagesOpenFullScreen() {
        SessionActivity session = SessionScreen.open(user, "anatomy-heart").get();
        QuestionFragment ecg = SessionScreen.goTo(session, 4);

        // The question's image from the carousel; its description waits until the question is answered.
        waitFor(() -> ecg.getView().findViewById(R.id.iv_item_gallery) != null);
        ecg.getView().findViewById(R.id.iv_item_gallery).performClick();
        ImageActivity image = open(SessionScreen.started(session, ImageActivity.class));
        assertEquals("Image", ((TextView) image.findViewById(R.id.tv_toolbar_title)).getText().toString());
        SessionScreen.menu(image.findViewById(R.id.tb_image), R.id.action_show_image_info);
        // The toast is awaited instead of read at once, because it may be shown after the menu
        // call returns.
        waitFor(() -> "Answer the question to see the image description.".equals(ShadowToast.getTextOfLatestToast()));

        // Answered, the explanation's image opens full screen too, now with its description.
        answerRow(ecg, "Sinoatrial node").performClick();
        waitFor(() -> SessionScreen.onPage(ecg, "A P wave before every QRS complex means sinus rhythm.") != null);
        // The explanation text's parent also holds its image, so the first ImageView is searched
        // under that parent.
        View explanation = (View) SessionScreen.onPage(ecg, "A P wave before every QRS complex means sinus rhythm.").getParent();
        waitFor(() -> first(explanation, ImageView.class).getVisibility() == View.VISIBLE);
        first(explanation, ImageView.class).performClick();
        Intent opened = SessionScreen.started(session, ImageActivity.class);
        // The resource id extra names the explanation's image, "qa4-a", not the question's own
        // image.
        assertEquals("qa4-a", opened.getStringExtra("image_resource_id"));
        ImageActivity explanationImage = open(opened);
        SessionScreen.menu(explanationImage.findViewById(R.id.tb_image), R.id.action_show_image_info);
        WebView caption = first(pageView(explanationImage), WebView.class);
        // Both the caption's visibility and its loaded HTML are awaited before the text is
        // checked.
        waitFor(() -> caption.getVisibility() == View.VISIBLE && Shadows.shadowOf(caption).getLastLoadDataWithBaseURL() != null);
        assertTrue(Shadows.shadowOf(caption).getLastLoadDataWithBaseURL().data.contains("Sinus rhythm<br /><br />Every QRS complex follows a P wave"));
    }

    /** Starts the image screen with the intent and waits until its image is loaded from the backend. */
    private static ImageActivity open(Intent intent) {
        ImageActivity image = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
        waitFor(() -> pageView(image) != null && first(pageView(image), ImageView.class).getDrawable() instanceof BitmapDrawable);
        return image;
    }

    /**
     * Returns the view of the first ImageFragment that has created one, and null before that,
     * which open's wait allows for.
     */
    private static View pageView(ImageActivity image) {
        for (Fragment f : image.getSupportFragmentManager().getFragments()) {
            if (f instanceof ImageFragment && f.getView() != null) return f.getView();
        }
        return null;
    }
}
