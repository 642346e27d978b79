/*
 * Compares two possibly-null values, with nulls sorting first; otherwise the first value's
 * compareTo decides.
 */
package app.util.compare

open class NullSafeComparator {
    companion object {
        /** Compares two values, ordering null before any non-null value. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T : Comparable<*>> compareNullsFirst(first: T?, second: T?): Int {
            // The identity check makes two nulls, or the same instance, equal before any null test
            // runs.
            return if (first === second)
                0
            else if (first == null)
                -1
            else if (second == null)
                1
            else (first as Comparable<Any>).compareTo(second)
        }
    }
}
