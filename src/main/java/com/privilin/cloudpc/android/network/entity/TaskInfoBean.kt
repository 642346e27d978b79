/*
 * Holds one user task's status, reward texts, invite progress, button label and action, and user
 * icons.
 */
package com.privilin.cloudpc.android.network.entity

data class TaskInfoBean(
    val userTaskId: Int,
    val taskStatus: Int,
    val registerReward: String,
    val loginReward: String,
    val maxReward: String,
    val maxInviteNum: Int,
    val invitedNum: Int,
    val buttonText: String,
    val buttonAction: Int,
    val description: String,
    val userIcons: List<String>
)
