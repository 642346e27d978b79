/*
 * Fetches the key binding detail for one game, turns it into a VirtualKeyConfig attached to a copy
 * of the chosen item, reports that item through onItemSelected and closes the dialog. The screen's
 * width-to-height ratio is compared with a reference ratio from the user's config to choose the
 * narrow-screen layout passed to buildContent. When the detail is null or the call fails, the
 * unchanged item is reported instead, and every path, including an exception, ends in dismiss.
 */
package com.privilin.cloudpc.android.dialog

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.GameKeyMappingItem
import com.privilin.cloudpc.android.network.entity.VirtualKeyConfig
import com.privilin.cloudpc.android.network.request.KeyBindingDetailRequest
import com.privilin.cloudpc.android.utils.UserManager
import com.blankj.utilcode.util.ScreenUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

/**
 * 加载键盘映射详情并构建映射配置
 *
 * @param bossGameId 游戏id
 */
internal suspend fun GameKeyMappingDialog.loadKeyBindingDetail(
    bossGameId: String,
    item: GameKeyMappingItem
) {
    try {
        val result = api.getKeyBindingDetail(KeyBindingDetailRequest(bossGameId))
        when (result) {
            is ApiResult.Success -> {
                val detailResult = result.result
                if (detailResult != null) {
                    val screenWidth = ScreenUtils.getScreenWidth()
                    val screenHeight = ScreenUtils.getScreenHeight()
                    // 屏幕宽高比不超过参考比例时视为窄屏
                    val isNarrowScreen = if (screenHeight <= 0f) {
                        false
                    } else {
                        val screenRatio = screenWidth.toFloat() / screenHeight
                        val userConfigRatio = UserManager.INSTANCE.hmConfig?.mobileVirtualXBoxConfigRefAspectRatio?.ratio ?: 1.77f
                        screenRatio <= userConfigRatio
                    }
                    val clickConfigList = buildContent(detailResult, isNarrowScreen)

                    val config = VirtualKeyConfig(
                        id = "${item.id}${bossGameId}",
                        name = item.name,
                        icon = item.icon,
                        keymapImg = item.keymapImg,
                        content = clickConfigList
                    )
                    val newItem = item.copy(config = config)
                    // The copy keeps the old id, so it is overwritten with the combined config id.
                    newItem.id = config.id!!
                    ToastUtils2.show("已启用【${item.name}】虚拟键位")
                    onItemSelected(newItem)
                    dismiss()
                } else {
                    LogUtils.e("GameKeyMappingDialog", "Key binding detail result is null")
                    ToastUtils2.show("已启用【${item.name}】虚拟键位")
                    onItemSelected(item)
                    dismiss()
                }
            }
            is ApiResult.Failure -> {
                LogUtils.e("GameKeyMappingDialog", "Failed to load key binding detail: ${result.msg}")
                ToastUtils2.show("已启用【${item.name}】虚拟键位")
                onItemSelected(item)
                dismiss()
            }
        }
    } catch (e: Exception) {
        LogUtils.e("GameKeyMappingDialog", "Error loading key binding detail: ${e.message}", e)
        // Unlike the other fallbacks, this path shows no toast.
        onItemSelected(item)
        dismiss()
    }
}
