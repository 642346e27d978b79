package platform

/**
 * Adds a suppressed exception through Throwable.addSuppressed found by reflection, so it does
 * nothing on runtimes that lack the method.
 */
open class SuppressorBase {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        AddSuppressed.method?.invoke(cause, exception)
    }

    private object AddSuppressed {
        val method = Throwable::class.java.methods.firstOrNull {
            it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java
        }
    }
}
