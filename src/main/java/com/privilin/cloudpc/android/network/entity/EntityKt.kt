/*
 * Compile-time status codes, reachable from Java as EntityKt; the negative values cannot clash
 * with the success code 0 that Entity.isSuccess checks.
 */
@file:JvmName("EntityKt")

package com.privilin.cloudpc.android.network.entity

const val CODE_EMPTY = -10000
const val CODE_NETWORK = -10001
const val CODE_USER_ACCOUNT_DEREGISTERED = 500000001

const val CODE_ASSISTANT_CLIENT_ERROR = 4000

const val CODE_ASSISTANT_CONTENT_SAFETY = 4009

const val CODE_ASSISTANT_QUESTION_LIMIT = 4290

const val CODE_ASSISTANT_SESSION_BUSY = 4291

const val CODE_ASSISTANT_INTERNAL_ERROR = 5000
