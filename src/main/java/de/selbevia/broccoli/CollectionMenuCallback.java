/*
 * Actions a host screen performs for a collection, each identified by its collection id.
 */
package de.selbevia.broccoli;

public interface CollectionMenuCallback {

    void downloadCollection(String collectionId);

    void repeatCollection(String collectionId);

    void repeatWronglyAnsweredQuestionsForCollection(String collectionId);
}
