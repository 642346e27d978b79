/*
 * Declares an empty singleton object with no members.
 */
package com.privilin.cloudpc.android.utils

object UtilsHolder
