/*
 * Holds the coin consumption rule text and a switch for showing it, where 1 shows and 0 hides; the
 * switch defaults to 1.
 */
package com.privilin.cloudpc.android.network.entity

data class MobileCoinRule(var showSwitch: Int = 1/*1:展示，0:不展示*/, var coinConsumeRule: String? = ""/*币消耗规则*/) {
    override fun toString(): String {
        return "MobileCoinRule(showSwitch=$showSwitch, coinConsumeRule=$coinConsumeRule)"
    }
}
