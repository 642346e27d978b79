/*
 * Pairs an Int icon value with a String title, and both fields are mutable.
 */
package com.privilin.cloudpc.android.network.entity

data class LoginTabBean(var icon: Int = 0, var title: String = "")
