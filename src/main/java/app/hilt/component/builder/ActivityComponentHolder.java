package app.hilt.component.builder;

import app.hilt.component.ActivityComponent;

/**
 * Gives access to an {@link ActivityComponent}.
 */
public interface ActivityComponentHolder {
    /**
     * Gives the ActivityComponent held by this holder.
     */
    ActivityComponent getComponent();
}
