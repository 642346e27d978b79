/*
 * Holds one notice with its text, image, display type, time window and button label.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

data class NoticeBean(
    var id: Int, var title: String, var content: String, var image: String, var showType: String,
    var type: String, var startTime: String, var endTime: String, var buttonLabel: String
) : Serializable
