/*
 * Groups task status, reward texts, invite counts and display text into one immutable value with
 * no nullable fields or defaults.
 */
package com.privilin.cloudpc.android.network.entity

/**
 * No check here keeps invitedNum at or below maxInviteNum.
 */
data class UserTaskInfoBean(
    val userTaskId:Int,
    val taskStatus: Int,
    val registerReward: String,                 // 注册奖励规则描述
    val loginReward: String,                    // 登陆奖励规则描述
    val totalReward: String,
    val maxReward: String,                      // 最大奖励规则描述
    val maxInviteNum: Int,
    val invitedNum: Int,                        // 当前已经邀请成功的数量
    val buttonText: String,                     // 按钮文案
    val buttonAction: Int,
    val description: String,                    // 底部说明
    val userIcons: List<String>                 // 底部icon列表
)
