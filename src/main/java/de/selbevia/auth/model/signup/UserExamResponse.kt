/*
 * Wraps the top-level list of Taxonomy trees and parcels it as a count followed by each tree in
 * Taxonomy's own layout. Reading therefore depends on Taxonomy.createFromParcel consuming exactly
 * what its writeToParcel wrote.
 */
package de.selbevia.auth.model.signup

import android.os.Parcel
import android.os.Parcelable

data class UserExamResponse(val taxonomies: List<Taxonomy>) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(taxonomies.size)
        for (taxon in taxonomies) {
            taxon.writeToParcel(parcel, 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<UserExamResponse> {
        override fun createFromParcel(parcel: Parcel): UserExamResponse = parcel.run {
            // This count is the list size written first, and each pass of the loop reads one whole
            // subtree.
            val childrenCount = readInt()
            val children = mutableListOf<Taxonomy>()
            for (i in childrenCount.downTo(1)) {
                children.add(Taxonomy.createFromParcel(parcel))
            }

            return@run UserExamResponse(children)
        }

        override fun newArray(size: Int): Array<UserExamResponse?> {
            return arrayOfNulls(size)
        }
    }
}
