package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

//客服配置
data class CustomerConfig(val uid: String = "", val clientType: String = "", val domainUrl: String = "") : Serializable
