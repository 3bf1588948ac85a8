/*
 * Declares the hook through which a CollectionResultsFragment receives its injected fields.
 */
package de.selbevia.broccoli.session.results;

public interface CollectionResultsFragment_GeneratedInjector {
	void injectCollectionResultsFragment(CollectionResultsFragment unsafeCreated);
}
