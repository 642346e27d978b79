/*
 * Holds three required URL strings, for verification, success and failure, read from JSON keys of
 * the same names.
 */
package com.privilin.cloudpc.android.network.entity

import com.google.gson.annotations.SerializedName

data class BaiduFaceInfo(
    @SerializedName("successUrl")
    val successUrl: String,
    @SerializedName("failedUrl")
    val failedUrl: String,
    @SerializedName("verifyUrl")
    val verifyUrl: String
)
