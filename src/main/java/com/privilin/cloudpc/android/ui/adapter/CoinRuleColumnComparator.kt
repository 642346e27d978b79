package com.privilin.cloudpc.android.ui.adapter

import java.util.Comparator

/**
 * Orders CoinRuleColumn objects by the value NumberParser.parseLeadingInt derives from fpsTitle.
 */
class CoinRuleColumnComparator<T : Any?> : Comparator<CoinRuleColumn?> {
    /**
     * Both columns must be non-null, because !! throws NullPointerException. Equal leading numbers
     * compare as 0.
     */
    override fun compare(column1: CoinRuleColumn?, column2: CoinRuleColumn?): Int {
        return compareValues(
            NumberParser.parseLeadingInt(column1!!.fpsTitle),
            NumberParser.parseLeadingInt(column2!!.fpsTitle)
        )
    }
}
