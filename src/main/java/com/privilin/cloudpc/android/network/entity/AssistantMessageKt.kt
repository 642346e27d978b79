/*
 * Turns a JSON id value into text: 12.0 becomes "12", and blank strings become null.
 */
@file:JvmName("AssistantMessageKt")

package com.privilin.cloudpc.android.network.entity

internal fun Any?.asJsonIdString(): String? = when (this) {
    null -> null
    is Number -> toLong().toString()
    else -> toString().takeIf { it.isNotBlank() }
}
