/*
 * Test screen that animates a text view's height: pressing startButton runs a one-second
 * decelerating ValueAnimator from 0 to 32. Each frame writes the current value into tvDesc's
 * layout height. The binding is typed as plain ViewBinding but inflated as TestBinding, and the
 * binding<TestBinding> blocks depend on that.
 */
package com.privilin.cloudpc.android.ui

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.animation.DecelerateInterpolator
import com.privilin.cloudpc.android.base.BaseActivity
import app.ui.binding.TestBinding

class GuideTestActivity : BaseActivity<androidx.viewbinding.ViewBinding>(){

    companion object{
        private val INITIAL_VALUE = 0
    }

    override fun createBinding(): androidx.viewbinding.ViewBinding {
        return TestBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // 1. 初始化动画：数值从 INITIAL_VALUE 平滑过渡到 32
        val animator = ValueAnimator.ofInt(INITIAL_VALUE, 32).apply {
            duration = 1000
            interpolator = DecelerateInterpolator()

            // 2. 监听动画进度：用于更新数值
            addUpdateListener { valueAnimator ->
                val currentValue = valueAnimator.animatedValue as Int
                //更新UI
                binding<TestBinding> {
                    val layoutParams = tvDesc.getLayoutParams()
                    // The value is applied directly as pixels, so the height grows from 0 to 32
                    // px, not dp.
                    layoutParams.height = currentValue
                    tvDesc.layoutParams = layoutParams
                }
            }
        }

        binding<TestBinding> {
            startButton.setOnClickListener {
                // 3. 执行动画
                animator.start()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
