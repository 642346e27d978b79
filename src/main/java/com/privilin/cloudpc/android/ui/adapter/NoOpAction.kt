/*
 * As an object, one shared instance serves wherever a () -> Unit with no effect is needed.
 */
package com.privilin.cloudpc.android.ui.adapter

// 占位 action，不执行任何操作
object NoOpAction : () -> Unit {
    override fun invoke() {}
}
