/*
 * Single-field holder for a block of introductory text content.
 */
package com.privilin.cloudpc.android.network.entity

data class SteamAccountIntro(val content: String)
