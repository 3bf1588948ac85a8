package de.selbevia.broccoli.session.results;

/**
 * Injects the dependencies of ResultsActivity
 */
public interface ResultsActivity_GeneratedInjector {
    /**
     * The generated component is cast to this type by ResultsActivityBase before injecting.
     */
    void injectResultsActivity(ResultsActivity resultsActivity);
}
