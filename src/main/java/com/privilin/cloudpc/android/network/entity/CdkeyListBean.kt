/*
 * Pairs two required ranking codes with one page of items; the page and its items are also
 * Serializable.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

data class CdkeyListBean(
    val mainRankingCode: String,
    val subRankingCode: String,
    val pageData: CdkeyPageData
):Serializable
