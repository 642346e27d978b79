package com.privilin.cloudpc.android.network.entity

//举报主播
data class ContentReport(val reportId: Long?)
