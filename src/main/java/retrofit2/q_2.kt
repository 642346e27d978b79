/*
 * Resumes continuation a with failure b, going through intercepted() so that the resume is
 * dispatched through the continuation's dispatcher.
 */
package retrofit2

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted

internal class q_2(
    val a: Continuation<Unit>,
    val b: Exception
): Runnable {
    override fun run() {
        val continuation = this.a
        val exception = this.b

        continuation.intercepted().resumeWith(Result.failure(exception))
    }
}
