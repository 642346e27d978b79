/*
 * Sorts conversation items so that pinned ones come first. Any other element type fails the cast
 * with ClassCastException.
 */
package com.privilin.cloudpc.android.ui.adapter

class PinnedFirstComparator<T> : Comparator<T> {
    override fun compare(
        o1: T,
        o2: T
    ): Int {
        // The operands are swapped to put true before false: pinned o1 against unpinned o2 gives
        // compareValues(false, true) = -1, so o1 sorts first.
        return compareValues(
            (o2 as HomeListItem.ConversationItem).conversation.isPinned,
            (o1 as HomeListItem.ConversationItem).conversation.isPinned
        )
    }
}
