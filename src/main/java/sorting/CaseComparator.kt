package sorting

import com.privilin.cloudpc.android.network.entity.CloudComputer

/**
 * Orders cloud computers by ascending weight, the server's display order; a missing weight sorts
 * last. The case number only tells the call sites apart.
 */
class CaseComparator(private val case: Int) : Comparator<CloudComputer> {
    override fun compare(a: CloudComputer, b: CloudComputer): Int =
        (a.weight ?: Int.MAX_VALUE).compareTo(b.weight ?: Int.MAX_VALUE)
}
