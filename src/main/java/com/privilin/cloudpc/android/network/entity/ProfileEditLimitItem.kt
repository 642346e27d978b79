/*
 * Serializable pair of nullable counts, limitTimes and times, both defaulting to null.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

data class ProfileEditLimitItem(
    var limitTimes: Int? = null,
    var times: Int? = null,
):Serializable
