/*
 * Says whether the user must reconfirm agreements, with title and content text and optional
 * privacy and user agreement versions.
 */
package com.privilin.cloudpc.android.network.entity

/**
 * By default, no reconfirmation is needed and both versions are null.
 */
data class AgreementNeedReconfirmResult(
    val needReconfirm: Boolean = false,
    val title: String = "",
    val content: String = "",
    val privacy: com.privilin.cloudpc.android.network.entity.AgreementVersionInfo? = null,
    val userAgreement: com.privilin.cloudpc.android.network.entity.AgreementVersionInfo? = null
)
