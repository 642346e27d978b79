/*
 * Resumes a cancellable continuation from a Retrofit callback. A 2xx response with a body resumes
 * with that body, and every other outcome resumes with an exception.
 */
package retrofit2

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

internal class m_2(
    val a: CancellableContinuation<Any>
) : Callback<Any> {
    override fun onFailure(call: Call<Any>, t: Throwable) {
        a.resumeWithException(t)
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            val body = response.body()
            // A successful response without a body, such as a 204, fails with a
            // KotlinNullPointerException. The message names the declaring class and method, taken
            // from the request's Invocation tag.
            if (body == null) {
                val invocation = call.request().tag(Invocation::class.java)!!
                val method = invocation.method()
                val e = KotlinNullPointerException(
                    "Response from " +
                        method.declaringClass.name +
                        '.' +
                        method.name +
                        " was null but response body type was declared as non-null"
                )
                a.resumeWithException(e)
            } else {
                a.resume(body)
            }
        } else {
            // Any status outside 200–299 resumes with an HttpException that wraps the response.
            a.resumeWithException(HttpException(response))
        }
    }
}
