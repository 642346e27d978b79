/*
 * Pairs a list of CloudGameItem with an isRefresh flag, and is Java Serializable.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

data class HomeMobileGameData(
    var data: List<CloudGameItem>,
    var isRefresh: Boolean
) : Serializable
