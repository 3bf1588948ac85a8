/*
 * Carries two per-collection progress flags, downloading and syncing, and is Parcelable so it can
 * be saved and restored. writeToParcel writes each flag as one byte, and the Parcel constructor
 * reads them back in the same order, downloading first and then syncing. Swapping that order on
 * only one side would restore the values into the wrong flags.
 */
package de.selbevia.broccoli.collections;

import android.os.Parcel;
import android.os.Parcelable;

public class CollectionUIState implements Parcelable {

    public static final Creator<CollectionUIState> CREATOR = new Creator<CollectionUIState>() {
        @Override
        public CollectionUIState createFromParcel(Parcel source) {
            return new CollectionUIState(source);
        }

        @Override
        public CollectionUIState[] newArray(int size) {
            return new CollectionUIState[size];
        }
    };
    private boolean isDownloading;
    private boolean syncingCollection;

    protected CollectionUIState(Parcel source) {
        // Any nonzero byte reads as true; writeToParcel only writes 0 or 1.
        isDownloading = source.readByte() != 0;
        syncingCollection = source.readByte() != 0;
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    public boolean isSyncingCollection() {
        return syncingCollection;
    }

    public void setDownloading(boolean downloading) {
        isDownloading = downloading;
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
        dest.writeByte((byte) (isDownloading ? 1 : 0));
        dest.writeByte((byte) (syncingCollection ? 1 : 0));
    }

    public CollectionUIState(boolean isDownloading, boolean syncingCollection) {
        this.isDownloading = isDownloading;
        this.syncingCollection = syncingCollection;
    }
}
