/*
 * Swaps the compareTo operands, so compare(1, 2) is positive; reversed() returns
 * NaturalOrderComparator.
 */
package app.util.compare

object ReverseOrderComparator : Comparator<Comparable<Any>> {
    override fun compare(v1: Comparable<Any>, v2: Comparable<Any>): Int {
        return v2.compareTo(v1)
    }

    override fun reversed(): Comparator<Comparable<Any>> {
        return NaturalOrderComparator
    }
}
