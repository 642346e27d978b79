package com.privilin.cloudpc.android.ui

import android.widget.PopupWindow
import com.privilin.cloudpc.mobile.R

/**
 * 游戏选择弹窗关闭监听器
 */
class GameSelectDismissListener(
    private val activity: CreateRoomActivity
) : PopupWindow.OnDismissListener {

    /**
     * 弹窗关闭回调
     */
    override fun onDismiss() {
        // 恢复游戏选择图标
        activity.mBinding.ivChange.setImageResource(R.mipmap.room_game_select)
    }

}
