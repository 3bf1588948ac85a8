// Stands in for the data binding adapters library (androidx.databinding:databinding-adapters), which no registry serves here.
package androidx.databinding.adapters;

import android.graphics.drawable.ColorDrawable;

/** Conversions that bindings apply to expression values before handing them to a setter. */
public class Converters {

    private Converters() {
    }

    /** An int colour where a Drawable is wanted, for example a background colour. */
    public static ColorDrawable convertColorToDrawable(int color) {
        return new ColorDrawable(color);
    }
}
