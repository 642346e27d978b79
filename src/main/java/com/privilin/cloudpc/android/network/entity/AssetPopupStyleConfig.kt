/*
 * Holds seven pairs of nullable strings, each pair a normal value and its focus-state counterpart.
 */
package com.privilin.cloudpc.android.network.entity

/**
 * No property has a default, so each must be passed, even when null.
 */
data class AssetPopupStyleConfig(
    val superscriptImage: String?,
    val superscriptImageFocus: String?,
    val accessoryBackGroundImage: String?,
    val accessoryFocusBackGroundImage: String?,
    val cardBackGroundImage: String?,
    val cardFocusBackGroundImage: String?,
    val accessoryWordsColor: String?,
    val accessoryWordsFocusColor: String?,
    val footWordsColor: String?,
    val footWordsFocusColor: String?,
    val priceWordsColor: String?,
    val priceWordsFocusColor: String?,
    val titleWordsColor: String?,
    val titleWordsFocusColor: String?,
)
