/*
 * Exposes the extension below to Java as a static method on EditLimitInfoResultKt.
 */
@file:JvmName("EditLimitInfoResultKt")

package com.privilin.cloudpc.android.network.entity

/**
 * 返回 (每月次数, 剩余次数)；item 为空时两者均为 3，负数按 0 处理。
 */
fun ProfileEditLimitItem?.toPerMonthAndRemain(): Pair<Int, Int> {
    val item = this ?: return 3 to 3
    val per = (item.limitTimes ?: 3).coerceAtLeast(0)
    val used = (item.times ?: 0).coerceAtLeast(0)
    // Example: limitTimes 5 and times 7 give 5 to 0; a null limitTimes with times 1 gives 3 to 2.
    val remain = (per - used).coerceAtLeast(0)
    return per to remain
}
