/*
 * Handles the buttons of the room form, chosen by action: 1 opens a game picker, 0 cancels and
 * closes the activity, and any other value confirms. The form creates or edits depending on
 * activity.name. When it is empty, the picker works, and confirm checks the game and room name
 * before passing them to ConfigUtil2.userVerifyCheck. When it is set, the picker click does
 * nothing and confirm launches UpdateRoomCoroutine with activity.roomId. The popup and adapter are
 * built on first use and kept on the activity.
 */
package com.privilin.cloudpc.android.ui

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.ui.adapter.GameSelectAdapter
import com.privilin.cloudpc.android.utils.ConfigUtil2
import com.privilin.cloudpc.android.utils.network.NetworkMonitor
import com.privilin.cloudpc.mobile.R
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

class CreateRoomClickListener (
    private val activity: CreateRoomActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            1 -> { // 选择游戏
                // With a non-empty name this branch is skipped and the click has no effect.
                if (TextUtils.isEmpty(activity.name)) {
                    // A null gameList means there is no game data. The toast tells an empty result
                    // apart from having no network connection.
                    if (activity.gameList == null) {
                        if (NetworkMonitor.getInstance().isConnected) {
                            ToastUtils2.show(StringUtils.getString(R.string.create_room_data_empty, null))
                        } else {
                            ToastUtils2.show(StringUtils.getString(R.string.network_off, null))
                        }
                    } else {
                        var popupWindow = activity.popupWindow
                        val selectedGame = activity.selectedGame
                        // On first open the list is inflated, and the adapter and popup are built
                        // and cached on the activity for later clicks.
                        if (popupWindow == null) {
                            val popupView = LayoutInflater.from(activity)
                                .inflate(R.layout.popup_game_list, null)
                            val recyclerView =
                                popupView.findViewById<RecyclerView>(R.id.recyclerView)!!
                            // 横屏时按去掉两侧边距后的屏幕宽度计算列数，否则固定四列
                            val columnCount = if (activity.isLandscape) {
                                // Example at density 3 on a screen 2400 px wide: 36 dp is 108 px
                                // per side, which leaves 2184 px. 128 dp is 384 px, and integer
                                // division gives 5 columns.
                                val recyclerViewWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(
                                    36f
                                ) * 2)
                                recyclerViewWidth / SizeUtils.dp2px(128f)
                            } else {
                                4
                            }
                            recyclerView.layoutManager = GridLayoutManager(activity, columnCount)
                            // The adapter is given -1 as the selected id when no game has been
                            // picked yet.
                            activity.adapter = GameSelectAdapter(
                                activity.gameList!!,
                                if (selectedGame.value == null) -1 else selectedGame.value!!.id,
                                activity.isLandscape
                            )
                            activity.adapter!!.onItemClick = GameSelectListener(activity)
                            recyclerView.adapter = activity.adapter
                            val width = ViewGroup.LayoutParams.MATCH_PARENT
                            popupWindow =
                                PopupWindow(popupView, width, ViewGroup.LayoutParams.WRAP_CONTENT)
                            popupWindow.isOutsideTouchable = false
                            popupWindow.isFocusable = true
                            val metrics = activity.resources.displayMetrics
                            val screenHeight = metrics.heightPixels
                            val location = IntArray(2)
                            activity.binding.tvGameName.getLocationOnScreen(location)
                            // This is the space left below the game name field. For example, on a
                            // 2000 px screen with the field's top at 400 px and a height of 100
                            // px, 1500 px remain.
                            val calculatedHeight =
                                screenHeight - location[1] - activity.binding.tvGameName.height
                            popupView.measure(width, ViewGroup.LayoutParams.WRAP_CONTENT)
                            val measuredHeight = popupView.measuredHeight
                            // 内容高度不超过可用高度时自适应，否则限制为可用高度
                            val popupHeight = if (measuredHeight <= calculatedHeight) {
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            } else {
                                calculatedHeight
                            }
                            popupWindow.height = popupHeight
                            popupWindow.setOnDismissListener(GameSelectDismissListener(activity))
                            activity.popupWindow = popupWindow
                        } else if (selectedGame.value != null) {
                            activity.adapter?.let {
                                it.selectedId =
                                    selectedGame.value!!.id
                                it.notifyDataSetChanged()
                            }
                        } else {
                            activity.adapter?.let {
                                it.selectedId = -1
                                it.notifyDataSetChanged()
                            }
                        }
                        // 修改游戏选择图标
                        activity.binding.ivChange.setImageResource(R.mipmap.room_game_unselect)
                        // Shows the popup 10 px below tvGameName. On later clicks this reuses the
                        // cached popup.
                        activity.popupWindow?.showAsDropDown(activity.binding.tvGameName, 0, 10)
                    }
                }
            }
            0 -> { // 取消创建
                activity.finish()
                EventReporter.report(ReportEvent.createForm_cancel)
            }
            else -> { // 确认
                // In create mode both a selected game and a room name are needed.
                if (TextUtils.isEmpty(activity.name)) {
                    val game = activity.selectedGame.value
                    if (game != null) {
                        // The typed name comes first. An empty field falls back to the hint, and
                        // an empty hint leaves the name empty, which is rejected below.
                        val roomName =
                            if (TextUtils.isEmpty(activity.binding.tvRoom.text.toString())) {
                                if (TextUtils.isEmpty(activity.binding.tvRoom.hint.toString())) ""
                                else activity.binding.tvRoom.hint.toString()
                            } else {
                                activity.binding.tvRoom.text.toString()
                            }
                        if (TextUtils.isEmpty(roomName)) {
                            ToastUtils2.show(StringUtils.getString(R.string.create_room_empty, null))
                        } else {
                            // The string is width x height only when both the activity and the
                            // current screen are landscape; otherwise the sides are swapped. A
                            // portrait screen 1080 wide and 2400 tall gives "2400x1080".
                            val resolutionWidth = if (activity.isLandscape && ScreenUtils.isLandscape()
                            ) {
                                "${ScreenUtils.getScreenWidth()}x${ScreenUtils.getScreenHeight()}"
                            } else {
                                "${ScreenUtils.getScreenHeight()}x${ScreenUtils.getScreenWidth()}"
                            }
                            // userVerifyCheck receives a CreateRoomVerifyHandler that carries the
                            // game, the name and the resolution.
                            ConfigUtil2.userVerifyCheck(
                                CreateRoomVerifyHandler(
                                    activity,
                                    game,
                                    roomName,
                                    resolutionWidth
                                )
                            )
                        }
                    } else {
                        ToastUtils2.show(StringUtils.getString(R.string.create_room_game_empty, null))
                    }
                } else if (TextUtils.isEmpty(activity.binding.tvRoom.text.toString())) {
                    ToastUtils2.show(StringUtils.getString(R.string.create_room_empty, null))
                } else {
                    activity.showLoading("")
                    val viewModel = activity.viewModel
                    // roomId is unwrapped with !!, so it must be set whenever name is.
                    val roomId = activity.roomId!!
                    val roomName = activity.binding.tvRoom.text.toString()
                    val roomPassword = activity.binding.tvPassword.text.toString()
                    // The update runs in viewModelScope, so it is tied to the view model's
                    // lifetime and not to the click.
                    viewModel.viewModelScope.launch { UpdateRoomCoroutine(roomId, roomName, roomPassword, viewModel).execute() }
                }
                // This event is reported on every confirm click, whether or not the checks passed.
                EventReporter.report(ReportEvent.createForm_confirm)
            }
        }
    }
}
