/*
 * Holds one listed item's prices, labels and links; every field is nullable with a default, so a
 * missing value becomes empty, zero, false or, for label, null.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

data class CdkeyItem(
    val skuId: Int? = 0,
    val groupType: String? = "",
    val coverImageUrl: String? = "",
    val cornerText: String? = "",
    val cornerColor: String? = "",
    val name: String? = "",
    val price: Int? = 0,
    val salePrice: Int? = 0,
    val manyPrice: Boolean? = false,
    val discountText: String? = "",
    val ecommerceRedirectTo: Boolean? = false,
    val label: List<String>? = null,
    val ecommerceUrl: String? =  "",
    val ecommerceDefaultUrl: String? = ""
):Serializable
