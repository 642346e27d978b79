package app.viewmodel

import androidx.lifecycle.o0_2
import androidx.lifecycle.p0_2

/**
 * Factory that creates view models through the given [ViewModelInitializer]s.
 */
class InitializerFactory(vararg val initializers: ViewModelInitializer<*>) : p0_2.b_2 {

    /**
     * This method is not supported in this class.
     *
     * @return throws [UnsupportedOperationException]
     */
    override fun a(modelClass: Class<*>): o0_2 {
        // Every call without extras fails, so callers must go through b.
        throw UnsupportedOperationException(
            "Factory.create(String) is unsupported.  This Factory requires " +
                    "`CreationExtras` to be passed into `create` method."
        )
    }

    override fun b(
        modelClass: Class<*>,
        extras: MutableCreationExtras
    ): o0_2 {
        var viewModel: o0_2? = null

        // Every initializer is checked, and if several match, the last one wins.
        initializers.forEach { initializer ->
            if (initializer.clazz == modelClass) {
                // A result that is not an o0_2 sets viewModel back to null, so it ends in the
                // throw below.
                viewModel = (initializer.initializer.invoke(extras) as? o0_2)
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
