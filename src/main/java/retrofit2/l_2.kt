/*
 * Cancels the wrapped call when invoked, ignoring the cause argument.
 */
package retrofit2

class l_2(
    private val call: Call<*>
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        @Suppress("ExplicitThis")
        call.cancel()
    }
}
