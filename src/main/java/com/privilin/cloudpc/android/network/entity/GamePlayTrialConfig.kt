/*
 * Trial-play popup settings, made Parcelable by hand, so writeToParcel and createFromParcel must
 * write and read the fields in the same order.
 */
package com.privilin.cloudpc.android.network.entity

import android.os.Parcel
import android.os.Parcelable

data class GamePlayTrialConfig(
    var skuId: Long? = 0L,
    var popTip: String? = "",
    var popContent: String? = "",
    var popImageUrl: String? = "",
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes 0 for a null skuId, or 1 followed by the long, so the reader knows whether a long
        // follows and can restore null.
        if (skuId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(skuId!!)
        }
        // The three strings must stay in the same order that createFromParcel reads them.
        dest.writeString(popTip)
        dest.writeString(popContent)
        dest.writeString(popImageUrl)
    }

    companion object CREATOR : Parcelable.Creator<GamePlayTrialConfig> {
        override fun createFromParcel(parcel: Parcel): GamePlayTrialConfig {
            return GamePlayTrialConfig(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<GamePlayTrialConfig?> {
            return arrayOfNulls(size)
        }
    }

}
