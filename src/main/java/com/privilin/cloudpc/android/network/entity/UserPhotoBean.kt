/*
 * One photo choice: its url, empty by default, and whether it is selected.
 */
package com.privilin.cloudpc.android.network.entity

data class UserPhotoBean(
    var url: String = "",
    var isSelect: Boolean = false,
)
