/*
 * Serializable holder of authorization URL, redirect URI, state, client id and scope, all
 * non-null.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

data class OauthLoginResult(
    val authorizationUrl: String,
    val redirectUri: String,
    val state: String,
    val clientId: String,
    val scope: String
): Serializable
