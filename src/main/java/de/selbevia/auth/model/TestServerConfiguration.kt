/*
 * Holds a chosen server environment with an optional branch name and custom URLs, and writes it to
 * and reads it from Android parcels by hand.
 */
package de.selbevia.auth.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class TestServerConfiguration internal constructor(
    var config: TestServerConfig,
    var branchName: String? = null,
    var customVesikelUrl: String? = null,
    var customNextUrl: String? = null
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TestServerConfiguration> = object : Parcelable.Creator<TestServerConfiguration> {

            // Reads the fields in the same order writeToParcel writes them. The environment comes
            // back from its enum name, so a null or unknown name throws.
            override fun createFromParcel(parcel: Parcel): TestServerConfiguration = TestServerConfiguration(
                TestServerConfig.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<TestServerConfiguration?> = arrayOfNulls(size)
        }

        /**
         * Public entry point, because the constructor is internal. The other fields start null.
         */
        @JvmStatic
        fun forConfig(config: TestServerConfig) = TestServerConfiguration(config)
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(config.name)
        dest.writeString(branchName)
        dest.writeString(customVesikelUrl)
        dest.writeString(customNextUrl)
    }
}
