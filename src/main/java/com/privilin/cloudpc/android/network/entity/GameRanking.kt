/*
 * Implements Parcelable by hand for a tree of rankings. rankingList is written as a typed list of
 * GameRanking, and highestRank as a flagged nested GameRanking, each through this same
 * writeToParcel. The Parcel constructor mirrors the write order field by field. select and
 * isHighestRank travel as 0/1 ints, so values set by the screens survive the trip.
 */
package com.privilin.cloudpc.android.network.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * A member game collection ranking: its sub-rankings in rankingList, the highest-rank page in
 * highestRank, the looks in extraConfig. select and isHighestRank are set by the screens only.
 */
data class GameRanking(
    val id: Long? = null,
    val code: String = "",
    val name: String = "",
    val rankingId: Int = 0,
    val content: String? = null,
    val extraConfig: ExtraConfig? = null,
    val rankingList: List<GameRanking>? = null,
    val highestRank: GameRanking? = null,
    val gridSize: Int? = null,
    var select: Boolean = false,
    var isHighestRank: Boolean = false
) : Parcelable {

    /**
     * code and name are non-null, so null strings read back as "".
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Long::class.java.classLoader) as Long?,
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else ExtraConfig.CREATOR.createFromParcel(parcel),
        parcel.createTypedArrayList(CREATOR),
        if (parcel.readInt() == 0) null else CREATOR.createFromParcel(parcel),
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    /**
     * Field order is the wire format read back by the Parcel constructor; nullable objects get a
     * leading 0/1 flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(id)
        dest.writeString(code)
        dest.writeString(name)
        dest.writeInt(rankingId)
        dest.writeString(content)
        // A 0 flag means no ExtraConfig fields follow, and the constructor returns null for it.
        if (extraConfig == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            extraConfig.writeToParcel(dest, flags)
        }
        // writeTypedList records a null list, which createTypedArrayList reads back as null. Each
        // element is written with this same method.
        dest.writeTypedList(rankingList)
        // Uses the same flag scheme as extraConfig, nesting a full GameRanking when present.
        if (highestRank == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            highestRank.writeToParcel(dest, flags)
        }
        dest.writeValue(gridSize)
        // Booleans are written as 1 or 0 and read back with != 0.
        dest.writeInt(if (select) 1 else 0)
        dest.writeInt(if (isHighestRank) 1 else 0)
    }

    override fun describeContents(): Int = 0

    /**
     * A companion named CREATOR becomes the static CREATOR field that Android looks up; the
     * constructor also uses it for nested rankings.
     */
    companion object CREATOR : Parcelable.Creator<GameRanking> {
        override fun createFromParcel(parcel: Parcel): GameRanking {
            return GameRanking(parcel)
        }

        override fun newArray(size: Int): Array<GameRanking?> {
            return arrayOfNulls(size)
        }
    }
}
