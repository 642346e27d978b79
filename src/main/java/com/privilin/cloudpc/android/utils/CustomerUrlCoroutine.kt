/*
 * Fetches the customer-service config for the current user and opens a screen based on the result.
 * On success with a non-empty domainUrl, it starts CustomerActivity with that URL. On a failed
 * request, it opens ContactUsActivity.
 */
package com.privilin.cloudpc.android.utils

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.CustomerRequest

/**
 * 获取客服URL配置
 * 
 */
suspend fun getCustomerUrl(context: android.content.Context) {
    val cloudApi = com.privilin.cloudpc.android.network.NetworkApiImpl
    val customerRequest = CustomerRequest(UserManager.getUserId().toInt())
    val response = cloudApi.getCustomerConfig(customerRequest)
    
    when (response) {
        is ApiResult.Success -> {
            val customerData = response.result
            
            // If the result is null or domainUrl is empty, no screen is opened at all.
            if (customerData != null && !android.text.TextUtils.isEmpty(customerData.domainUrl)) {
                if (!android.text.TextUtils.isEmpty(customerData.domainUrl)) {
                    val intent = android.content.Intent(
                        context,
                        com.privilin.cloudpc.android.ui.CustomerActivity::class.java
                    )
                    intent.putExtra("url", customerData.domainUrl)
                    context.startActivity(intent)
                } else {
                    NewsUtil.navigateTo(context, com.privilin.cloudpc.android.ui.ContactUsActivity::class.java)
                }
            }
        }
        is ApiResult.Failure -> {
            // A failed request falls back to the contact page instead of the web customer page.
            NewsUtil.navigateTo(context, com.privilin.cloudpc.android.ui.ContactUsActivity::class.java)
        }
    }
}
