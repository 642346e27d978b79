/*
 * Carries three string fields and lets them travel between Android components through a Parcel, or
 * through Java serialization.
 */
package com.privilin.cloudpc.android.network.entity

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class ResourceInfo(
    var icon_s: String = "",
    var icon_l: String = "",
    var icon_video: String = ""
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in the same order createFromParcel reads them, so reordering either side
     * swaps the values.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.icon_s)
        out.writeString(this.icon_l)
        out.writeString(this.icon_video)
    }

    class Creator : Parcelable.Creator<ResourceInfo> {
        override fun createFromParcel(parcel: Parcel): ResourceInfo {
            return ResourceInfo(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ResourceInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Exposes CREATOR as a static field, which is where Android looks for it when unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ResourceInfo> = Creator()
    }
}
