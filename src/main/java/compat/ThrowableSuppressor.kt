/*
 * Records a suppressed exception through the base class below API level 19 and through
 * Throwable.addSuppressed otherwise. An SDK level that cannot be read also takes the
 * Throwable.addSuppressed path.
 */
package compat

import platform.SuppressorBase

open class ThrowableSuppressor : SuppressorBase() {
    override final fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (SdkVersion.sdkInt?.let(block = { (it < android.os.Build.VERSION_CODES.KITKAT) } ) ?: false) {
            super.addSuppressed(cause, exception)
        } else {
            cause.addSuppressed(exception)
        }
    }

    // SDK_INT is read by reflection; it stays null where android.os.Build is not available.
    object SdkVersion {
        val sdkInt: Int? = try {
            val buildClass = Class.forName("android.os.Build\$VERSION")
            val sdkIntField = buildClass.getField("SDK_INT")
            sdkIntField.get(null) as? Int
        } catch (e: Throwable) {
            // A level of zero or less is treated as unknown.
            null
        }?.takeIf { it > 0 }
    }
}
