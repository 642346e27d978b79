/*
 * Soft-deletes recent search history by setting dele_tag on the rows with the ten newest
 * search_time values, then reloads the list.
 */
package com.privilin.cloudpc.android.ui

internal suspend fun SearchViewModel.deleteSearchHistory() {
    val dao = searchHistoryStore
    try {
        // The match is by time value, so rows sharing one of those times are flagged too.
        dao.database.execSQL(
            "update search_history set dele_tag=1 where " +
                "search_time in(select search_time from search_history " +
                "order by search_time desc limit 0,10)",
        )
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // A failed update is only printed, so the reload still runs.
    loadSearchHistory()
}
