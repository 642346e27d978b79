/*
 * Applies the given comparator first and, only on a tie, puts newer last-message timestamps first.
 */
package com.privilin.cloudpc.android.ui.fragment

import com.tencent.imsdk.v2.V2TIMConversation

private class ThenByLastMessageTimeComparator(
    private val thenByDescending: Comparator<V2TIMConversation>
) : Comparator<V2TIMConversation> {
    override fun compare(a: V2TIMConversation, b: V2TIMConversation): Int {
        val cmp = thenByDescending.compare(a, b)
        if (cmp != 0) return cmp
        // A missing last message counts as timestamp 0, so it sorts after any conversation with a
        // positive timestamp.
        val timeB = b.lastMessage?.timestamp ?: 0L
        val timeA = a.lastMessage?.timestamp ?: 0L
        return compareValues(timeB, timeA)
    }
}
