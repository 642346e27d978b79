/*
 * Shows a tip dialog with the given text and two buttons that the user cannot cancel, and reports
 * an exposure event tagged with type when its content is built. While it is shown it stays
 * subscribed to EventBus, so a UserVerifySuccessEvent closes it. show registers the subscription
 * and dismiss removes it, which ties registration to visibility. Button taps go to
 * VerifyTipDialogButtonListener, with 0 for confirm and 1 for close.
 */
package com.privilin.cloudpc.android.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.mobile.R
import app.ui.binding.VerifyTipDialogBinding
import app.event.UserVerifySuccessEvent
import org.greenrobot.eventbus.ThreadMode
import com.blankj.utilcode.util.SizeUtils

class VerifyTipDialog(val activity: Context, val contentStr: String, val type: String = "force") :
    BaseDialog(activity, R.style.CommonDialog) {

    /**
     * 绑定自定义对话框的视图。
     */
    lateinit var binding: VerifyTipDialogBinding

    /**
     * 初始化并配置自定义对话框的创建时逻辑。
     *
     * @param savedInstanceState 包含对话框先前状态的Bundle对象（如果适用）。
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // 调用父类的onCreate方法以处理基本的初始化
        super.onCreate(savedInstanceState)
        // 使用布局膨胀器获取对话框布局
        binding = VerifyTipDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Back presses and outside taps cannot close it. Only the buttons, a dismiss call or the
        // verify event do.
        setCancelable(false)

        // 调整对话框窗口属性
        with(window) {
            this?.setDimAmount(0.8f)
            // 使对话框从屏幕中心出现
            this?.setGravity(Gravity.CENTER)
            // Width is fixed at 300 dp converted to pixels, and height follows the content.
            this?.setLayout(
                SizeUtils.dp2px(300f), // 宽度
                ViewGroup.LayoutParams.WRAP_CONTENT // 高度
            )
        }

        binding.tipText.text = contentStr
        /**
         * 上报事件
         */
        val params = mutableMapOf<String, String>()
        params["type"] = type
        // Reported from onCreate, so it fires when the content is first built and not on every
        // show.
        EventReporter.reportWithParams(ReportEvent.MY_CERTIFY_PROMOT_EX, params)

        /**
         * 设置确定按钮的点击监听器。
         */
        val confirmListener = VerifyTipDialogButtonListener(this, 0)
        binding.sureButton.setOnClickListener(confirmListener)

        /**
         * 设置关闭按钮的点击监听器。
         */
        val closeListener = VerifyTipDialogButtonListener(this, 1)
        binding.closeButton.setOnClickListener(closeListener)
    }

    /**
     * 接收实名认证成功信息
     * @param info
     */
    override fun show() {
        super.show()
        // EventBus throws when a subscriber that is already registered registers again, so show
        // must not be called twice without a dismiss in between.
        EventBus.getDefault().register(this)
    }

    override fun dismiss() {
        super.dismiss()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread; it closes the dialog, and dismiss also unregisters it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun verifySuccess(info: UserVerifySuccessEvent) {
        dismiss()
    }
}
