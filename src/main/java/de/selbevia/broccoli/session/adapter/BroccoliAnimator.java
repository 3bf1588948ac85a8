/*
 * Item animator that keeps RecyclerView's default add, remove and move animations but reports a
 * fixed 30 ms change duration.
 */
package de.selbevia.broccoli.session.adapter;

import androidx.recyclerview.widget.DefaultItemAnimator;

public class BroccoliAnimator extends DefaultItemAnimator {

    private static final String TAG = BroccoliAnimator.class.getSimpleName();

    private final long changeDuration;

    public BroccoliAnimator() {
        changeDuration = 30L;
    }

    @Override
    public long getChangeDuration() {
        return 30L;
    }
}
