/*
 * Carries a game's icon, label URL, name and ids between Android components through a Parcel, with
 * fields written and read by hand.
 */
package com.privilin.cloudpc.android.network.entity

import android.os.Parcel
import android.os.Parcelable

data class Board(
    val gameIcon: String?,
    val gameLabelUrl: String?,
    val gameName: String,
    val id: Long,
    val logicGameId: Long,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Fields are written in constructor order, and createFromParcel reads them back in that same
     * order, so any reordering here must be mirrored there.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(gameIcon)
        out.writeString(gameLabelUrl)
        out.writeString(gameName)
        out.writeLong(id)
        out.writeLong(logicGameId)
    }

    companion object CREATOR : Parcelable.Creator<Board> {
        /**
         * gameName is non-null, so a null string in the parcel throws here at the !! operator.
         */
        override fun createFromParcel(parcel: Parcel): Board = Board(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readLong(),
        )

        override fun newArray(size: Int): Array<Board?> = arrayOfNulls(size)
    }
}
