/*
 * Orders values by their own compareTo; reversed() returns the ReverseOrderComparator object
 * rather than building a wrapper.
 */
package app.util.compare

object NaturalOrderComparator : Comparator<Comparable<Any>> {
    override fun compare(v1: Comparable<Any>, v2: Comparable<Any>): Int {
        return v1.compareTo(v2)
    }

    override fun reversed(): Comparator<Comparable<Any>> {
        return ReverseOrderComparator
    }
}
