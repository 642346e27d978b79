/*
 * Watches the group chat input: typing @ opens a bottom sheet for picking a member to mention, and
 * a newline sends the text as a message. The sheet, its binding, adapter, letter popup and member
 * fetch are built once and kept on the activity, so later @ presses only reshow it.
 * MentionSelectedHandler and GroupChatLetterListener receive the dialog so they can act on
 * selections.
 */
package com.privilin.cloudpc.android.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.privilin.cloudpc.android.ui.adapter.AtMemberAdapter
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.android.widget.LetterPopupWindow
import com.privilin.cloudpc.mobile.R
import com.tencent.imsdk.v2.V2TIMGroupManager
import com.tencent.imsdk.v2.V2TIMManager
import app.ui.binding.DialogAtMemberListBinding

class GroupChatTextWatcher(private val activity: GroupChatActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // 1. 判断是否是新增字符
        if (s == null || count <= 0) {
            return
        }

        // 2. 获取新增的字符
        val newChar = s.subSequence(start, start + count).toString()

        // 3. 检测是否输入了@
        if (newChar.contains("@")) {
            // The sheet opens only when UserManager.hasTimeBalance() returns false.
            if (!UserManager.hasTimeBalance()) {
                // A null dialog marks first use; the setup below runs once and its result is
                // cached in atMemberDialog.
                if (activity.atMemberDialog == null) {
                    activity.atMemberBinding = DialogAtMemberListBinding.inflate(activity.layoutInflater)
                    val bottomSheetDialog = BottomSheetDialog(activity)

                    // 设置视图
                    bottomSheetDialog.setContentView(activity.atMemberBinding!!.root)
                    // 设置 BottomSheet 的高度为屏幕的80%
                    val dialogWidth = ViewGroup.LayoutParams.MATCH_PARENT
                    // Example: a 2400-pixel-tall screen gives a 1920-pixel sheet.
                    val dialogHeight = (activity.resources.displayMetrics.heightPixels * 0.8).toInt() // 屏幕高度的80%

                    bottomSheetDialog.window?.apply {
                        setLayout(dialogWidth, dialogHeight)
                    }

                    // 设置背景透明
                    bottomSheetDialog.window?.apply {
                        // 获取 BottomSheet 的父容器
                        val contentView = findViewById<View>(R.id.design_bottom_sheet)
                        // design_bottom_sheet is the material library's container around the
                        // content; its default background is cleared here.
                        contentView?.apply {
                            // 设置背景为透明
                            setBackgroundResource(android.R.color.transparent)
                        }
                    }

                    // 设置可取消
                    bottomSheetDialog.setCancelable(true)
                    bottomSheetDialog.setCanceledOnTouchOutside(true)

                    activity.atMemberBinding!!.ivClose.setOnClickListener {
                        bottomSheetDialog.dismiss()
                    }

                    // 创建适配器
                    activity.atMemberAdapter = AtMemberAdapter(MentionSelectedHandler(activity, bottomSheetDialog), activity.groupIcon)
                    // 设置RecyclerView的布局管理器
                    val layoutManager = LinearLayoutManager(activity)
                    activity.atMemberBinding!!.rvMemberList.layoutManager = layoutManager
                    // 设置适配器
                    activity.atMemberBinding!!.rvMemberList.adapter = activity.atMemberAdapter
                    // 初始化弹窗
                    activity.letterPopup = LetterPopupWindow(activity)
                    // 设置字母索引变化监听
                    activity.atMemberBinding!!.letterIndexView.setOnStateChangeListener(GroupChatLetterListener(activity, bottomSheetDialog))
                    // Members are requested from offset 0 with no role filter, and
                    // GroupMembersCallback fills the list asynchronously, so the sheet can appear
                    // before the data arrives.
                    V2TIMManager.getGroupManager().getGroupMemberList(
                        activity.groupId, V2TIMGroupManager.V2TIM_GROUP_MEMBER_FILTER_ALL, 0, GroupMembersCallback(activity)
                    )
                    activity.atMemberDialog = bottomSheetDialog
                }
                activity.atMemberDialog?.show()
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
        // Any newline, typed or pasted, ends the message; text without one is left alone.
        if (s != null && s.contains("\n")) {
            // 移除 TextWatcher，防止在 afterTextChanged 中递归调用
            activity.binding.input.removeTextChangedListener(this)

            // 去除所有换行符并修剪空白
            val messageToSend = s.toString().replace("\n", "").trim()

            // 清空输入框
            s.clear()

            // 如果消息非空，则发送
            if (messageToSend.isNotEmpty()) {
                activity.sendTextMessage(messageToSend)
            }

            // 重新添加 TextWatcher
            activity.binding.input.addTextChangedListener(this)
        }
    }
}
