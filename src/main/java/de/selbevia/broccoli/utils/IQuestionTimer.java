package de.selbevia.broccoli.utils;

/**
 * Interface to be implemented by timers.
 */

public interface IQuestionTimer {
    void start();
    /**
     * Returns the elapsed time; QuestionTimer reports whole seconds, and 0 when it was not
     * started.
     */
    int stop();
}
