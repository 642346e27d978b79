/*
 * Mutable record with a name, five long settings, a bandwidth string and a selection flag, usable
 * as both Parcelable and Serializable. Parcel reading must mirror writeToParcel's field order
 * exactly.
 */
package com.privilin.cloudpc.android.network.entity

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class Resolution(
    var name: String = "",
    var biteRate: Long = -1,
    var fps: Long = -1,
    var height: Long = -1,
    var id: Long = -1,
    var width: Long = -1,
    var bandwidth: String = "",
    var isSelect: Boolean = false
) : Parcelable, Serializable {

    /**
     * Reads fields in writeToParcel's order; !! throws if a string slot holds null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeLong(biteRate)
        parcel.writeLong(fps)
        parcel.writeLong(height)
        parcel.writeLong(id)
        parcel.writeLong(width)
        parcel.writeString(bandwidth)
        // Stored as 1 or 0; reading treats any nonzero int as true.
        parcel.writeInt(if (isSelect) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The framework finds this companion through its CREATOR name.
     */
    companion object CREATOR : Parcelable.Creator<Resolution> {
        override fun createFromParcel(parcel: Parcel): Resolution {
            return Resolution(parcel)
        }

        override fun newArray(size: Int): Array<Resolution?> {
            return arrayOfNulls(size)
        }
    }
}
