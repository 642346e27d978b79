/*
 * An immutable serializable record with two Long ids and two strings.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

data class Joiners(val id: Long, val userId: Long, val userName: String, val userHeadUrl: String):Serializable
