/*
 * Keeps entries in one LinkedHashMap in insertion order and runs checkIsMutable before every
 * change. After build(), each mutator, including remove() on its iterators, throws
 * UnsupportedOperationException while reads still work. Indices from addKey and removeKey are
 * insertion positions, found by scanning the keys.
 */
package app.collections.builder

import java.io.NotSerializableException
import java.io.Serializable

/**
 * Insertion-ordered map that backs [SetBuilder], [MapKeysView] and [MapValuesView]; it turns
 * read-only once [build] is called.
 */
class MapBuilder<K, V>(initialCapacity: Int) : Serializable {

    constructor() : this(8)

    private val map = LinkedHashMap<K, V?>(initialCapacity)

    /**
     * Only build() sets it and nothing resets it, so once built the object stays read-only.
     */
    var isReadOnly = false
        private set

    val size: Int
        get() = map.size

    fun isEmpty(): Boolean = map.isEmpty()

    fun containsKey(key: K): Boolean = map.containsKey(key)

    fun containsValue(value: V): Boolean = map.containsValue(value)

    fun checkIsMutable() {
        if (isReadOnly) throw UnsupportedOperationException()
    }

    /**
     * A second build() throws, because the check runs before the flag is set; the map returned is
     * the backing map itself.
     */
    fun build(): Map<K, V?> {
        checkIsMutable()
        isReadOnly = true
        return map
    }

    /** Returns the key's index when it was added, or a negative number when it was already there. */
    fun addKey(key: K): Int {
        checkIsMutable()
        // An existing key comes back as -index-1 so it differs from any new index: with keys [a,
        // b], addKey(b) gives -2, -(-2)-1 recovers 1, and addKey(c) gives 2.
        if (map.containsKey(key)) return -map.keys.indexOf(key) - 1
        map[key] = null
        return map.size - 1
    }

    /** Returns the index the key had, or -1 when it was not there. */
    fun removeKey(key: K): Int {
        checkIsMutable()
        val index = map.keys.indexOf(key)
        if (index >= 0) map.remove(key)
        return index
    }

    fun removeValue(value: V): Boolean {
        checkIsMutable()
        val entry = map.entries.firstOrNull { it.value == value } ?: return false
        map.remove(entry.key)
        return true
    }

    fun clear() {
        checkIsMutable()
        map.clear()
    }

    fun keysIterator(): MutableIterator<K> = checkedIterator(map.keys.iterator())

    @Suppress("UNCHECKED_CAST")
    fun valuesIterator(): MutableIterator<V> = checkedIterator(map.values.iterator()) as MutableIterator<V>

    private fun <T> checkedIterator(iterator: MutableIterator<T>): MutableIterator<T> =
        object : MutableIterator<T> {
            override fun hasNext(): Boolean = iterator.hasNext()
            override fun next(): T = iterator.next()
            override fun remove() {
                checkIsMutable()
                iterator.remove()
            }
        }

    /**
     * Serialization hook: tag 0 makes SerializedCollection read the pairs back as a map, in
     * insertion order.
     */
    @Throws(NotSerializableException::class)
    private fun writeReplace(): Any =
        if (isReadOnly) SerializedCollection(map.entries.map { it.key to it.value }, 0)
        else throw NotSerializableException("The map cannot be serialized while it is being built.")
}
