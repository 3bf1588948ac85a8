/*
 * Checks the text size screen reached from the settings row: the slider's range and start value,
 * how the sample's size follows it, and that the chosen modifier is stored and applied again. It
 * reuses the sign-in, settings and click helpers from SettingsTest. It then builds
 * TextSizeActivity itself from the intent the click queued, since Robolectric only records started
 * activities.
 */
package de.selbevia.broccoli.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import de.selbevia.broccoli.CollectionsActivity;
import de.selbevia.broccoli.R;
import de.selbevia.broccoli.TestSupport;
import de.selbevia.broccoli.databinding.ActivityTextSizeBinding;
import de.selbevia.broccoli.testing.AppTestRunner;
import stubs.backend.BackendServer;
import de.selbevia.broccoli.BackendTest;

@RunWith(AppTestRunner.class)
public class TextSizeTest extends BackendTest {

    private static ActivityTextSizeBinding binding(TextSizeActivity activity) {
        // The content frame's first child is the layout root inflated with data binding, so
        // getBinding returns its ActivityTextSizeBinding.
        return DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    /** The slider changes the sample's size; the modifier is kept when the screen closes. */
    @Test
    public void textSizeChangesAndPersists() {
        CollectionsActivity collections = SettingsTest.startSignedIn(backend);
        SettingsActivity settings = SettingsTest.openSettings(collections);
        SettingsTest.click(settings, SettingsTest.TEXT_SIZE);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(TextSizeActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<TextSizeActivity> screen = Robolectric.buildActivity(TextSizeActivity.class, intent).setup();
        SeekBar slider = binding(screen.get()).textSizeSlider;
        // The sample is the root's second child, so this index depends on the layout's child
        // order.
        TextView sample = (TextView) ((ViewGroup) binding(screen.get()).getRoot()).getChildAt(1);
        float base = screen.get().getResources().getDimension(R.dimen.base_line_text_size);
        assertEquals(80, slider.getMax());
        // At progress 30 the sample shows the unscaled base size, which the next assertion checks.
        assertEquals(30, slider.getProgress());
        assertEquals(base, sample.getTextSize(), 0.01f);

        // the user drags the slider to 60 (modifier 1.3)
        slider.setProgress(60);
        // setProgress alone does not report a user change. The shadow's listener is called
        // directly with fromUser true, as a drag would call it.
        shadowOf(slider).getOnSeekBarChangeListener().onProgressChanged(slider, 60, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(base * 1.3f, sample.getTextSize(), 0.01f);
        // The modifier is read only after the screen is destroyed, and with a default of 0, so a
        // missing key fails.
        screen.pause().stop().destroy();
        assertEquals(1.3f, settings.getSharedPreferences("shared_prefs", Context.MODE_PRIVATE)
                .getFloat("text_size_modifier", 0f), 0.0001f);

        // A fresh instance from the same intent must apply the stored 1.3 again.
        ActivityController<TextSizeActivity> again = Robolectric.buildActivity(TextSizeActivity.class, intent).setup();
        TextView sampleAgain = (TextView) ((ViewGroup) binding(again.get()).getRoot()).getChildAt(1);
        assertEquals(base * 1.3f, sampleAgain.getTextSize(), 0.01f);
    }
}
