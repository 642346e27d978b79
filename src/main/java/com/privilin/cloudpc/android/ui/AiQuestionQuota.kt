package com.privilin.cloudpc.android.ui

/**
 * AI问答剩余次数响应
 * 
 * @property remainingTimes 剩余 AI 问答次数
 */
data class AiQuestionQuota(
    val remainingTimes: Int
)
