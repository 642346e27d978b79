/*
 * Groups a product, its extension and an extra data list with a selection flag.
 */
package com.privilin.cloudpc.android.network.entity

data class TimeCardFee(
    var product: Product? = null,
    var productExt: ProductExt? = null,
    var productExtDataList: MutableList<ProductExtData> = mutableListOf(),
    var isSelect: Boolean = false
)
