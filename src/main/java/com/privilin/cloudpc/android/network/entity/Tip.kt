/*
 * Holds a tip's title, content and key, and makes it Parcelable by hand by writing and reading the
 * three nullable strings in one fixed order.
 */
package com.privilin.cloudpc.android.network.entity

import android.os.Parcel
import android.os.Parcelable

data class Tip(val title: String?, val content: String?, val key: String?) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(content)
        out.writeString(key)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Tip> {
            // The reads must follow writeToParcel's order (title, content, key), or the values
            // land in the wrong fields.
            override fun createFromParcel(parcel: Parcel) = Tip(
                title = parcel.readString(),
                content = parcel.readString(),
                key = parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<Tip>(size)
        }
    }
}
