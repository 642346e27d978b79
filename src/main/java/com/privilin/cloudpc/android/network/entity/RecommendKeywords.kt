/*
 * Groups the KeywordsInfo entries for ARM games, the home page and PC games.
 */
package com.privilin.cloudpc.android.network.entity

data class RecommendKeywords(
    val armGame: KeywordsInfo,
    val homePage: KeywordsInfo,
    val pcGame: KeywordsInfo
)
