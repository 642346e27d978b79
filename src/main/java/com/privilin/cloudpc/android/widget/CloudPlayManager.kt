/*
 * Declares a Kotlin singleton object that has no members, fields or state.
 */
package com.privilin.cloudpc.android.widget

object CloudPlayManager {
}
