/*
 * A Runnable that performs one deferred dialog action chosen by type, casting target to the class
 * that type expects; a mismatched target throws ClassCastException. Type 0 caps the height of the
 * CoinRuleDialog content. Types 1 and 3 check order status for the two QR payment dialogs. Type 2
 * dismisses a loading dialog, type 4 reports a finished queue and type 5 expands a bottom sheet.
 * Any other value closes a SignDayDialog.
 */
package com.privilin.cloudpc.android.dialog

import com.privilin.cloudpc.android.ui.fetchQueryOrder
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.privilin.cloudpc.android.network.request.QueryOrderRequest
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils

class DialogActionRunnable(private val target: KeyEvent.Callback, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val dialog = target as CoinRuleDialog
                val contentView = dialog.binding.contentScroll
                // 1. 确定测量宽度：优先使用视图当前宽度，否则按屏幕宽度减去两侧边距总和
                val targetWidth = contentView.width.takeIf { it > 0 }
                    ?: (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(54f))
                // 2. 测量内容高度
                contentView.measure(
                    View.MeasureSpec.makeMeasureSpec(targetWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                val contentHeight = contentView.measuredHeight
                // 3. 计算屏幕可用高度（减去关闭按钮、边距等占用空间）
                val topBottomMargin = SizeUtils.dp2px(64f)
                // The icon may not be laid out yet and report 0, so 28dp is the floor.
                val closeIconHeight = dialog.binding.closeIcon.height.coerceAtLeast(SizeUtils.dp2px(28f))
                val maxAvailableHeight = ScreenUtils.getScreenHeight() - (topBottomMargin + closeIconHeight)
                val minHeight = SizeUtils.dp2px(200f)
                // For example, at density 3 on a 2400px-tall screen: 2400 − (192 + 84) = 2124px,
                // well above the 600px minimum.
                val finalHeight = if (maxAvailableHeight < minHeight) minHeight else maxAvailableHeight
                // 4. 应用布局参数
                val layoutParams = contentView.layoutParams
                // Content that fits wraps; taller content is capped at finalHeight so the scroll
                // view scrolls.
                layoutParams.height = if (contentHeight <= finalHeight) {
                    ViewGroup.LayoutParams.WRAP_CONTENT // 内容高度≤最大高度→适配内容
                } else {
                    finalHeight // 内容高度＞最大高度→固定最大高度（滚动）
                }
                contentView.layoutParams = layoutParams

            }
            1 -> {
                val dialog = target as PayQrCodeDialog
                // An empty orderId means createOrder produced no order id, so the refresh entry is
                // offered in place of the timer.
                if (TextUtils.isEmpty(dialog.orderId)) {
                    // 没有订单号时显示刷新入口
                    dialog.binding.payLayout.visibility = View.VISIBLE
                    dialog.binding.timeLayout.visibility = View.GONE
                    dialog.binding.refreshLayout.visibility = View.VISIBLE
                    dialog.binding.apiResultLayout.visibility = View.GONE
                } else {
                    val orderId = dialog.orderId
                    if (orderId != null) {
                        val request = QueryOrderRequest(
                            orderId,
                            if (dialog.qrCreateOrderInfo.cdkBuy) "GAME_CDKEY" else ""
                        )
                        // With no lifecycleOwner no query runs; otherwise the coroutine is
                        // cancelled together with that lifecycle.
                        dialog.lifecycleOwner?.lifecycleScope?.launch {
                            queryOrderCoroutine(dialog, request, orderId)
                        }
                    }
                }
            }
            2 -> {
                val dialog = target as PcGameLoadingDialog
                dialog.dismiss()
            }
            3 -> {
                val dialog = target as QrCodeDialog
                if (TextUtils.isEmpty(dialog.orderId)) {
                    dialog.binding.tvExpirationTime.visibility = View.GONE
                    dialog.binding.tvBtn.visibility = View.VISIBLE
                    dialog.binding.llPayLayout.visibility = View.VISIBLE
                } else {
                    // isEmpty is true for null, so reaching this branch means orderId was non-null
                    // when it was checked.
                    val orderId = dialog.orderId!!
                    val viewModel = dialog.viewModel
                    val request = QueryOrderRequest(orderId)
                    // The query runs in the ViewModel's scope, so it is tied to the ViewModel
                    // rather than to the dialog's views.
                    viewModel.viewModelScope.launch {
                        viewModel.fetchQueryOrder(request)
                    }
                }
            }
            4 -> {
                val dialog = target as QueueDialog
                dialog.finishListener?.onFinish(true)
            }
            5 -> {
                // 将底部弹窗展开
                val bottomSheet = target as View
                val behavior = BottomSheetBehavior.from(bottomSheet)
                // The state is written only when the sheet is not already expanded.
                if (behavior.state != BottomSheetBehavior.STATE_EXPANDED) {
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
            else -> {
                // Every type other than 0 to 5 lands here.
                val dialog = target as SignDayDialog
                dialog.dismiss()
                val listener = dialog.dismissListener
                // After dismissing, the listener is called only when suppressCallback is true.
                if (listener != null && dialog.suppressCallback) {
                    listener.onDismiss()
                }
            }
        }

    }



}
