/*
 * Carries sign-up form data, with JSON field names set by the SerializedName keys, and flattens it
 * into an Android Parcel so it can pass between components. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order, so any change to one
 * needs the same change to the other.
 */
package de.selbevia.auth.model.signup

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SignUpRequest(
    @SerializedName("email_address")
    val email: String,
    val password: String,
    val userStage: UserStage?,
    @SerializedName("first_name")
    val firstName: String,
    @SerializedName("last_name")
    val lastName: String,
    @SerializedName("next_exam_type")
    val examTypeId: String?,
    @SerializedName("next_exam_value")
    val examValueId: String?,
    @SerializedName("skip_email_verification")
    val skipEmailVerification: Boolean = true,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(email)
        writeString(password)
        // The nullable stage is written as a 1 or 0 flag, followed only when present by the
        // constant's name (not its key); createFromParcel turns that name back into the constant
        // with valueOf.
        if (userStage != null) {
            writeInt(1)
            writeString(userStage.name)
        } else {
            writeInt(0)
        }
        writeString(firstName)
        writeString(lastName)
        // The exam ids may be null, and the reader takes them without a non-null assertion, so
        // null values survive the round trip.
        writeString(examTypeId)
        writeString(examValueId)
        writeInt(if (skipEmailVerification) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<SignUpRequest> {
        override fun createFromParcel(parcel: Parcel) = SignUpRequest(
            email = parcel.readString()!!,
            password = parcel.readString()!!,
            userStage = if (parcel.readInt() != 0) UserStage.valueOf(parcel.readString()!!) else null,
            firstName = parcel.readString()!!,
            lastName = parcel.readString()!!,
            examTypeId = parcel.readString(),
            examValueId = parcel.readString(),
            skipEmailVerification = parcel.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<SignUpRequest>(size)
    }
}
