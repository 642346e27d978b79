/*
 * Resumes the continuation with the body of a 2xx response, which may be null. Any other status
 * resumes with HttpException, and a transport failure resumes with its throwable.
 */
package retrofit2

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

internal class n_2(
    val a: CancellableContinuation<Any?>
) : Callback<Any> {
    override fun onFailure(call: Call<Any>, t: Throwable) {
        a.resumeWithException(t)
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            a.resume(response.body())
        } else {
            a.resumeWithException(HttpException(response))
        }
    }
}
