/*
 * Report option with id and text; isSelect defaults to false.
 */
package com.privilin.cloudpc.android.network.entity

data class CommentReportData(
    val id: Long,
    val content: String,
    var isSelect: Boolean? = false,// 选中状态（false：未选中，true：选中）
)
