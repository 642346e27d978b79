/*
 * Holds two Boolean user settings, and implementing Serializable lets Java serialization carry it.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

data class MyUserConfig(
    var saveSteamAccount: Boolean,
    var personalizedRecommendation: Boolean
) : Serializable
