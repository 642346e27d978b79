/*
 * Checks the search-history DAO end to end: twelve inserted records come back as the ten newest by
 * searchTime, newest first, and a row flagged through raw SQL drops out of that result.
 */
package com.privilin.cloudpc.android

import app.db.SearchHistoryDao
import app.db.SearchRecord
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The search history keeps the ten newest searches, newest first, without the ones marked deleted. */
@RunWith(RobolectricTestRunner::class)
class SearchHistoryTest {
    private fun record(text: String, time: Long) = SearchRecord().apply { content = text; searchTime = time }

    @Test
    fun recentSearchesAreTheTenNewestLessDeletedOnes() {
        val dao = SearchHistoryDao()
        for (i in 1..12) assertEquals(true, dao.insertRecord(record("game $i", i * 1000L)))
        // Times 1000 to 12000 make game 12 the newest, so games 1 and 2 fall outside the ten.
        assertEquals((12 downTo 3).map { "game $it" }, dao.queryRecent().map { it.content })

        dao.database.execSQL("UPDATE search_history SET dele_tag = 1 WHERE content = ?", arrayOf<Any>("game 11"))
        // Game 2 does not take the freed slot, so nine entries remain.
        assertEquals(listOf("game 12") + (10 downTo 3).map { "game $it" }, dao.queryRecent().map { it.content })
    }
}
