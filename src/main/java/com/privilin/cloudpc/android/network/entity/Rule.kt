/*
 * Describes one rule tied to a cloud computer, with start and end bounds and counts, and lets it
 * travel through an Android Parcel or Java serialization. writeToParcel and
 * Creator.createFromParcel must keep the same field order.
 */
package com.privilin.cloudpc.android.network.entity

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class Rule(
    var cloudComputerDescription: String? = "",
    var cloudComputerId: Long,
    var createTime: String? = "",
    var description: String? = "",
    var end: Long,
    var id: Long,
    var num: Long,
    var originalNum: Long,
    var start: Long,
    var updateTime: String? = ""
):Parcelable, Serializable{

    /**
     * Zero, because none of the written fields is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the fields in constructor order; reordering them here without the same change in
     * createFromParcel corrupts every value read back.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(cloudComputerDescription)
        out.writeLong(cloudComputerId)
        out.writeString(createTime)
        out.writeString(description)
        out.writeLong(end)
        out.writeLong(id)
        out.writeLong(num)
        out.writeLong(originalNum)
        out.writeLong(start)
        out.writeString(updateTime)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Rule> = Creator()
    }

    class Creator : Parcelable.Creator<Rule> {
        /**
         * Reads back in exactly the write order, so each positional argument lines up with the
         * field it was written from.
         */
        override fun createFromParcel(parcel: Parcel): Rule {
            return Rule(
                parcel.readString(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Rule?> {
            return arrayOfNulls(size)
        }
    }
}
