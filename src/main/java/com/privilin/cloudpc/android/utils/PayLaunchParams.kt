/*
 * Holds at most one pending pay-launch parameter string between a payment attempt and its outcome
 * report, behind lock. beginAttempt clears the slot, then rememberPending stores the string.
 * attachForReport then drops it on a success event or moves it into a failure event's report. Each
 * method catches Throwable and logs it, returning the input params or null, so reporting goes on.
 */
package com.privilin.cloudpc.android.utils

import com.blankj.utilcode.util.LogUtils

object PayLaunchParams {

    private val lock = Any()
    private var pendingParams: String? = null

    /**
     * Event names match exactly and case-sensitively against these sets. Names in neither set
     * leave the pending value untouched.
     */
    private val successEvents = setOf(
        "A_pay_Success",
        "My_CloudDisk_Payment_Success",
        "My_buff_Payment_Success",
        "subscribe_recover_success"
    )

    private val failedEvents = setOf(
        "A_pay_failed",
        "My_CloudDisk_Payment_failed",
        "My_buff_Payment_failed",
        "subscribe_recover_fail"
    )

    fun beginAttempt() {
        try {
            synchronized(lock) {
                pendingParams = null
            }
        } catch (t: Throwable) {
            LogUtils.eTag("PaySdkLaunchParams", "beginAttempt error", t)
        }
    }

    fun rememberPending(params: String) {
        try {
            synchronized(lock) {
                pendingParams = params
            }
        } catch (t: Throwable) {
            LogUtils.eTag("PaySdkLaunchParams", "remember error", t)
        }
    }

    /**
     * Clears the pending params on success events and adds them as "payParams" to failure event reports.
     */
    fun attachForReport(event: String?, params: Map<String, Any>?): Map<String, Any>? {
        return try {
            if (event.isNullOrEmpty()) return params
            when {
                event in successEvents -> {
                    clearPending()
                    params
                }
                event in failedEvents -> {
                    // takePending empties the slot before the checks below, so the value is
                    // consumed even when the report keeps its own payParams.
                    val taken = takePending() ?: return params
                    if (taken.isEmpty()) return params
                    // A non-String payParams throws a ClassCastException, which the catch turns
                    // into returning params unchanged.
                    val hasPayParams = params?.get("payParams") as String?
                    if (!hasPayParams.isNullOrEmpty()) return params
                    // Copying leaves the caller's map untouched. For example, "A_pay_failed" with
                    // {"a":1} and pending "x" gives {"a":1,"payParams":"x"}.
                    val merged = params?.toMutableMap() ?: mutableMapOf()
                    merged["payParams"] = taken
                    merged
                }
                else -> params
            }
        } catch (t: Throwable) {
            LogUtils.eTag("PaySdkLaunchParams", "attachForReport error", t)
            params
        }
    }

    /**
     * The read and the reset happen under one lock, so two concurrent callers cannot both receive
     * the same value.
     */
    fun takePending(): String? = try {
        synchronized(lock) {
            val value = pendingParams
            pendingParams = null
            value
        }
    } catch (t: Throwable) {
        LogUtils.eTag("PaySdkLaunchParams", "take error", t)
        null
    }

    fun clearPending() {
        try {
            synchronized(lock) {
                pendingParams = null
            }
        } catch (t: Throwable) {
            LogUtils.eTag("PaySdkLaunchParams", "clear error", t)
        }
    }
}
