/*
 * Holds one mutable interaction mode, which is 2 when no value is given.
 */
package com.privilin.cloudpc.android.network.entity

data class InteractionConfig(var interactionMode: Int = 2)
