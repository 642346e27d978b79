package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

//举报页面的模板
data class DenounceTemplate(var type: Int? = 0, var content: String? = "") : Serializable
