/*
 * Presents a map builder's keys as a live mutable set. Size, lookup, iteration and removal all go
 * straight to the backing builder, so changes show on both sides, while adding throws.
 */
package app.collections.builder

class MapKeysView<E>(val backing: MapBuilder<E, *>) : AbstractMutableSet<E>() {
    override val size: Int
        get() = backing.size

    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun contains(element: E): Boolean = backing.containsKey(element)

    override fun iterator(): MutableIterator<E> = backing.keysIterator()

    override fun add(element: E): Boolean = throw UnsupportedOperationException()

    /**
     * A non-negative result from removeKey counts as removed, and a negative one makes this return
     * false.
     */
    override fun remove(element: E): Boolean = backing.removeKey(element) >= 0

    override fun addAll(elements: Collection<E>): Boolean = throw UnsupportedOperationException()

    override fun clear() = backing.clear()

    /**
     * Mutability is checked first because the inherited removal may match nothing and then never
     * call into the builder.
     */
    override fun removeAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }
}
