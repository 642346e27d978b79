/*
 * Describes a boss group record and makes it Parcelable with a hand-written encoding. Strings are
 * written directly, while each nullable number is preceded by an int flag that says whether a
 * value follows. createFromParcel decodes the same sequence in the same order.
 */
package com.privilin.cloudpc.android.network.entity

import android.os.Parcel
import android.os.Parcelable

data class BossGroupInfo(
    val createTime: String? = "",
    val groupName: String? = "",
    val id: Long?,
    val logicGameId: Long?,
    val updateTime: String?,
    val weight: Int?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<BossGroupInfo> {
        override fun createFromParcel(parcel: Parcel): BossGroupInfo {
            // Reads follow the writeToParcel order of createTime, groupName, id, logicGameId,
            // updateTime and weight. A flag of 0 yields null and skips the value read.
            return BossGroupInfo(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readLong()
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readLong()
                },
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                }
            )
        }

        override fun newArray(size: Int): Array<BossGroupInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(createTime)
        dest.writeString(groupName)
        // For id 42 the parcel gets 1 and then 42, while for null it gets only 0 and no long.
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(id)
        }
        if (logicGameId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(logicGameId)
        }
        dest.writeString(updateTime)
        // weight uses the same flag scheme, but its value is an Int, so the reader calls readInt
        // after a flag of 1.
        if (weight == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(weight)
        }
    }
}
