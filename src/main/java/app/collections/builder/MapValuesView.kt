/*
 * Exposes a map builder's values as a live mutable collection. Size, lookup, iteration and removal
 * all go to the backing builder, while adding a bare value throws.
 */
package app.collections.builder

class MapValuesView<V>(val backing: MapBuilder<*, V>) : AbstractMutableCollection<V>() {
    override val size: Int
        get() = backing.size

    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun contains(element: V): Boolean = backing.containsValue(element)

    override fun iterator(): MutableIterator<V> = backing.valuesIterator()

    /**
     * A value can't be added on its own because there would be no key to pair it with, so add and
     * addAll both throw.
     */
    override fun add(element: V): Boolean = throw UnsupportedOperationException()

    override fun remove(element: V): Boolean = backing.removeValue(element)

    override fun addAll(elements: Collection<V>): Boolean = throw UnsupportedOperationException()

    override fun clear() = backing.clear()

    /**
     * Checked first because the inherited bulk removal may find no match and then never reach the
     * builder.
     */
    override fun removeAll(elements: Collection<V>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<V>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }
}
