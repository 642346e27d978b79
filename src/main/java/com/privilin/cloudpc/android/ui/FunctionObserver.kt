package com.privilin.cloudpc.android.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * 封装函数类型为LiveData观察者
 */
class FunctionObserver(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    /**
     * 比较此观察者与另一个对象是否相等
     * @param other 要比较的对象
     * @return 如果对象是观察者且委托函数相同则返回true，否则返回false
     */
    override fun equals(other: Any?): Boolean {
        // Equality goes by the wrapped function, so two wrappers of the same function count as one
        // observer. Matches any Observer adapter wrapping the same function, so removing a fresh
        // wrapper finds the registered one.
        if (other is Observer<*> && other is FunctionAdapter) {
            return function == other.getFunctionDelegate()
        }
        return false
    }

    /**
     * 返回此观察者的哈希码
     * @return 哈希码
     */
    override fun hashCode(): Int {
        // Hashes the function so that hashCode stays consistent with equals.
        // The hash follows the function to stay consistent with equals.
        return function.hashCode()
    }

    /**
     * 当数据变化时调用
     * @param data 变化的数据
     */
    override fun onChanged(data: Any?) {
        function.invoke(data)
    }
}
