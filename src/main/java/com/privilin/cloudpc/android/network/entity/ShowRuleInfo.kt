/*
 * Parcelable pair of nullable rule code and text, written to and read from the parcel by hand in a
 * fixed order.
 */
package com.privilin.cloudpc.android.network.entity

import android.os.Parcel
import android.os.Parcelable

data class ShowRuleInfo(
    var ruleCode: String? = "",
    var ruleText: String? = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This order must match createFromParcel: code first, then text.
        parcel.writeString(ruleCode)
        parcel.writeString(ruleText)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShowRuleInfo> {
        override fun createFromParcel(parcel: Parcel): ShowRuleInfo {
            // Values are read by position, so swapping the arguments would put the text into
            // ruleCode; null strings come back as null.
            return ShowRuleInfo(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<ShowRuleInfo?> {
            return arrayOfNulls(size)
        }
    }
}
