/*
 * Holds a category name and type, both nullable and null by default.
 */
package com.privilin.cloudpc.android.network.entity

data class RecommendedGameCategory(
    val name: String? = null,
    val type: String? = null
)
