/*
 * Holds one user's profile as parsed from JSON with Gson and made Serializable so it can be passed
 * whole. Each field may arrive under several key spellings, which are listed as alternates.
 * Membership data can come in two places: nested in userMemberInfo, or as isMember, levelCode and
 * levelName at the profile's root. Callers should read membership through resolvedUserMemberInfo,
 * which chooses between the two sources.
 */
package com.privilin.cloudpc.android.network.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field is nullable and defaults to null, so a key missing from the JSON leaves its field
 * null. The profileRoot fields keep the root-level membership keys apart from the nested
 * userMemberInfo object.
 */
data class UserProfile(
    @SerializedName(value = "uid", alternate = ["imUserId", "im_user_id"])
    var uid: String? = null,
    @SerializedName(value = "hmUserId", alternate = ["hm_user_id", "hmUserNo", "hm_user_no", "userNo", "user_no", "socialUserId", "social_user_id"])
    var hmUserId: Long? = null,
    var isSelf: Boolean? = null,
    var isFollowed: Int? = null,
    var isFollowing: Int? = null,
    var headImgUrl: String? = null,
    @SerializedName(value = "coverBackgroundImgUrl", alternate = ["cover_background_img_url", "coverBackgroundURL", "cover_background_url", "backgroundImgUrl"])
    var coverBackgroundImgUrl: String? = null, //背景图片
    var nickname: String? = null,
    @SerializedName(value = "userMemberInfo", alternate = ["user_member_info"])
    var userMemberInfo: UserMemberInfo? = null,
    @SerializedName(value = "isMember", alternate = ["is_member"])
    var profileRootIsMember: Int? = null,
    @SerializedName(value = "levelCode", alternate = ["level_code", "membershipLevel", "membership_level"])
    var profileRootLevelCode: String? = null,
    @SerializedName(value = "levelName", alternate = ["level_name", "membershipName", "membership_name"])
    var profileRootLevelName: String? = null,
    @SerializedName(
        value = "ipCity",
        alternate = [
            "ip_city",
            "ipLocation",
            "ip_location",
            "ipProvinceCity",
            "ip_province_city",
            "provinceCity",
            "province_city",
            "ipBelong",
            "ip_belong",
            "ipTerritory",
            "ip_territory",
            "lastLoginCity",
            "last_login_city",
            "loginIpCity",
            "login_ip_city",
        ],
    )
    var ipCity: String? = null,
    var signature: String? = null,
    @SerializedName(value = "gender", alternate = ["gender_str", "sex"])
    var gender: String? = null, //性别
    @SerializedName(value = "genderDisplay", alternate = ["gender_display"])
    var genderDisplay: Int? = null,
    @SerializedName(value = "age", alternate = ["user_age", "userAge"])
    var age: Int? = null,
    @SerializedName(value = "ageDisplay", alternate = ["age_display"])
    var ageDisplay: Int? = null,
    @SerializedName(value = "birthDate", alternate = ["birth_date"])
    var birthDate: String? = null,
    @SerializedName(value = "constellationCode", alternate = ["constellation_code"])
    var constellationCode: String? = null,
    @SerializedName(value = "constellationName", alternate = ["constellation_name"])
    var constellationName: String? = null,
    @SerializedName(value = "constellationDisplay", alternate = ["constellation_display"])
    var constellationDisplay: Int? = null,
    @SerializedName(value = "schoolName", alternate = ["school_name"])
    var schoolName: String? = null, //学校名称
    @SerializedName(value = "schoolNameDisplay", alternate = ["school_name_display"])
    var schoolNameDisplay: Int? = null,
    var friendCount: Int? = null,
    var friendCountText: String? = null,
    var unreadFriendCount: Int? = null,
    var followingCount: Int? = null,
    var followingCountText: String? = null,
    var unreadFollowingCount: Int? = null,
    var followerCount: Int? = null,
    var unreadFollowerCount: Int? = null,
    var followerCountText: String? = null,
    var isOnline: Int? = null,
    @SerializedName(value = "banEndTime", alternate = ["ban_end_time"])
    var banEndTime: Long? = null,
    var platformAccounts: List<PlatformAccount>? = null
):Serializable {
    // Returns the nested membership when it carries data, otherwise one built from the root-level
    // fields. It never changes userMemberInfo itself.
    fun resolvedUserMemberInfo(): UserMemberInfo? {
        val existing = userMemberInfo
        // The nested object counts only if isMember is set or levelCode or levelName is non-blank.
        // For example, a nested object with levelCode " " and nothing else gives false, as does a
        // null userMemberInfo.
        val hasExisting = existing
            ?.let { it.isMember != null || !it.levelCode.isNullOrBlank() || !it.levelName.isNullOrBlank() }
            ?: false
        // The nested object wins even when root-level fields are also present.
        if (hasExisting) return existing

        // Fall back to the membership fields sent at the profile's root level
        if (profileRootIsMember != null || !profileRootLevelCode.isNullOrBlank() || !profileRootLevelName.isNullOrBlank()) {
            // A new object is built on each call. For example, root isMember 1 with no nested data
            // gives isMember 1 and null levelCode and levelName.
            return UserMemberInfo(
                isMember = profileRootIsMember,
                levelCode = profileRootLevelCode,
                levelName = profileRootLevelName,
            )
        }
        // Neither source has data, so this returns the nested value unchanged: null, or an object
        // with every membership field null or blank.
        return existing
    }
}
