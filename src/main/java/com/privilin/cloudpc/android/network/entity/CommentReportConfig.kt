/*
 * Holds a nullable list of report reason strings.
 */
package com.privilin.cloudpc.android.network.entity

data class CommentReportConfig(
    val reportReasons: List<String>?,
)
