/*
 * Describes one tab with numeric codes and strings; its Ranking list is optional and defaults to
 * null.
 */
package com.privilin.cloudpc.android.network.entity

data class HomeTabData(
    val id: Int,
    val tabName: String,
    val pageType: Int,
    val tabIcon: String,
    val dataType: Int,
    val relatedData: String,
    val isAnchor: Int,
    val data: List<Ranking>? = null
)
