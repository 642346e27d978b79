/*
 * A user's career summary of registration, total play minutes, game count and label, all nullable.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

data class GameCareerInfo(
    val registerDays: Int?,
    val registerTime: String?,
    val playTimeMinutes: Double?,
    val onlineType: String?,
    val gameCount: Int?,
    val gameLabel: String?
): Serializable
