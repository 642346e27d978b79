/*
 * Extra ids attached to a content report; either id may be null.
 */
package com.privilin.cloudpc.android.network.request

data class ContentReportExtension(
    val logicGameId: Long?,
    val reviewId: Long?
)
