/*
 * Has the same parcel layout as CoinRuleBean: a 0/1 flag then the header, then a 0/1 flag, a size
 * and each rule. Because of this, a change to one side of the write/read pair must be mirrored in
 * the other, or every later field is misread.
 */
package com.privilin.cloudpc.android.network.entity

import android.os.Parcel
import android.os.Parcelable

data class CoinRuleBeanP(
    var showRule: ShowRuleInfo? = null,
    var ruleRespList: List<Rule>? = null//规则详情
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            if (showRule == null) {
                writeInt(0)
            } else {
                writeInt(1)
                showRule!!.writeToParcel(this, flags)
            }
            // A null list writes only 0, while a non-null list writes 1 and then its size, even if
            // that size is 0.
            if (ruleRespList == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(ruleRespList!!.size)
                ruleRespList!!.forEach {
                    it.writeToParcel(this, flags)
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<CoinRuleBeanP> {
        override fun createFromParcel(parcel: Parcel): CoinRuleBeanP {
            return with(parcel) {
                // Must consume the header flag before the list flag, which matches the order in
                // which writeToParcel emitted them.
                var showRule =
                    if (readInt() == 0) null else ShowRuleInfo.CREATOR.createFromParcel(this)
                var ruleRespList: ArrayList<Rule>? = null
                if (readInt() != 0) {
                    val size = readInt()
                    ruleRespList = ArrayList(size)
                    // Each Rule's CREATOR reads exactly the bytes its writeToParcel produced, so
                    // the elements are read one after another.
                    for (i in 0 until size) {
                        val rule = Rule.CREATOR.createFromParcel(this)
                        ruleRespList.add(rule)
                    }
                }
                CoinRuleBeanP(showRule, ruleRespList)
            }
        }

        override fun newArray(size: Int): Array<CoinRuleBeanP?> {
            return arrayOfNulls(size)
        }
    }
}
