/*
 * Serializable product extension entry whose fields are all non-null: Int ids default to zero and
 * text fields to empty.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

data class ProductExtDataDo(
    var id: Int = 0,
    var productId: Int = 0,
    var extType: String = "",
    var extKey: String = "",
    var extValue: String = "",
    var extDescription: String = ""
): Serializable
