package com.privilin.cloudpc.android.dialog

import com.reyun.solar.engine.SolarEngineManager

/**
 * 通用的Runnable类，根据类型执行图标缩放或SolarEngine调用。
 *
 * @param target 需要操作的对象，可能包含多种UI元素或需要更新的状态
 * @param num 传递给操作的数值，用于控制动画或其他参数
 * @param type 操作类型标识，区分不同的逻辑分支
 */
class DialogIconRunnable(
    private val target: Any,
    private val num: Float,
    private val type: Int
) : Runnable {
    /**
     * 执行操作，根据不同的`type`值走不同的逻辑分支。
     */
    override fun run() {
        // With values 0 and 1, target must be the matching sign dialog and num scales its icon. Any
        // other value needs target to be a String, and a wrong type throws on the cast.
        when (type) {
            // 会员签到图标缩放动画
            0 -> {
                (target as MemberSignDialog).apply {
                    scaleViewTree(num, binding.iconLayout)
                }
            }
            // 非会员签到图标缩放动画
            1 -> {
                (target as NoMemberSignDialog).apply {
                    scaleViewTree(num, binding.ivIcon)
                }
            }
            // 其他SolarEngine相关操作
            else -> SolarEngineManager.getInstance().userAdd((target as String), num.toDouble())
        }
    }

}
