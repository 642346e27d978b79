/*
 * Parcelable pair of nullable rule code and text with the same fields and parcel order as
 * ShowRuleInfo.
 */
package com.privilin.cloudpc.android.network.entity

import android.os.Parcel
import android.os.Parcelable

data class ShowRuleInfoP(
    var ruleCode: String? = "",
    var ruleText: String? = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes code before text; createFromParcel reads them back in the same sequence.
        parcel.writeString(ruleCode)
        parcel.writeString(ruleText)
    }

    /**
     * Returns 0 because only strings are written, no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShowRuleInfoP> {
        override fun createFromParcel(parcel: Parcel): ShowRuleInfoP {
            // Reads by position, so the constructor argument order must follow the write order
            // above.
            return ShowRuleInfoP(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<ShowRuleInfoP?> {
            return arrayOfNulls(size)
        }
    }
}
