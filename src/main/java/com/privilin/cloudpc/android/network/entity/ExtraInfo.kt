/*
 * Immutable holder for a single nullable from value, with generated equals and copy.
 */
package com.privilin.cloudpc.android.network.entity

data class ExtraInfo(val from: String?)
