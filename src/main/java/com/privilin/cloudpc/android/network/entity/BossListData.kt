/*
 * Implements Parcelable by hand: the Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them. Nullable numbers use writeValue/readValue, which record null
 * themselves. Non-null Int and Long fields use writeInt/writeLong. coinRuleShow is written as a
 * 0/1 flag followed by its own fields. A new field has to be added at the same position on both
 * sides, or every read after it shifts.
 */
package com.privilin.cloudpc.android.network.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * One boss fight config. Gson reads it through BossListDataDeserializer; dataType 1 marks the
 * footer row the list adds. startTime and leftDuration change while a fight runs.
 */
data class BossListData(
    val archiveId: String? = null,
    val cloudComputerId: String? = null,
    val chargeType: String? = null,
    val coinFee: Int? = null,
    val coverUrl: String? = null,
    val coverVideoFirstframeUrl: String? = null,
    val description: String? = null,
    val duration: Int = 0,
    val gameId: Long? = null,
    val id: Long = 0L,
    val name: String? = null,
    val startCount: Int? = null,
    val startCountText: String? = null,
    val waitTime: Int? = null,
    val waitText: String? = null,
    val waitVideoUrl: String = "",
    val archiveUid: String? = null,
    var startTime: Long? = null,
    val logicGameId: Long = 0L,
    val logicGameName: String = "",
    val dataType: Int? = null,
    val totalTime: Int = 0,
    var leftDuration: Int = 0,
    val coinRuleShow: CoinRuleBean? = null
) : Parcelable {

    /**
     * waitVideoUrl and logicGameName are non-null, so readString's nullable result goes through
     * orEmpty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readValue(Long::class.java.classLoader) as Long?,
        parcel.readLong(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readString(),
        parcel.readString().orEmpty(),
        parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as Long?,
        parcel.readLong(),
        parcel.readString().orEmpty(),
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readInt(),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else CoinRuleBean.CREATOR.createFromParcel(parcel)
    )

    /**
     * Field order is the wire format read back by the Parcel constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(archiveId)
        dest.writeString(cloudComputerId)
        dest.writeString(chargeType)
        dest.writeValue(coinFee)
        dest.writeString(coverUrl)
        dest.writeString(coverVideoFirstframeUrl)
        dest.writeString(description)
        // duration is non-null and is written as a plain int, so the constructor reads it with
        // readInt.
        dest.writeInt(duration)
        dest.writeValue(gameId)
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeValue(startCount)
        dest.writeString(startCountText)
        dest.writeValue(waitTime)
        dest.writeString(waitText)
        // Written as a string even though the property is non-null, which is why the constructor
        // applies orEmpty.
        dest.writeString(waitVideoUrl)
        dest.writeString(archiveUid)
        // writeValue keeps a null startTime distinct from 0, even after the screens have changed
        // it.
        dest.writeValue(startTime)
        dest.writeLong(logicGameId)
        dest.writeString(logicGameName)
        dest.writeValue(dataType)
        dest.writeInt(totalTime)
        // leftDuration is written as its current value, including any change made while a fight
        // runs.
        dest.writeInt(leftDuration)
        // The flag tells the constructor whether CoinRuleBean fields follow.
        if (coinRuleShow == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // CoinRuleBean writes inline with no length, so its writer and CREATOR must match
            // exactly, or a surrounding parcel is misread.
            coinRuleShow.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * A companion named CREATOR becomes the static CREATOR field that Android looks up to rebuild
     * Parcelables.
     */
    companion object CREATOR : Parcelable.Creator<BossListData> {
        override fun createFromParcel(parcel: Parcel): BossListData {
            return BossListData(parcel)
        }

        /**
         * Returns an array of nulls of the given size, to be filled by the caller.
         */
        override fun newArray(size: Int): Array<BossListData?> {
            return arrayOfNulls(size)
        }
    }
}
