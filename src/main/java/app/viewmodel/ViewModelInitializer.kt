package app.viewmodel

import androidx.lifecycle.ViewModel

/**
 * Pairs a view model class with the function that creates it.
 */
class ViewModelInitializer<T : ViewModel>(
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
