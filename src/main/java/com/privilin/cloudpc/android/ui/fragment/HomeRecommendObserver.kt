/*
 * Wraps a one-argument function as a LiveData Observer that hands each emitted value to it.
 * Because it is also a FunctionAdapter, two wrappers around the same function are equal and share
 * a hash code.
 */
package com.privilin.cloudpc.android.ui.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class HomeRecommendObserver(
     private val function: Function1<Any?, Unit>
) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.functionDelegate
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
