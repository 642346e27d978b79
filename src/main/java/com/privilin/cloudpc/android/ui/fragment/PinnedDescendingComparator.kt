/*
 * Orders pinned conversations before unpinned ones by comparing b's flag to a's; equal flags
 * return zero.
 */
package com.privilin.cloudpc.android.ui.fragment

import com.tencent.imsdk.v2.V2TIMConversation

private class PinnedDescendingComparator : Comparator<V2TIMConversation> {
    override fun compare(a: V2TIMConversation, b: V2TIMConversation): Int {
        return compareValues(b.isPinned, a.isPinned)
    }
}
