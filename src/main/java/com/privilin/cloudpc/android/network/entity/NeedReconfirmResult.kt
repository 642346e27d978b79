/*
 * Serializable result that says whether reconfirmation is needed, with a title, content text and
 * optional privacy and userAgreement documents.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

/**
 * Every field has a default, so a no-argument instance means no reconfirmation, blank text and no
 * documents.
 */
data class NeedReconfirmResult(
    val needReconfirm: Boolean = false,
    val title: String = "",
    val content: String = "",
    val privacy: AgreementDocItem? = null,
    val userAgreement: AgreementDocItem? = null,
): Serializable
