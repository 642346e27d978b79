/*
 * Adapts a (Any?) -> Unit function into a LiveData Observer that passes each emitted value to it.
 * Equality and hash follow the wrapped function, so two wrappers of one function are treated as
 * the same observer.
 */
package com.privilin.cloudpc.android.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * 评论页面中把函数类型封装为LiveData观察者
 */
class CommentFunctionObserver(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return function == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun onChanged(data: Any?) {
        function.invoke(data)
    }
}
