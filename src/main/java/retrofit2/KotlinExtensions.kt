@file:JvmName("KotlinExtensions")

package retrofit2

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

suspend fun suspendAndThrow(e: Exception) {
    // Suspends, then resumes with the exception from a task on the default dispatcher
    suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
        val dispatcher = Dispatchers.Default
        val context = continuation.context
        val runnable = q_2(continuation, e)
        dispatcher.dispatch(context, runnable)
        // Returning COROUTINE_SUSPENDED means the exception is raised only after resumption, never
        // synchronously here.
        COROUTINE_SUSPENDED
    }
}
