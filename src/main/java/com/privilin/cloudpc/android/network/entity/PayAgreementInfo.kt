/*
 * Pairs a payment agreement's title with its URL as one immutable value.
 */
package com.privilin.cloudpc.android.network.entity

data class PayAgreementInfo(val title: String, val url: String)
