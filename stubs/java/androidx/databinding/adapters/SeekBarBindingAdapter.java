// Stands in for the data binding adapters library (androidx.databinding:databinding-adapters), which no registry serves here.
package androidx.databinding.adapters;

import android.widget.SeekBar;

/** Binding adapter for a SeekBar's progress. */
public class SeekBarBindingAdapter {

    private SeekBarBindingAdapter() {
    }

    /** Sets the progress only when it differs, so a rebind fires no progress change. */
    public static void setProgress(SeekBar view, int progress) {
        if (view.getProgress() != progress) {
            view.setProgress(progress);
        }
    }
}
