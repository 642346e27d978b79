/*
 * Bundles games, blackCards and news lists with a required config.
 */
package com.privilin.cloudpc.android.network.entity

/**
 * The lists default to null, and games is a var that can be reassigned.
 */
data class SearchResult(
    var games: List<SearchGameItem>?=null,
    val blackCards: List<BlackCards>?=null,
    val news: List<News>? = null,
    val config: NewsConfig
)
