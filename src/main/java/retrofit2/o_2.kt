/*
 * Cancels the wrapped call when invoked, whatever the cause passed in.
 */
package retrofit2

internal class o_2(
    private val call: Call<*>
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        call.cancel()
    }
}
