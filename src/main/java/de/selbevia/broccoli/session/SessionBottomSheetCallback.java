/*
 * Extends the question menu callback with the associative, auto-reveal and exam mode states and
 * change handlers.
 */
package de.selbevia.broccoli.session;

public interface SessionBottomSheetCallback extends QuestionMenuCallback {
    boolean isAssociativeModeEnabled();

    boolean isAutoRevealModeEnabled();

    void onAssociativeModeCheckedChanged(boolean newState);

    void onAutoRevealModeCheckedChanged(boolean newState);

    void onExamModeCheckedChanged(boolean newState);
}
