/*
 * Launch data with an app id, user name, path and task id; title, url and description are mutable
 * and default to empty strings.
 */
package com.privilin.cloudpc.android.network.entity

data class NewLaunchWechatData(
    val appId: String,
    val userName: String,
    val path: String,
    val taskId: Int,
    var title: String = "",
    var url: String = "",
    var description: String = ""
)
