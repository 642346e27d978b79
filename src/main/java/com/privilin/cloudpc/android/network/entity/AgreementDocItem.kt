/*
 * Serializable record of one agreement document version, with defaults for every field.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

data class AgreementDocItem(
    val id: Int = 0,
    val versionNo: Int = 0,
    val contentUrl: String = "",
    val publishTime: String = ""
) : Serializable
