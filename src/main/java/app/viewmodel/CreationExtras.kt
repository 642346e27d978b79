package app.viewmodel

/**
 * Map-like storage for additional arguments passed to a view model factory.
 */
abstract class CreationExtras {

    /**
     * Type safe key for values stored in the extras.
     */
    interface Key<T>

    /**
     * Empty implementation of [CreationExtras].
     */
    object EmptyCreationExtras : CreationExtras()

    /**
     * Keys keep insertion order, and subclasses read and write this map directly.
     */
    val map = LinkedHashMap<Key<*>, Any?>()


}
