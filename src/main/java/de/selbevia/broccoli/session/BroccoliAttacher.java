package de.selbevia.broccoli.session;

import android.widget.ImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * {@link PhotoViewAttacher} that prints and swallows exceptions thrown during
 * {@link #onGlobalLayout()}.
 */
public class BroccoliAttacher extends PhotoViewAttacher {
    public BroccoliAttacher(ImageView imageView) {
        super(imageView);
    }

    public BroccoliAttacher(ImageView imageView, boolean b) {
        super(imageView, b);
    }

    /**
     * Only Exception subclasses are caught; Errors still propagate. A caught failure is printed
     * and ends this layout callback.
     */
    @Override
    public void onGlobalLayout() {
        try {
            super.onGlobalLayout();
            // SUPPRESS CHECKSTYLE:OFF
        } catch (Exception e) {
            e.printStackTrace();
            // SUPPRESS CHECKSTYLE:ON
        }
    }
}
