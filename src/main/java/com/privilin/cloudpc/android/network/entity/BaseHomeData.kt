/*
 * Sealed base for home list entries; each subclass fixes an integer type code through this
 * constructor.
 */
package com.privilin.cloudpc.android.network.entity

sealed class BaseHomeData(val type: Int)
