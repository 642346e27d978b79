/*
 * Iterates the values of a SparseArrayCompat in index order, starting at position zero.
 */
package app.collection

import androidx.collection.SparseArrayCompat

class CollectionIterator(val collection: SparseArrayCompat<Any>) : Iterator<Any> {

    var index = 0

    override fun hasNext(): Boolean = index < collection.size()

    override fun next(): Any = collection.valueAt(index++)
}
