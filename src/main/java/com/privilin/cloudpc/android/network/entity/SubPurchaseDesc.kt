/*
 * Title and content text pair, both defaulting to empty; Serializable, so it can be put into a
 * Bundle.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

data class SubPurchaseDesc(
    val title: String = "",
    val content: String = "",
) : Serializable
