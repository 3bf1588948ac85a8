/*
 * Sends taps on a TextView to onLinkClick with the URL of the touched URLSpan, or to onTextClick
 * when the tap lands on plain text.
 */
package de.selbevia.broccoli.utils;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public abstract class TextViewLinkHandler extends LinkMovementMethod {

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        boolean hasLinkBeenClicked = false;

        int action = event.getAction();

        // Only finger-up is handled here, and it is always consumed; every other action goes to
        // LinkMovementMethod.
        if (action == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts the touch point from view coordinates to layout coordinates by removing
            // padding and adding scroll, so the line and character lookups below find the touched
            // character.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);

            if (link.length != 0) {
                // If several spans cover the offset, only the first one is reported.
                onLinkClick(link[0].getURL());
                hasLinkBeenClicked = true;

            } else {
                onTextClick();
                hasLinkBeenClicked = true;
            }
        } else {
            hasLinkBeenClicked = super.onTouchEvent(widget, buffer, event);
        }

        return hasLinkBeenClicked;
    }

    /** Item has been clicked. Do stuff with it here! */
    public abstract void onLinkClick(String url);
    public abstract void onTextClick();
}
