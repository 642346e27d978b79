/*
 * Request body for agreement confirmation; either version id may stay null.
 */
package com.privilin.cloudpc.android.network.request

data class AgreementConfirmRequest(
    val privacyVersionId: Int? = null, val userVersionId: Int? = null
) : BaseRequest()
