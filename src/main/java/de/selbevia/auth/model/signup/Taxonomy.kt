/*
 * Models a tree of labelled nodes and parcels it recursively, depth first: each node writes its
 * eId, its label and its child count, then each child in full. createFromParcel mirrors that
 * layout and calls itself once for each child.
 */
package de.selbevia.auth.model.signup

import android.os.Parcel
import android.os.Parcelable

data class Taxonomy(val eId: String, val label: String, val children: List<Taxonomy> = emptyList()) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int): Unit = with(parcel) {
        writeString(eId)
        writeString(label)
        writeInt(children.size)
        for (taxon in children) {
            taxon.writeToParcel(parcel, 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<Taxonomy> {
        override fun createFromParcel(parcel: Parcel): Taxonomy = parcel.run {
            val eId = readString()!!
            val label = readString()!!
            val childrenCount = readInt()
            val children = mutableListOf<Taxonomy>()
            // The loop runs childrenCount times; for example, 2 gives i = 2, then 1, and a count
            // of 0 reads no children.
            for (i in childrenCount.downTo(1)) {
                children.add(createFromParcel(parcel))
            }

            return@run Taxonomy(eId, label, children)
        }

        override fun newArray(size: Int): Array<Taxonomy?> {
            return arrayOfNulls(size)
        }
    }
}
