/*
 * Holds a partner name, an optional numeric cid and an optional nested ThirdPlayConfig, parcelled
 * so Android can pass them between components. writeToParcel writes the partner, then for each
 * nullable field a 0 or 1 marker, followed by the value only when the marker is 1. Creator reads
 * that same sequence back.
 */
package com.privilin.cloudpc.android.network.entity

import android.os.Parcel
import android.os.Parcelable

data class ThirdPlayInfo(
    var partner: String? = "",
    var cid: Long? = 0L,
    var config: ThirdPlayConfig? = null
) : Parcelable {
    class Creator : Parcelable.Creator<ThirdPlayInfo> {
        override fun createFromParcel(parcel: Parcel): ThirdPlayInfo {

            return ThirdPlayInfo(
                partner = parcel.readString(),
                cid = parcel.readInt().let { if (it == 0) null else parcel.readLong() },
                config = parcel.readInt().let {
                    if (it == 0) null else ThirdPlayConfig.CREATOR.createFromParcel(
                        parcel
                    )
                },

            )
        }

        override fun newArray(size: Int): Array<ThirdPlayInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ThirdPlayInfo> = Creator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(partner)
        // A 0/1 marker tells the reader whether a nullable value follows
        if (cid == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(cid!!)
        }
        if (config == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            config!!.writeToParcel(parcel, flags)
        }
    }
}
