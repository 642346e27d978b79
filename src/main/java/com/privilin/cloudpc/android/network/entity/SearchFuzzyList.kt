/*
 * Wraps a list of strings in one non-null field named data.
 */
package com.privilin.cloudpc.android.network.entity

data class SearchFuzzyList(
    val data: List<String>
)
