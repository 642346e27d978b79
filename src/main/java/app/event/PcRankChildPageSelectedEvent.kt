/*
 * Reports a selected child page index; equality compares only the index and the hash is the index
 * itself, so position 3 hashes to 3.
 */
package app.event

class PcRankChildPageSelectedEvent(val position: Int) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PcRankChildPageSelectedEvent) return false
        return position == other.position
    }

    override fun hashCode(): Int {
        return position
    }

    override fun toString(): String {
        return "EVENT_PCRANK_CHILD_PAGE_SELECTED(position=$position)"
    }
}
