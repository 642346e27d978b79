/*
 * Carries an optional game type and key, both null by default.
 */
package com.privilin.cloudpc.android.network.request

data class CategoryConfigRequest(
        val gameType: String? = null,
        val key: String? = null,
) : BaseRequest()
