/*
 * Carries four optional string settings and lets Android pass them between components as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and Creator reads them back in
 * that same order, so both must change together.
 */
package com.privilin.cloudpc.android.network.entity

import android.os.Parcel
import android.os.Parcelable

data class ThirdPlayConfig(
    var gameId: String? = "",
    var accessKey: String? = "",
    var liveLinkGameId: String? = "",
    var liveLinkActId: String? = ""

) : Parcelable {

    class Creator : Parcelable.Creator<ThirdPlayConfig> {
        override fun createFromParcel(parcel: Parcel): ThirdPlayConfig {
            // Reads the strings in the order writeToParcel wrote them, and a null written there
            // comes back as null.
            return ThirdPlayConfig(
                gameId = parcel.readString(),
                accessKey = parcel.readString(),
                liveLinkGameId = parcel.readString(),
                liveLinkActId = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ThirdPlayConfig?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ThirdPlayConfig> = Creator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(gameId)
        parcel.writeString(accessKey)
        parcel.writeString(liveLinkGameId)
        parcel.writeString(liveLinkActId)
    }
}
