/*
 * Reacts to each AiQuestionQuota by calling the activity's updateRemainingCount; the quota value
 * itself is not read.
 */
package com.privilin.cloudpc.android.ui

import kotlin.jvm.internal.Lambda

/**
 * AI助手页 - quota 数据
 */
class AiHelperActivityStateHandler(private val activity: AiHelperActivity) : Lambda<Unit>(1),
    (AiQuestionQuota) -> Unit {
    override fun invoke(quta: AiQuestionQuota) {
        activity.updateRemainingCount()
    }
}
