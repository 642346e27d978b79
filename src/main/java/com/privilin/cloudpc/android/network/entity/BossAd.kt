package com.privilin.cloudpc.android.network.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * One banner of the boss game list. targetType 1 and 2 open the game detail (logicGameId,
 * groupId), 3 starts the boss config configId. The label icon shows when enableLabel is 1.
 */
data class BossAd(
    val id: Long? = null,
    val name: String? = null,
    val targetType: Int? = null,
    val targetTitle: String? = null,
    val logicGameId: Long? = null,
    val groupId: Long? = null,
    val configId: Long? = null,
    val levels: Int? = null,
    val enableLabel: Int? = null,
    val labelIconUrl: String? = null,
    val mobileImage: String? = null,
    val ipadImage: String? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readValue(Long::class.java.classLoader) as Long?,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as Long?,
        parcel.readValue(Long::class.java.classLoader) as Long?,
        parcel.readValue(Long::class.java.classLoader) as Long?,
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Field order is the wire format read back by the Parcel constructor; BossGameListInfo writes
     * each ad with no extra framing.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(id)
        dest.writeString(name)
        dest.writeValue(targetType)
        dest.writeString(targetTitle)
        dest.writeValue(logicGameId)
        dest.writeValue(groupId)
        dest.writeValue(configId)
        dest.writeValue(levels)
        dest.writeValue(enableLabel)
        dest.writeString(labelIconUrl)
        dest.writeString(mobileImage)
        dest.writeString(ipadImage)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BossAd> {
        override fun createFromParcel(parcel: Parcel): BossAd {
            return BossAd(parcel)
        }

        override fun newArray(size: Int): Array<BossAd?> {
            return arrayOfNulls(size)
        }
    }
}
