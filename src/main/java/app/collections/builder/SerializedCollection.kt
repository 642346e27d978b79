package app.collections.builder

import java.io.Serializable

/**
 * Serialization proxy for built collections: [tag] 1 is a set of elements, 0 a map written as
 * key/value pairs. Reading it back gives a read-only copy.
 */
class SerializedCollection(collection: Collection<*>, private val tag: Int) : Serializable {

    private val elements: List<Any?> = ArrayList(collection)

    private fun readResolve(): Any = when (tag) {
        1 -> LinkedHashSet(elements).let { java.util.Collections.unmodifiableSet(it) }
        else -> LinkedHashMap<Any?, Any?>().apply {
            elements.forEach { val pair = it as Pair<*, *>; put(pair.first, pair.second) }
        }.let { java.util.Collections.unmodifiableMap(it) }
    }
}
