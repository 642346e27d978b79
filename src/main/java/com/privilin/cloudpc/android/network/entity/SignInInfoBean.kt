/*
 * Sign-in state holding an enabled flag, a signed-day count and reward rules; getRewardTime picks
 * the reward amount for the current count.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

data class SignInInfoBean(
    val enabled:Boolean,
    val signedDaysCount:Int?=0,
    val ruleInfo: RuleInfo
):Serializable{
    fun getRewardTime() :Int{
        // A special reward whose index equals signedDaysCount overrides the default: a count of 3
        // matching index 3 returns that amount, otherwise defRewardAmount.
        val specialReward = ruleInfo.specialRewards.find { it.index== signedDaysCount }
         return if(specialReward==null){
            ruleInfo.defRewardAmount
        } else{
            specialReward.rewardAmount
        }

    }
}
