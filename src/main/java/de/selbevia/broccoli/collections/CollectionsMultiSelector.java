/*
 * Maps collection ids to their CollectionUIState and keeps one global syncing flag.
 * CollectionsAdapter shares a single instance across all rows. It is Parcelable: the map goes into
 * a Bundle as a Serializable and is followed by the flag as one byte, and the Parcel constructor
 * reads them back in that order. getCollectionUIState returns null for an id that has no entry,
 * and callers check for that.
 */
package de.selbevia.broccoli.collections;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class CollectionsMultiSelector implements Parcelable {

    public static final Creator<CollectionsMultiSelector> CREATOR = new Creator<CollectionsMultiSelector>() {
        @Override
        public CollectionsMultiSelector createFromParcel(Parcel source) {
            return new CollectionsMultiSelector(source);
        }

        @Override
        public CollectionsMultiSelector[] newArray(int size) {
            return new CollectionsMultiSelector[size];
        }
    };
    private static final String SELECTION_ARRAY = "selection_array";
    /**
     * The same Bundle is reused on every write; writeToParcel stores the current map into it each
     * time.
     */
    private final Bundle bundle;
    private HashMap<String, CollectionUIState> uiStateList;
    private boolean syncingCollection;

    protected CollectionsMultiSelector(Parcel in) {
        this.bundle = in.readBundle(getClass().getClassLoader());
        // The map is read back under the same key that writeToParcel stores it under.
        this.uiStateList = ((HashMap<String, CollectionUIState>) bundle.getSerializable(SELECTION_ARRAY));
        this.syncingCollection = in.readByte() != 0;
    }

    public CollectionUIState getCollectionUIState(String collectionId) {
        return uiStateList.get(collectionId);
    }

    public boolean isSyncingCollection() {
        return syncingCollection;
    }

    /**
     * A fresh empty map replaces the old one, so states stored before the reset are no longer
     * found by id.
     */
    public void resetMultiSelector() {
        this.uiStateList = new HashMap<>();
        this.syncingCollection = false;
    }

    public void setCollectionUIState(String collectionId, CollectionUIState uiState) {
        // A second call with the same id replaces the earlier state.
        this.uiStateList.put(collectionId, uiState);
    }

    public void setSyncingCollection(boolean syncingCollection) {
        this.syncingCollection = syncingCollection;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        bundle.putSerializable(SELECTION_ARRAY, uiStateList);
        dest.writeBundle(bundle);
        dest.writeByte((byte) (this.syncingCollection ? 1 : 0));
    }

    public CollectionsMultiSelector() {
        this.bundle = new Bundle();
        this.uiStateList = new HashMap<>();
    }
}
