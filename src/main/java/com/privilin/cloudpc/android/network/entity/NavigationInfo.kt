/*
 * Mutable data holder that bundles an icon id, a name and a navigation id into one value.
 */
package com.privilin.cloudpc.android.network.entity

data class NavigationInfo(var iconResId: Int, var name: String, var navigationId: Int)
