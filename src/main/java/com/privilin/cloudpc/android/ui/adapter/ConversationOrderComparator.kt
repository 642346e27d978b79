/*
 * Sorts list items with the wrapped comparator, and breaks ties by last-message timestamp, newest
 * first. A missing last message or timestamp counts as zero.
 */
package com.privilin.cloudpc.android.ui.adapter

import java.util.Comparator

class ConversationOrderComparator<T>(
    val delegate: java.util.Comparator<T>,
) : Comparator<Any> {
    override fun compare(o1: Any?, o2: Any?): Int {
        var result = delegate.compare(o1 as T, o2 as T)
        if (result == 0) {
            val rhsTimestamp = ((o2 as HomeListItem.ConversationItem).conversation.lastMessage?.timestamp?.times(1000)) ?: 0L
            val lhsTimestamp = ((o1 as HomeListItem.ConversationItem).conversation.lastMessage?.timestamp?.times(1000)) ?: 0L
            // The arguments are swapped so that larger timestamps sort earlier. For example, if o1
            // has 200 and o2 has 100, the result is negative and o1 comes first. On a tie both
            // items are cast to ConversationItem.
            result = compareValues(rhsTimestamp, lhsTimestamp)
        }
        return result
    }
}
