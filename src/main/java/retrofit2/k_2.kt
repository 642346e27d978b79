/*
 * Cancels the wrapped call when invoked, whatever the cause, null included.
 */
package retrofit2

class k_2(private val call: Call<*>) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        @Suppress("ExplicitThis")
        this.call.cancel()
    }
}
