package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

//进入举报页面的配置
data class DenounceConfig(var templates: MutableList<DenounceTemplate>? = null) : Serializable
