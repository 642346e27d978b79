/*
 * Named, selectable group of Resolution entries that can be parcelled or serialized. writeToParcel
 * emits the name, the list size, each entry through Resolution's own writer, then the flag; the
 * parcel constructor reads them back in that order.
 */
package com.privilin.cloudpc.android.network.entity

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class ResolutionList(
    var name: String = "",
    var list: MutableList<Resolution> = mutableListOf(),
    var isSelect: Boolean = false
) : Parcelable, Serializable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        mutableListOf<Resolution>().also { list ->
            val size = parcel.readInt()
            // The size prefix tells how many nested entries to read; an empty list writes 0 and
            // reads none.
            repeat(size) {
                list.add(Resolution.createFromParcel(parcel))
            }
        },
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(list.size)
        list.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(if (isSelect) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResolutionList> {
        override fun createFromParcel(parcel: Parcel): ResolutionList {
            return ResolutionList(parcel)
        }

        override fun newArray(size: Int): Array<ResolutionList?> {
            return arrayOfNulls(size)
        }
    }
}
