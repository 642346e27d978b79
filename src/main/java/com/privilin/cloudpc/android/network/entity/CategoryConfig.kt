/*
 * Serializable category with name, code and optional CategoryConfigInfo; every field has a
 * default.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

data class CategoryConfig(var name: String = "", var code: String = "", var info: CategoryConfigInfo? = null) : Serializable
