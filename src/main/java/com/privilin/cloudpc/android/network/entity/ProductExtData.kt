/*
 * Holds one product extension entry, a typed key-value pair linked to a product and card group;
 * every field is nullable and defaults to null.
 */
package com.privilin.cloudpc.android.network.entity

import java.util.Date

data class ProductExtData (
    var id: Long? = null,
    var createTime: Date? = null,
    var updateTime: Date? = null,
    var cardGroupId: Long? = null,
    var productId: Long? = null,
    var extType: String? = null,
    var extKey: String? = null,
    var extValue: String? = null,
    var extDescription: String? = null,
    var cardView: String? = null,

) {

}
