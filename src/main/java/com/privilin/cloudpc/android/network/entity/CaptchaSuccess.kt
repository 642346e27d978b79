/*
 * Holds a single mutable id string, and equality compares only that id.
 */
package com.privilin.cloudpc.android.network.entity

data class CaptchaSuccess(var id: String)
