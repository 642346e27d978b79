/*
 * Serializable record with nullable Date fields that default to null; consumeType is nullable but
 * has a non-null default.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable
import java.util.Date

/**
 * Only id is read-only and every other property is var; consumeBoxCardMinutes defaults to 0 when
 * omitted.
 */
data class ConsumeDetails(
    val id: Long,
    var cid: Long,
    var startTime: Date? = null,
    var endTime: Date? = null,
    var expireTime: Date? = null,
    var playMinutes: Int,
    var consumeFreeMinutes: Int,
    var consumeCoin: Int,
    var consumePaidMinutes: Int,
    var consumeReason: String,
    var consumeType: String? = "",
    var consumeDesc: String,
    var expireValue: Int,
    var consumeBoxCardMinutes: Int = 0
) : Serializable
