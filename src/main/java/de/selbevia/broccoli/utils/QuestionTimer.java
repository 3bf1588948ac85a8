package de.selbevia.broccoli.utils;

import android.os.SystemClock;

/**
 * Timer to measure time spent in real clock time.
 * Timer is implemented by using SystemClock.elapsedRealtime.
 */

public class QuestionTimer implements IQuestionTimer {
    private static final String TAG = QuestionTimer.class.getSimpleName();
    private long startTime;

    @Override
    public void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    @Override
    public int stop() {
        int secondsSpent = 0;
        // A startTime of 0 means not running, so stop() without start() returns 0.
        if (startTime > 0) {
            long endTime = SystemClock.elapsedRealtime();
            // Truncates to whole seconds: 2999 ms counts as 2.
            secondsSpent = (int) ((endTime - startTime) / 1000);
        }
        startTime = 0;
        return secondsSpent;
    }
}
