package de.selbevia.auth.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.annotation.RestrictTo
import androidx.annotation.RestrictTo.Scope.LIBRARY

/**
 * This data class contains information about the signed-in user.
 * [userId] user id
 * [email] user`s email address
 * [lastName] last name of the user
 * [firstName] first name of the user
 * [token] the user's token
 * [deviceId] the current devices id
 */
@Keep
data class UserInfo(
    val userId: String,
    val email: String,
    val firstName: String,
    val lastName: String,
    val token: String,
    val deviceId: String?,
    @field:RestrictTo(LIBRARY)
    var testServerConfiguration: TestServerConfiguration? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserInfo> = object : Parcelable.Creator<UserInfo> {

            // The first five strings must be non-null. The !! throws if a null was parcelled. The
            // order must match writeToParcel.
            override fun createFromParcel(parcel: Parcel): UserInfo = UserInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() != 0) {
                    TestServerConfiguration.CREATOR.createFromParcel(parcel)
                } else {
                    null
                }
            )

            override fun newArray(size: Int): Array<UserInfo?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(userId)
        dest.writeString(email)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(token)
        dest.writeString(deviceId)
        // The flag is needed because the nested writeToParcel writes its fields without any marker
        // of its own. Writing 1 and then the fields, or only 0 when null, lets createFromParcel
        // know whether to read them.
        testServerConfiguration?.also {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)
    }
}
