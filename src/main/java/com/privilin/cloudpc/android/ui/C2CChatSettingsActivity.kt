/*
 * Private chat settings screen. It wires the header icon and four rows to one click listener
 * class, passing codes 0 to 4, and reads the target user from the intent. It closes at once if
 * there is no user id. Otherwise it asks the IM SDK for the conversation and the C2C receive
 * option, passing callbacks that hold this activity, then shows the avatar and name and reports an
 * exposure event. The public fields hold the target and the pinned and mute states, so code
 * outside onCreate can read them.
 */
package com.privilin.cloudpc.android.ui

import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.mobile.R
import com.tencent.imsdk.v2.V2TIMManager
import app.ui.binding.C2cChatSettingsBinding
import androidx.viewbinding.ViewBinding

/**
 * 私聊设置页面
 * 该页面主要是来设置消息免打扰和置顶
 */
class C2CChatSettingsActivity : BaseActivity<ViewBinding>() {

    companion object

    /**
     * Starts empty; onCreate finishes the activity if it is still empty after reading the intent
     * extra.
     */
    var targetUserId: String = ""
    var targetUserName: String? = null
    var targetUserIcon: String? = null
    var conversationId: String? = null

    // 消息免打扰状态
    var isPinned: Boolean = false
    var isDoNotDisturb: Boolean = false

    /**
     * Returns the generic ViewBinding type, so onCreate casts it to C2cChatSettingsBinding each
     * time it needs the views.
     */
    override fun createBinding(): ViewBinding = C2cChatSettingsBinding.inflate(layoutInflater)

    /**
     * Listeners are attached before the intent is read, so they exist even on the path that
     * finishes early.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 顶部
        findViewById<ImageView>(R.id.iv_header_icon)!!.setOnClickListener(
            C2CChatSettingsClickListener(
                this,
                0
            )
        )
        // 设置标题
        findViewById<TextView>(R.id.tv_header_title)!!.text = "聊天设置"

        (binding as C2cChatSettingsBinding).run {
            // The integer tells the shared listener which row was tapped: 1 mute, 2 pinned, 3
            // report, 4 user info, and 0 the header icon.
            llMute.setOnClickListener(C2CChatSettingsClickListener(this@C2CChatSettingsActivity, 1))
            llPinned.setOnClickListener(
                C2CChatSettingsClickListener(
                    this@C2CChatSettingsActivity,
                    2
                )
            )
            llReport.setOnClickListener(
                C2CChatSettingsClickListener(
                    this@C2CChatSettingsActivity,
                    3
                )
            )
            llUserInfo.setOnClickListener(
                C2CChatSettingsClickListener(
                    this@C2CChatSettingsActivity,
                    4
                )
            )
        }

        // 获取传递的参数
        targetUserId = intent.getStringExtra("target_user_id") ?: ""
        // Name and icon may be null. A null name shows the fallback text below, and a null icon is
        // handed to ImageLoader with a placeholder drawable.
        targetUserName = intent.getStringExtra("target_user_name")
        targetUserIcon = intent.getStringExtra("target_user_icon")
        conversationId = intent.getStringExtra("conversation_id")

        // Without a user id no SDK query or UI update runs. The return stops onCreate right after
        // finish().
        if (TextUtils.isEmpty(targetUserId)) {
            LogUtils.e(className, "targetUserId为空，无法加载设置页面")
            finish()
            return
        }

        // 加载会话信息和消息免打扰状态
        val convId = conversationId ?: "c2c_$targetUserId"
        if (!TextUtils.isEmpty(convId)) {
            V2TIMManager.getConversationManager()
                .getConversation(convId, ConversationSettingsCallback(this))

            // 查询消息免打扰状态
            if (!TextUtils.isEmpty(targetUserId)) {
                // The receive-option query takes a list, so the single target id is wrapped in
                // one.
                val userIDList = arrayListOf(targetUserId)
                V2TIMManager.getMessageManager()
                    .getC2CReceiveMessageOpt(userIDList, MuteStatusCallback(this))
            }
        }

        // 更新UI - 使用 binding 来访问包含 icon 和 name 的布局
        (binding as C2cChatSettingsBinding).run {
            // 设置用户头像
            ImageLoader.load(
                this@C2CChatSettingsActivity, ivAvatar, targetUserIcon,
                R.drawable.ic_place_header
            )
            // 设置用户名称
            tvName.text = targetUserName ?: "用户"
        }

        // 上报事件
        DialogHelper.reportLogEvent(
            "user",
            targetUserId,
            EventReporter,
            ReportEvent.MESSAGE_SETUP_EX
        )
    }
}
