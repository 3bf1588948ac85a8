/*
 * Builds the Gson request body for creating a collection, wrapped under the key "configuration". A
 * request draws either from existing collections or from learning cards. Each source uses its own
 * body subclass and JSON key, and both share the title and filters fields. Each factory wraps
 * every id in a CollectionReference that serializes as {"id": ...}. For example,
 * createFromCollection("a", createFilter(false)) gives a configuration with source_collections
 * [{"id":"a"}] and filters {"answered_correctly":false}. None of the factories sets the title.
 */
package de.selbevia.broccoli.collections;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CreateCollectionRequest {
    @SerializedName("configuration")
    CreateRequestBody configuration;

    /**
     * The constructor is private, so requests are built only through the static factories.
     */
    private CreateCollectionRequest(CreateRequestBody configuration) {
        this.configuration = configuration;
    }

    public static CollectionCreationFilter createFilter(final boolean answeredCorrectly) {
        final CollectionCreationFilter filter = new CollectionCreationFilter();
        filter.answeredCorrectly = answeredCorrectly;
        return filter;
    }

    public static CreateCollectionRequest createFromCollection(String oldCollectionId, CollectionCreationFilter filter) {
        // A single id is wrapped in a one-element list and takes the same path as the list
        // variant.
        return createFromCollections(Collections.singletonList(oldCollectionId), filter);
    }

    public static CreateCollectionRequest createFromCollections(List<String> oldCollectionIds, CollectionCreationFilter filter) {
        CollectionSourceRequest request = new CollectionSourceRequest();
        // An empty id list gives an empty source array, and a null list throws
        // NullPointerException.
        List<CollectionReference> references = new ArrayList<>(oldCollectionIds.size());
        for (String oldCollectionId : oldCollectionIds) {
            references.add(new CollectionReference(oldCollectionId));
        }
        request.sourceCollections = references;
        request.filters = filter;
        return new CreateCollectionRequest(request);
    }

    public static CreateCollectionRequest createFromLearningCards(String cardId, CollectionCreationFilter filter) {
        return createFromLearningCards(Collections.singletonList(cardId), filter);
    }

    public static CreateCollectionRequest createFromLearningCards(List<String> cardIds, CollectionCreationFilter filter) {
        LearningCardSourceRequest request = new LearningCardSourceRequest();
        List<CollectionReference> references = new ArrayList<>(cardIds.size());
        for (String cardId : cardIds) {
            // Card ids reuse CollectionReference, so each one also serializes as {"id": cardId}.
            references.add(new CollectionReference(cardId));
        }
        request.sourceLearningCards = references;
        request.filters = filter;
        return new CreateCollectionRequest(request);
    }

    static class CollectionReference {
        @SerializedName("id")
        String collectionId;

        CollectionReference(String collectionId) {
            this.collectionId = collectionId;
        }
    }

    /**
     * The subclasses add the source list, and these two shared fields serialize next to it.
     */
    static abstract class CreateRequestBody {
        @SerializedName("title")
        String title;
        @SerializedName("filters")
        CollectionCreationFilter filters;
    }

    public static class CollectionCreationFilter {
        @SerializedName("answered_correctly")
        boolean answeredCorrectly = true;
    }

    static class CollectionSourceRequest extends CreateRequestBody {
        @SerializedName("source_collections")
        List<CollectionReference> sourceCollections;
    }

    static class LearningCardSourceRequest extends CreateRequestBody {
        @SerializedName("source_learning_cards")
        List<CollectionReference> sourceLearningCards;
    }
}
