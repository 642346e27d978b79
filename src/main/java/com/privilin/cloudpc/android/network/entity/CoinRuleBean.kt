/*
 * Carries an optional rule header and an optional list of rules through an Android Parcel.
 * writeToParcel and CREATOR.createFromParcel must handle the same fields in the same order. Each
 * nullable field is preceded by a 0/1 presence flag, and the rule list also writes its size before
 * its elements.
 */
package com.privilin.cloudpc.android.network.entity

import android.os.Parcel
import android.os.Parcelable

data class CoinRuleBean(
    var showRule: ShowRuleInfo? = null,
    var ruleRespList: List<Rule>? = null//规则详情
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // Writes 0 when the header is null, or 1 followed by the nested object, so the reader
            // knows whether a ShowRuleInfo follows.
            if (showRule == null) {
                writeInt(0)
            } else {
                writeInt(1)
                showRule!!.writeToParcel(this, flags)
            }
            if (ruleRespList == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The count goes first so the reader can loop exactly that many times. For
                // example, two rules are written as 1, 2, rule, rule.
                writeInt(ruleRespList!!.size)
                ruleRespList!!.forEach {
                    it.writeToParcel(this, flags)
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<CoinRuleBean> {
        override fun createFromParcel(parcel: Parcel): CoinRuleBean {
            return with(parcel) {
                // Reads in the order writeToParcel wrote. A flag of 0 yields null and consumes
                // nothing more for that field.
                var showRule =
                    if (readInt() == 0) null else ShowRuleInfo.CREATOR.createFromParcel(this)
                var ruleRespList: ArrayList<Rule>? = null
                if (readInt() != 0) {
                    val size = readInt()
                    // A list written as 1, 0 comes back as an empty list, not null.
                    ruleRespList = ArrayList(size)
                    for (i in 0 until size) {
                        val rule = Rule.CREATOR.createFromParcel(this)
                        ruleRespList.add(rule)
                    }
                }
                CoinRuleBean(showRule, ruleRespList)
            }
        }

        override fun newArray(size: Int): Array<CoinRuleBean?> {
            return arrayOfNulls(size)
        }
    }
}
