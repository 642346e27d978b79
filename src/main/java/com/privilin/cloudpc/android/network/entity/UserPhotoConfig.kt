/*
 * Wraps a mutable list of photo choices that callers can change in place.
 */
package com.privilin.cloudpc.android.network.entity

data class UserPhotoConfig(
    var data: MutableList<UserPhotoBean>,
)
