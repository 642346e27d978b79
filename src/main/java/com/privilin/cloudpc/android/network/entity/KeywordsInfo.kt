/*
 * Pairs a possibly null list of keyword strings with a Long millisecond count.
 */
package com.privilin.cloudpc.android.network.entity

data class KeywordsInfo(
    val keywords: List<String>?,
    val milliseconds: Long
)
