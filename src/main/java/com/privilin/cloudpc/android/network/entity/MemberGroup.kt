/*
 * Holds one member group as a mutable, Java-serializable data class; every field has a default, so
 * an instance can be built empty and filled field by field.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

/**
 * Serializing writes both lists, so their elements must also be Serializable or writing fails at
 * runtime; only richPurchaseNote may be null.
 */
data class MemberGroup(var id: Int = 0,
                       var name: String = "",
                       var description: String = "",
                       var groupUrl: String = "",
                       var pageId: String = "",
                       var weight: Int = 0,
                       var theme: String = "",
                       var membershipLevel: String = "",
                       var membershipLevelName: String = "",
                       var purchaseNote: String = "",
                       var richPurchaseNote: String? = "",
                       var coinList: List<CoinList> = ArrayList(),
                       var cardGroupExtDataList: List<CardGroupExtDataList> = ArrayList(),
                       var isSelect: Boolean = false,
                       var selectedIndex: Int = 0) : Serializable
