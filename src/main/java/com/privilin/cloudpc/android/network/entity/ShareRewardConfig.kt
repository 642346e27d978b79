/*
 * Holds share reward counts and minute amounts as nullable Longs that default to zero, plus icon
 * and text strings.
 */
package com.privilin.cloudpc.android.network.entity

/**
 * The six string fields have no defaults, so each must be passed when constructing.
 */
data class ShareRewardConfig(
    var beSharedMinutes: Long? = 0,
    var expireMinutes: Long? = 0,
    var shareRewardTimes: Long? = 0,
    var sharerMinutes: Long? = 0,

    var icon: String?,

    var entryIcon: String?,

    var title: String?,

    var description: String?,

    var descriptionV2: String?,

    var titleV2: String?,
)
