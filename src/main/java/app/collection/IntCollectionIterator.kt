/*
 * Iterates the int keys of a SparseArrayCompat in index order, starting at position zero.
 */
package app.collection

import androidx.collection.SparseArrayCompat

class IntCollectionIterator(val collection: SparseArrayCompat<Any>) : IntIterator() {
    var index = 0
    override fun hasNext(): Boolean = index < collection.size()

    override fun nextInt(): Int = collection.keyAt(index++)
}
