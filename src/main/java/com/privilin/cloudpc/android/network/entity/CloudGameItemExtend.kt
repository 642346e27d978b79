/*
 * Pairs a CloudGameItem with an integer position; both fields are mutable.
 */
package com.privilin.cloudpc.android.network.entity

data class CloudGameItemExtend(
    var position: Int,
    var cloudGameItem: CloudGameItem,
) {

}
