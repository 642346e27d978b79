package app.viewmodel

/**
 * Mutable [CreationExtras] that starts with a copy of the given extras.
 */
class MutableCreationExtras (initialExtras: CreationExtras = CreationExtras.EmptyCreationExtras) :
    CreationExtras() {

    init {
        // Entries are copied once, so later changes to initialExtras do not reach this map.
        super.map.putAll(initialExtras.map)
    }

    fun <T> get(key: CreationExtras.Key<T>): T? {
        // Unchecked cast: only the Key type guards the value type.
        return map[key] as T?
    }

    operator fun <T> set(key: CreationExtras.Key<T>, value: T) {
        super.map[key] = value
    }
}
