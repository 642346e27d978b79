/*
 * Membership info parsed by Gson, where each field accepts camelCase or snake_case keys and
 * levelCode also accepts membershipLevel or membership_level. Keys that are absent leave their
 * fields null.
 */
package com.privilin.cloudpc.android.network.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UserMemberInfo(
    @SerializedName(value = "isMember", alternate = ["is_member"])
    var isMember: Int? = null,
    @SerializedName(value = "levelCode", alternate = ["level_code", "membershipLevel", "membership_level"])
    var levelCode: String? = null,
    @SerializedName(value = "levelName", alternate = ["level_name"])
    var levelName: String? = null,
) : Serializable
