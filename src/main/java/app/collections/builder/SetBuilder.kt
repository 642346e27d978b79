/*
 * Builds a set by storing its elements as keys of a MapBuilder whose values go unused, and every
 * query, iteration and removal delegates to that builder. Calling build() hands this same instance
 * back as a Set. Serialization goes through a SerializedCollection proxy and is allowed only once
 * the backing builder reports read-only.
 */
package app.collections.builder

import java.io.NotSerializableException
import java.io.Serializable

class SetBuilder<E>(private val backing: MapBuilder<E, *>) : AbstractMutableSet<E>(), Serializable {

    /**
     * Both secondary constructors create a fresh MapBuilder with Any? values, since only its keys
     * are used.
     */
    constructor() : this(MapBuilder<E, Any?>())

    constructor(initialCapacity: Int) : this(MapBuilder<E, Any?>(initialCapacity))

    override val size: Int
        get() = backing.size

    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun contains(element: E): Boolean = backing.containsKey(element)

    override fun iterator(): MutableIterator<E> = backing.keysIterator()

    /**
     * A non-negative result from addKey counts as added, and any negative result makes add return
     * false.
     */
    override fun add(element: E): Boolean = backing.addKey(element) >= 0

    override fun remove(element: E): Boolean = backing.removeKey(element) >= 0

    /**
     * The inherited addAll calls add once per element, so an empty collection would never be
     * checked without this call.
     */
    override fun addAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super.addAll(elements)
    }

    override fun clear() = backing.clear()

    override fun removeAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }

    /**
     * Returns this object rather than a copy, so the Set keeps reading through the same backing
     * builder.
     */
    fun build(): Set<E> {
        backing.build()
        return this
    }

    // Serialized through a proxy, which is only allowed once the set has been built.
    @Throws(NotSerializableException::class)
    private fun writeReplace(): Any =
        if (backing.isReadOnly) SerializedCollection(this, 1)
        else throw NotSerializableException("The set cannot be serialized while it is being built.")
}
