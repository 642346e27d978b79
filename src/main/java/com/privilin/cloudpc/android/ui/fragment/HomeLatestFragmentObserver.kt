/*
 * Adapts a plain function into an androidx.lifecycle Observer. Equality and hash code come from
 * the wrapped function, so two wrappers around the same function instance count as the same
 * observer.
 */
package com.privilin.cloudpc.android.ui.fragment

import androidx.lifecycle.Observer

/**
 * 把函数包装为 Observer，按所包装的函数判等。
 */
internal class HomeLatestFragmentObserver<T>(private val function: (T) -> Unit) : Observer<T> {
    override fun equals(other: Any?): Boolean {
        return (other is HomeLatestFragmentObserver<*>) && function == other.function
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun onChanged(value: T) {
        function.invoke(value)
    }
}
