package app.viewmodel

import androidx.lifecycle.o0_2

/**
 * Pairs a view model class with the function that creates it.
 */
class ViewModelInitializer<T : o0_2>(
    val clazz: Class<T>,
    initializer: (CreationExtras) -> T
) {
    /**
     * InitializerFactory matches clazz by exact equality, so subclasses never match.
     */
    val initializer: (CreationExtras) -> T

    init {
        this.initializer = initializer
    }
}
