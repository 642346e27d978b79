/*
 * Gson maps each upper-case JSON key to one profile field's edit limit; a key missing from the
 * JSON leaves its field null, and the class supports Java serialization.
 */
package com.privilin.cloudpc.android.network.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class EditLimitInfoResult(
    @SerializedName("HEAD_IMG") var headImg: ProfileEditLimitItem? = null,
    @SerializedName("COVER_BACKGROUND_IMG") var coverBackgroundImg: ProfileEditLimitItem? = null,
    @SerializedName("NICKNAME") var nickname: ProfileEditLimitItem? = null,
    @SerializedName("SCHOOL_NAME") var schoolName: ProfileEditLimitItem? = null,
    @SerializedName("SIGNATURE") var signature: ProfileEditLimitItem? = null
) : Serializable
