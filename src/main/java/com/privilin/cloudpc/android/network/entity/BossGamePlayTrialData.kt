/*
 * Holds the trial-play figures for boss fights and makes them Parcelable so that they can be
 * passed between Android components. writeToParcel emits the fields in a fixed order, and
 * createFromParcel reads them back in that same order.
 */
package com.privilin.cloudpc.android.network.entity

import android.os.Parcel
import android.os.Parcelable

data class BossGamePlayTrialData(
    val playTrialTime: Long,
    val playTrialBossNum: Int,
    val bossFightTip: String?,
    var skuId: Long? = 0,
    val status: Boolean,
    val userCdkeyBuyStatus: Boolean,
    val remainPlayTrialTime: Long?,
    val tipStatus: Boolean,
    var popContent: String? = "",
    var popTip: String? = "",
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<BossGamePlayTrialData> {
        override fun createFromParcel(parcel: Parcel): BossGamePlayTrialData {
            // Arguments are read by position, so each read must match the type and position of its
            // write in writeToParcel. Swapping two reads would shift every later field.
            return BossGamePlayTrialData(
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()

            )
        }

        override fun newArray(size: Int): Array<BossGamePlayTrialData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(playTrialTime)
        dest.writeInt(playTrialBossNum)
        dest.writeString(bossFightTip)
        // A nullable Long is written as a presence flag, followed by the value only when one
        // exists. Null writes just 0, while skuId 5 writes 1 and then 5, and the reader's flag
        // check undoes this.
        if (skuId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(skuId!!)
        }
        // Booleans travel as ints, 1 for true and 0 for false, and the reader treats any non-zero
        // int as true.
        dest.writeInt(if (status) 1 else 0)
        dest.writeInt(if (userCdkeyBuyStatus) 1 else 0)
        if (remainPlayTrialTime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(remainPlayTrialTime)
        }
        dest.writeInt(if (tipStatus) 1 else 0)
        dest.writeString(popContent)
        dest.writeString(popTip)


    }

}
