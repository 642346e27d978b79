/*
 * Records a search term in search_history so that it appears once, newest first. A live row with
 * the same content is deleted before a new record with the current time is inserted. If anything
 * throws, the table is created if missing and the insert is tried once more; a second failure is
 * only printed.
 */
package com.privilin.cloudpc.android.ui

import android.database.Cursor
import app.db.SearchRecord

suspend fun searchHistoryAddCoroutine(viewModel: SearchViewModel,content :String){
    viewModel.searchHistoryStore.run {
        try {
            val cursor: Cursor? = database.query(  "search_history", arrayOf("id") , "content=? and dele_tag=0",                arrayOf(content), null, null, "search_time desc", null)
            if (cursor != null) {
                val exists = try {
                    cursor.count > 0
                } finally {
                    cursor.close()
                }
                if (exists) {
                    // This deletes every row with this content, including rows already tagged
                    // deleted, not just the live rows the query found.
                    database.delete("search_history", "content=?", arrayOf(content))
                }
            }
            val record = SearchRecord().apply {
                this.content = content
                this.searchTime = System.currentTimeMillis()
            }
            insertRecord(record)

        } catch (e: Exception) {

            try {
                database.execSQL("CREATE TABLE IF NOT EXISTS search_history(id integer primary key autoincrement,content nvarchar,dele_tag integer DEFAULT 0,search_time integer)")
                val data = SearchRecord().apply {
                    this.content = content
                    this.searchTime = System.currentTimeMillis()
                }
                insertRecord(data)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    // This runs after both paths, so the recent list is republished even when the insert failed.
    viewModel.searchResultsLiveData.postValue(viewModel.searchHistoryStore.queryRecent())
    viewModel.loadSearchHistory()
}
