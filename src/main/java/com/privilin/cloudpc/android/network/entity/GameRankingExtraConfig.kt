package com.privilin.cloudpc.android.network.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * Looks of a member game collection: the texts and colours its card, tab and page show.
 */
data class GameRankingExtraConfig(
    val title: String? = null,
    val description: String? = null,
    val backgroundImageUrl: String? = null,
    val backgroundColor: String? = null,
    val labelColor: String? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Field order is the wire format read back by the Parcel constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(backgroundImageUrl)
        dest.writeString(backgroundColor)
        dest.writeString(labelColor)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<GameRankingExtraConfig> {
        override fun createFromParcel(parcel: Parcel): GameRankingExtraConfig {
            return GameRankingExtraConfig(parcel)
        }

        override fun newArray(size: Int): Array<GameRankingExtraConfig?> {
            return arrayOfNulls(size)
        }
    }
}
