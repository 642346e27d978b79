package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Factory that creates view models through the given [ViewModelInitializer]s.
 */
class InitializerFactory(vararg val initializers: ViewModelInitializer<*>) : ViewModelProvider.Factory {

    /**
     * This method is not supported in this class.
     *
     * @return throws [UnsupportedOperationException]
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Every call without extras fails, so callers must use create(modelClass, extras).
        throw UnsupportedOperationException(
            "Factory.create(String) is unsupported.  This Factory requires " +
                    "`CreationExtras` to be passed into `create` method."
        )
    }

    fun create(
        modelClass: Class<*>,
        extras: MutableCreationExtras
    ): ViewModel {
        var viewModel: ViewModel? = null

        // Every initializer is checked, and if several match, the last one wins.
        initializers.forEach { initializer ->
            if (initializer.clazz == modelClass) {
                // A result that is not a ViewModel sets viewModel back to null, so it ends in the
                // throw below.
                viewModel = (initializer.initializer.invoke(extras) as? ViewModel)
            }
        }

        return (
                viewModel
                    ?: throw IllegalArgumentException(
                        "No initializer set for given class ${modelClass.name}"
                    )
                )
    }
}
