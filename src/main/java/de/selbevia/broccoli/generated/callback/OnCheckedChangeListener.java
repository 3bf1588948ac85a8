/*
 * Adapts CompoundButton check changes to one shared Listener. It adds the sourceId fixed at
 * construction, so a single receiver can tell which widget fired, and passes on the button and its
 * new checked state unchanged.
 */
package de.selbevia.broccoli.generated.callback;

import android.widget.CompoundButton;

public final class OnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Receiver shared by every instance that reports to it.
     */
    final Listener mListener;

    /**
     * Caller-chosen identifier passed back on each change; it is never altered.
     */
    final int mSourceId;

    public OnCheckedChangeListener(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }

    @Override
    public void onCheckedChanged(CompoundButton callbackArg_0, boolean callbackArg_1) {
        this.mListener._internalCallbackOnCheckedChanged(this.mSourceId, callbackArg_0, callbackArg_1);
    }

    public interface Listener {
        void _internalCallbackOnCheckedChanged(
                int sourceId,
                CompoundButton callbackArg_0,
                boolean callbackArg_1);
    }
}
