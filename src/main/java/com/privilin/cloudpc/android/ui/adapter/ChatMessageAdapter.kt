/*
 * Displays a conversation of instant-messaging messages in a RecyclerView, picking a text, image,
 * group-invite or system row layout from the element type, the custom JSON "type" field and
 * whether the message is the user's own. The messages list is kept in ascending timestamp order by
 * setData and addMessage, while replaceMessage and updateMessage swap single rows in place by
 * msgID. onBindViewHolder decides for each row whether to show a time header, then hands off to
 * bindTextMessage, bindImageMessage or bindCustomMessage, and the right-hand binders share
 * updateSendStatus for the spinner and failure icon. Image rows resolve a load path that prefers
 * local files over the remote URL, and group text rows get @-mention highlighting. Callers set
 * onMessageClick to react to taps on the failure icon.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.imageview.ShapeableImageView
import com.privilin.cloudpc.android.utils.ChatImageFiles
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.android.utils.TimeFormatUtil
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import com.tencent.imsdk.v2.V2TIMImageElem
import com.tencent.imsdk.v2.V2TIMMessage
import java.io.File
import org.json.JSONObject
import com.privilin.cloudpc.android.ui.ImagePreviewActivity

/**
 * context is used to inflate every row layout, to run Glide and ImageLoader requests, and to start
 * the image preview screen.
 */
class ChatMessageAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Public backing list, which every binder reads by adapter position. The insert position in
     * addMessage and the time-gap check in onBindViewHolder both assume ascending timestamps.
     * Changes made to this list directly are not reported to RecyclerView by this class.
     */
    val messages = ArrayList<V2TIMMessage>()
    /**
     * Invoked with the bound message when the failure icon on a right-hand text, image or invite
     * row is tapped. While it is null, those taps do nothing.
     */
    var onMessageClick: ((V2TIMMessage) -> Unit)? = null
    
    // ViewType 常量
    private companion object {
        /**
         * getItemViewType returns one of these values and onCreateViewHolder maps each one to its
         * layout and holder class. The values only need to be distinct.
         */
        const val VIEW_TYPE_TEXT_LEFT = 1
        const val VIEW_TYPE_TEXT_RIGHT = 2
        const val VIEW_TYPE_IMAGE_LEFT = 3
        const val VIEW_TYPE_IMAGE_RIGHT = 4
        const val VIEW_TYPE_INVITE_GROUP_LEFT = 5
        const val VIEW_TYPE_INVITE_GROUP_RIGHT = 6
        const val VIEW_TYPE_SYSTEM = 7
    }

    /**
     * 检查消息是否发送失败或被拉黑
     */
    fun isSendFailed(message: V2TIMMessage): Boolean {
        // The retrying marker is checked first, so such a message never counts as failed, even
        // when the SDK status is already SEND_FAIL.
        if (isPeerFrozenRetrying(message)) return false
        // A message counts as failed on the SDK failure status or on either of the two local
        // markers stored in localCustomData. The comparisons are exact, and a null localCustomData
        // matches none of them.
        return message.status == V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL ||
                message.localCustomData == "send_blocked" ||
                message.localCustomData == "peer_frozen_fake"
    }

    /**
     * This is an exact comparison on localCustomData. updateSendStatus uses it to keep showing the
     * spinner while a resend is pending.
     */
    fun isPeerFrozenRetrying(message: V2TIMMessage): Boolean {
        return message.localCustomData == "peer_frozen_retrying"
    }

    /**
     * 统一处理发送态 UI：
     * - 发送中（含对方冻结重试中）：显示 loading，隐藏红色感叹号
     * - 发送失败（含被拉黑等本地标记）：显示红色感叹号，隐藏 loading
     * - 其他状态：两者都隐藏
     */
    private fun updateSendStatus(
        sendStatusLayout: LinearLayout,
        sendingProgress: ProgressBar,
        sendFailedIcon: ImageView,
        status: Int,
        message: V2TIMMessage?
    ) {
        // The container is always made visible here. Only its two children are toggled below, so a
        // right-hand row never keeps both indicators hidden by the container.
        sendStatusLayout.visibility = View.VISIBLE
        val isFailed = message != null && isSendFailed(message)
        val isRetrying = message != null && isPeerFrozenRetrying(message)
        
        // Branch order decides conflicts. Retrying or SENDING wins over failure, so a message with
        // status SEND_FAIL and the retrying marker shows the spinner, and one with status SENDING
        // plus "send_blocked" also shows the spinner. The failure icon appears only when neither
        // of those holds.
        when {
            // 任意“显示为发送中”的状态都显示 loading
            isRetrying || status == V2TIMMessage.V2TIM_MSG_STATUS_SENDING -> {
                sendingProgress.visibility = View.VISIBLE
                sendFailedIcon.visibility = View.GONE
            }
            // 发送失败（包括被拉黑等状态）显示红色感叹号
            isFailed -> {
                sendingProgress.visibility = View.GONE
                sendFailedIcon.visibility = View.VISIBLE
            }
            // 已发送
            status == V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC -> {
                // A sent message and any other status end up with the same result: both indicators
                // hidden.
                sendingProgress.visibility = View.GONE
                sendFailedIcon.visibility = View.GONE
            }
            else -> {
                sendingProgress.visibility = View.GONE
                sendFailedIcon.visibility = View.GONE
            }
        }
    }

    /**
     * 按时间戳顺序添加消息（旧消息在前，新消息在后）
     */
    fun addMessage(message: V2TIMMessage) {
        // 找到合适的位置插入消息（保持时间戳升序）
        val insertIndex = messages.indexOfFirst { it.timestamp > message.timestamp }
        // indexOfFirst scans linearly for the first strictly greater timestamp, so equal
        // timestamps go after the existing ones. For example, inserting 20 into [10, 20, 20, 30]
        // gives index 3, just before 30.
        if (insertIndex >= 0) {
            // 找到第一个时间戳大于新消息的位置，在该位置之前插入
            messages.add(insertIndex, message)
            notifyItemInserted(insertIndex)
        } else {
            // 如果所有消息的时间戳都小于等于新消息，则添加到末尾
            messages.add(message)
            // This also covers an empty list, where the new item lands at position 0.
            notifyItemInserted(messages.size - 1)
        }
    }
    
    /** 加载消息气泡图，地址为空时显示不可用占位图 */
    private fun loadChatImage(imageView: ShapeableImageView, url: String?) {
        // A null, empty or blank URL first cancels any Glide request still attached to the view,
        // so a load started for an earlier bound message cannot finish over the unavailable
        // drawable set here.
        if (url.isNullOrBlank()) {
            Glide.with(context).clear(imageView)
            imageView.setImageResource(R.drawable.ic_chat_image_unavailable)
            return
        }
        // Both the source and the transformed images are disk-cached. The placeholder shows while
        // loading and the unavailable drawable shows if the load fails.
        val requestOptions = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.ic_place_holder_mobile)
            .error(R.drawable.ic_chat_image_unavailable)
        Glide.with(context).load(url).apply(requestOptions).into(imageView)
    }

    /**
     * 用新消息替换列表中 msgID 为 [tempMessageId] 的项并刷新该项；
     * 找不到时按新消息自身的 msgID 更新。
     */
    fun replaceMessage(newMessage: V2TIMMessage, tempMessageId: String? = null) {
        // A nonblank temporary id that is found replaces that row even though the new message has
        // a different msgID. A blank id, or one that is not found, falls through to updateMessage.
        if (!tempMessageId.isNullOrBlank()) {
            val tempIdx = messages.indexOfFirst { it.msgID == tempMessageId }
            if (tempIdx >= 0) {
                messages[tempIdx] = newMessage
                notifyItemChanged(tempIdx)
                return
            }
        }
        updateMessage(newMessage)
    }
    
    /**
     * 更新消息状态
     */
    fun updateMessage(message: V2TIMMessage) {
        // Only the first row with an equal msgID is replaced. A message that is not in the list is
        // not added, so updating it has no visible effect.
        val index = messages.indexOfFirst { it.msgID == message.msgID }
        if (index >= 0) {
            messages[index] = message
            notifyItemChanged(index)
        }
    }

    /**
     * 解析图片消息的加载路径：依次尝试消息中的本地路径、按 uuid 定位的本地缓存文件、远程地址，
     * 都不可用时退回消息中的路径
     */
    private fun resolveChatImageLoadPath(msgId: String, imageElem: V2TIMImageElem?): String? {
        // A null result makes loadChatImage show the unavailable drawable and makes the tap
        // listener ignore taps.
        if (imageElem == null) {
            LogUtils.d("resolveChatImageLoadPath msgID=$msgId imageElem=null -> null")
            return null
        }
        val imageList = imageElem.imageList
        // 优先原图，其次缩略图，否则取第一张
        val targetImage = if (!imageList.isNullOrEmpty()) {
            // The target entry is the original image if present, else the thumbnail, else the
            // first entry. It supplies only the uuid and the URL; the element's own path is
            // checked separately below.
            imageList.firstOrNull { it.type == V2TIMImageElem.V2TIM_IMAGE_TYPE_ORIGIN }
                ?: imageList.firstOrNull { it.type == V2TIMImageElem.V2TIM_IMAGE_TYPE_THUMB }
                ?: imageList[0]
        } else {
            null
        }
        LogUtils.d(
            "resolveChatImageLoadPath msgID=$msgId listSize=${imageList?.size ?: 0} targetType=${targetImage?.type} uuid=${targetImage?.uuid} elemPathRaw=${imageElem.path}"
        )
        val path = imageElem.path
        // First choice is the element's local path, but only when it names an existing file longer
        // than zero bytes.
        if (!path.isNullOrEmpty()) {
            val file = File(path)
            LogUtils.d(
                "resolveChatImageLoadPath msgID=$msgId try elemPath exists=${file.exists()} size=${if (file.exists()) file.length() else 0L}"
            )
            if (file.exists() && file.length() > 0L) {
                LogUtils.d("resolveChatImageLoadPath msgID=$msgId -> elemPath(local) $path")
                return path
            }
        }
        val uuid = targetImage?.uuid
        // Second choice is a cached file keyed by the logged-in IM user id and the image uuid.
        // ChatImageFiles is tried first, then a file named "<imUserId>_<uuid>" in a fixed
        // external-storage directory. Both files must also be non-empty.
        if (!uuid.isNullOrEmpty()) {
            val imUserId = UserManager.getUserInfo()?.imUserId
            if (!imUserId.isNullOrEmpty()) {
                val legacyFile = ChatImageFiles.chatImageFile(context, imUserId, uuid)
                val legacyPath = legacyFile.absolutePath
                LogUtils.d(
                    "resolveChatImageLoadPath msgID=$msgId try legacy exists=${legacyFile.exists()} size=${if (legacyFile.exists()) legacyFile.length() else 0L} path=$legacyPath"
                )
                if (legacyFile.exists() && legacyFile.length() > 0L) {
                    LogUtils.d("resolveChatImageLoadPath msgID=$msgId -> legacy $legacyPath")
                    return legacyPath
                }
                val oldSdcardFile = File("/sdcard/im/image/", imUserId + "_" + uuid)
                if (oldSdcardFile.exists() && oldSdcardFile.length() > 0L) {
                    LogUtils.d("resolveChatImageLoadPath msgID=$msgId -> oldSdcardLegacy ${oldSdcardFile.absolutePath}")
                    return oldSdcardFile.absolutePath
                }
            } else {
                LogUtils.d("resolveChatImageLoadPath msgID=$msgId skip legacy imUid empty uuid=$uuid")
            }
        }
        // Third choice is the remote URL of the target entry. Only the log line truncates it, at
        // 160 characters.
        val remoteUrl = targetImage?.url
        if (!remoteUrl.isNullOrEmpty()) {
            LogUtils.d(
                "resolveChatImageLoadPath msgID=$msgId -> remote url ${if (remoteUrl.length > 160) "${remoteUrl.take(160)}…(len=${remoteUrl.length})" else remoteUrl}"
            )
            return remoteUrl
        }
        LogUtils.d("resolveChatImageLoadPath msgID=$msgId -> fallback elemPath=$path")
        // When everything else fails, the element path is returned even if the file is missing,
        // empty or null. loadChatImage then shows either the unavailable or the error drawable.
        return path
    }
    
    /**
     * 绑定图片消息
     */
    private fun bindImageMessage(holder: RecyclerView.ViewHolder, message: V2TIMMessage) {
        // msgId only labels log lines in resolveChatImageLoadPath.
        val msgId = message.msgID ?: ""
        val imageElem = message.imageElem
        val imageUrl = resolveChatImageLoadPath(msgId, imageElem)
        val avatarUrl = message.faceUrl
        // The name falls back from nickName to userID to an empty string, and an empty name keeps
        // the label hidden.
        val nickname = message.nickName ?: message.userID ?: ""
        val isGroup = !TextUtils.isEmpty(message.groupID)
        
        // Holders of any other type are left untouched by this method.
        if (holder is ImageLeftViewHolder) {
            // 加载图片（无法展示时用占位图）
            loadChatImage(holder.imageView, imageUrl)
            // 加载头像（显示的是对方的头像，因为发送者是对方）
            ImageLoader.loadImage(context, holder.avatarView, avatarUrl, R.drawable.ic_place_header)
            
            // 显示昵称（群聊时，优先显示昵称，没有则显示用户ID）
            if (isGroup && !TextUtils.isEmpty(nickname)) {
                // The sender label is shown only in group conversations.
                holder.nameText.setVisibility(View.VISIBLE)
                holder.nameText.setText(nickname)
            } else {
                holder.nameText.setVisibility(View.GONE)
            }
            
            // 左侧消息通常是对方发送的，不显示发送状态
            holder.sendStatusLayout.setVisibility(View.GONE)
            
            // 设置点击事件
            val finalImageUrl = imageUrl
            // The listener is set again on every bind and captures this bind's resolved path,
            // which may be a local file path or a URL. A recycled view therefore opens its current
            // image. An empty path ignores the tap.
            holder.imageView.setOnClickListener {
                if (!finalImageUrl.isNullOrEmpty()) {
                    ImagePreviewActivity.startWithGlide(context, finalImageUrl)
                }
            }
        } else if (holder is ImageRightViewHolder) {
            // 加载图片（无法展示时用占位图）
            loadChatImage(holder.imageView, imageUrl)
            // 加载头像
            ImageLoader.loadImage(context, holder.avatarView, avatarUrl, R.drawable.ic_place_header)
            
            // 更新发送状态
            val status = message.status
            // Right-hand image rows show the sending spinner or failure icon for the user's own
            // message.
            updateSendStatus(holder.sendStatusLayout, holder.sendingProgress, holder.sendFailedIcon, status, message)
            
            // 设置点击事件
            val finalImageUrl = imageUrl
            holder.imageView.setOnClickListener {
                if (!finalImageUrl.isNullOrEmpty()) {
                    ImagePreviewActivity.startWithGlide(context, finalImageUrl)
                }
            }
        }
    }
    
    /**
     * 绑定邀请群聊自定义消息
     */
    private fun bindCustomMessage(holder: RecyclerView.ViewHolder, message: V2TIMMessage) {
        // 解析自定义消息的keyValue
        val customElem = message.customElem
        // The raw custom payload bytes are decoded as UTF-8 JSON below.
        val data = customElem?.data
        if (holder is InviteGroupLeftViewHolder) {
            // The group name is cleared and the avatar reset before parsing, so a recycled holder
            // does not keep the previous group name when the payload is empty, is not JSON, or has
            // another type.
            holder.inviteGroupNameText.text = ""
            ImageLoader.loadImage(context, holder.avatarView, message.faceUrl, R.drawable.ic_place_header)
            holder.sendStatusLayout.visibility = View.GONE
        } else if (holder is InviteGroupRightViewHolder) {
            holder.inviteGroupNameText.text = ""
            ImageLoader.loadImage(context, holder.avatarView, message.faceUrl, R.drawable.ic_place_header)
            updateSendStatus(holder.sendStatusLayout, holder.sendingProgress, holder.sendFailedView, message.status, message)
        }
        
        // Empty or missing data skips parsing and keeps the reset state set above.
        if (data != null && data.isNotEmpty()) {
            try {
                val jsonString = String(data, Charsets.UTF_8)
                val jsonObject = JSONObject(jsonString)
                val customType = jsonObject.optString("type", "")
                
                // Custom messages of any other type return here, keeping the holder's views as
                // reset above.
                if (customType != "invite_group") {
                    LogUtils.w("C2CAndGroupMessageAdapter", "不支持的邀请群聊消息类型: $customType")
                    return
                }
                // If "groupName" is missing, the group name falls back to "groupId", then to an
                // empty string.
                val groupName = jsonObject.optString("groupName", jsonObject.optString("groupId", ""))
                
                // 发送者头像：如果头像为空，使用 ic_place_header
                val avatarUrl = message.faceUrl
                
                // 根据 holder 类型设置邀请群聊UI
                if (holder is InviteGroupLeftViewHolder) {
                    holder.inviteGroupNameText.text = groupName
                    
                    // 加载发送者头像：如果头像为空，使用 ic_place_header
                    ImageLoader.loadImage(context, holder.avatarView, avatarUrl, R.drawable.ic_place_header)
                    
                    // 左边消息类型不显示发送状态
                    holder.sendStatusLayout.visibility = View.GONE
                } else if (holder is InviteGroupRightViewHolder) {
                    holder.inviteGroupNameText.text = groupName
                    
                    // 加载发送者头像：如果头像为空，使用 ic_place_header
                    ImageLoader.loadImage(context, holder.avatarView, avatarUrl, R.drawable.ic_place_header)
                    
                    // 更新发送状态
                    val status = message.status
                    updateSendStatus(holder.sendStatusLayout, holder.sendingProgress, holder.sendFailedView, status, message)
                }
            } catch (e: Exception) {
                // JSON or decoding errors are only logged, and the row keeps the blank name set
                // above.
                LogUtils.e("C2CAndGroupMessageAdapter", "解析自定义消息失败: ${e.message}")
            }
        }
    }
    
    /**
     * The incoming list is copied after sorting, so later changes to the caller's list do not
     * reach the adapter. sortedWith is stable, so equal timestamps keep their input order. Every
     * row is then redrawn.
     */
    fun setData(messages: List<V2TIMMessage>) {
        this.messages.clear()
        val comparator = TimestampComparator()
        this.messages.addAll(messages.sortedWith(comparator))
        notifyDataSetChanged()
    }
    
    override fun getItemCount(): Int = messages.size
    
    /**
     * The custom payload is parsed again on each call, since the view type is not stored with the
     * message.
     */
    override fun getItemViewType(position: Int): Int {
        val message = messages[position]
        val isSelf = message.isSelf
        
        // 优先检查是否是系统消息（自定义消息类型）
        if (message.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            val customElem = message.customElem
            val data = customElem?.data
            // Only custom messages whose JSON type is "system" or "invite_group" are routed here.
            // Anything else, including bad JSON, falls through to the element-type switch.
            if (data != null && data.isNotEmpty()) {
                try {
                    val jsonString = String(data, Charsets.UTF_8)
                    val jsonObject = JSONObject(jsonString)
                    val customType = jsonObject.optString("type", "")

                    // 系统消息类型
                    if (customType == "system") {
                        return VIEW_TYPE_SYSTEM
                    }
                    
                    // 获取邀请群聊消息
                    if (customType == "invite_group") {
                        return if (isSelf) {
                            VIEW_TYPE_INVITE_GROUP_RIGHT // 自己发的消息显示在右边
                        } else {
                            VIEW_TYPE_INVITE_GROUP_LEFT // 对方发的消息显示在左边
                        }
                    }
                } catch (e: Exception) {
                    // JSON 解析失败，继续使用默认处理
                }
            }
        }
        
        // 根据消息内容和发送者决定viewType
        return when (message.elemType) {
            V2TIMMessage.V2TIM_ELEM_TYPE_TEXT -> {
                if (isSelf) VIEW_TYPE_TEXT_RIGHT else VIEW_TYPE_TEXT_LEFT
            }
            // Custom messages with another type, empty data or unparsable data still use the
            // invite layout, where bindCustomMessage leaves the group name blank.
            V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM -> {
                // 其他自定义消息按邀请群聊布局展示
                if (isSelf) VIEW_TYPE_INVITE_GROUP_RIGHT else VIEW_TYPE_INVITE_GROUP_LEFT
            }
            V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE -> {
                if (isSelf) VIEW_TYPE_IMAGE_RIGHT else VIEW_TYPE_IMAGE_LEFT
            }
            else -> {
                // 默认当作文本消息处理
                if (isSelf) VIEW_TYPE_TEXT_RIGHT else VIEW_TYPE_TEXT_LEFT
            }
        }
    }
    
    /**
     * Each view type gets its own layout and holder class. The binders rely on the holder class to
     * tell left rows from right rows.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View
        return when (viewType) {
            VIEW_TYPE_TEXT_LEFT -> {
                view = LayoutInflater.from(context).inflate(R.layout.item_c2c_message_text_left, parent, false)
                TextLeftViewHolder(view)
            }
            VIEW_TYPE_TEXT_RIGHT -> {
                view = LayoutInflater.from(context).inflate(R.layout.item_c2c_message_text_right, parent, false)
                TextRightViewHolder(view)
            }
            VIEW_TYPE_IMAGE_LEFT -> {
                view = LayoutInflater.from(context).inflate(R.layout.item_c2c_message_image_left, parent, false)
                ImageLeftViewHolder(view)
            }
            VIEW_TYPE_IMAGE_RIGHT -> {
                view = LayoutInflater.from(context).inflate(R.layout.item_c2c_message_image_right, parent, false)
                ImageRightViewHolder(view)
            }
            VIEW_TYPE_INVITE_GROUP_LEFT -> {
                view = LayoutInflater.from(context).inflate(R.layout.item_c2c_message_invite_group_left, parent, false)
                InviteGroupLeftViewHolder(view)
            }
            VIEW_TYPE_INVITE_GROUP_RIGHT -> {
                view = LayoutInflater.from(context).inflate(R.layout.item_c2c_message_invite_group_right, parent, false)
                InviteGroupRightViewHolder(view)
            }
            VIEW_TYPE_SYSTEM -> {
                view = LayoutInflater.from(context).inflate(R.layout.item_c2c_message_system, parent, false)
                SystemMessageViewHolder(view)
            }
            else -> {
                // A value that getItemViewType never returns falls back to the left-hand text row.
                view = LayoutInflater.from(context).inflate(R.layout.item_c2c_message_text_left, parent, false)
                TextLeftViewHolder(view)
            }
        }
    }
    
    /**
     * The first row always shows its time. Every later row shows it only when at least five
     * minutes have passed since the row above it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val message = messages[position]
        
        // 格式化时间显示逻辑：每隔5分钟显示一次时间，中间的消息不显示时间
        val showTime = if (position == 0) {
            // 第一条消息总是显示时间
            true
        } else {
            val currentMessage = messages[position]
            val previousMessage = messages[position - 1]
            // 计算时间差（毫秒）
            val timeDiff = (currentMessage.timestamp - previousMessage.timestamp) * 1000
            // 如果时间差大于等于5分钟（300000毫秒），显示时间
            timeDiff >= 5 * 60 * 1000
        }
        
        when (holder) {
            is TextLeftViewHolder -> {
                if (showTime) {
                    holder.timeText.setVisibility(View.VISIBLE)
                    // formatRelativeTime receives milliseconds, hence the conversion from seconds.
                    val timeMillis = message.timestamp * 1000L
                    holder.timeText.setText(TimeFormatUtil.formatRelativeTime(timeMillis))
                } else {
                    holder.timeText.setVisibility(View.GONE)
                }
                bindTextMessage(holder, message, false)
            }
            is TextRightViewHolder -> {
                if (showTime) {
                    holder.timeText.setVisibility(View.VISIBLE)
                    val timeMillis = message.timestamp * 1000L
                    holder.timeText.setText(TimeFormatUtil.formatRelativeTime(timeMillis))
                } else {
                    holder.timeText.setVisibility(View.GONE)
                }
                // 点击“发送失败”图标时回调
                holder.sendFailedView.setOnClickListener {
                    // The listener is replaced on each bind, so it reports the message bound at
                    // that moment. After replaceMessage or updateMessage, the notifyItemChanged
                    // rebind refreshes the captured object.
                    onMessageClick?.invoke(message)
                }
                bindTextMessage(holder, message, true)
            }
            is ImageLeftViewHolder -> {
                if (showTime) {
                    holder.timeText.setVisibility(View.VISIBLE)
                    val timeMillis = message.timestamp * 1000L
                    holder.timeText.setText(TimeFormatUtil.formatRelativeTime(timeMillis))
                } else {
                    holder.timeText.setVisibility(View.GONE)
                }
                // Left-hand image rows skip the failure-icon listener, since bindImageMessage
                // hides their status area.
                bindImageMessage(holder, message)
            }
            is ImageRightViewHolder -> {
                if (showTime) {
                    holder.timeText.setVisibility(View.VISIBLE)
                    val timeMillis = message.timestamp * 1000L
                    holder.timeText.setText(TimeFormatUtil.formatRelativeTime(timeMillis))
                } else {
                    holder.timeText.setVisibility(View.GONE)
                }
                // Same callback as text rows, attached to the image row's failure icon.
                holder.sendFailedIcon.setOnClickListener {
                    onMessageClick?.invoke(message)
                }
                bindImageMessage(holder, message)
            }
            is InviteGroupLeftViewHolder -> {
                if (showTime) {
                    holder.timeText.setVisibility(View.VISIBLE)
                    val timeMillis = message.timestamp * 1000L
                    holder.timeText.setText(TimeFormatUtil.formatRelativeTime(timeMillis))
                } else {
                    holder.timeText.setVisibility(View.GONE)
                }
                // Left-hand invite rows only get their time header here; the payload is handled in
                // bindCustomMessage.
                bindCustomMessage(holder, message)
            }
            is InviteGroupRightViewHolder -> {
                if (showTime) {
                    holder.timeText.setVisibility(View.VISIBLE)
                    val timeMillis = message.timestamp * 1000L
                    holder.timeText.setText(TimeFormatUtil.formatRelativeTime(timeMillis))
                } else {
                    holder.timeText.setVisibility(View.GONE)
                }
                // 设置发送失败点击事件
                holder.sendFailedView.setOnClickListener {
                    // Same callback as text rows, attached to the invite row's failure icon.
                    onMessageClick?.invoke(message)
                }
                bindCustomMessage(holder, message)
            }
            is SystemMessageViewHolder -> {
                // 从自定义消息中解析 showTime 字段，如果没有则使用默认逻辑
                val elemType = message.elemType
                // null means the payload did not set the flag, so the computed gap rule is used
                // instead.
                var showTimeFromData: Boolean? = null
                
                if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                    val customElem = message.customElem
                    val data = customElem?.data
                    if (data != null && data.isNotEmpty()) {
                        try {
                            val jsonString = String(data, Charsets.UTF_8)
                            val jsonObject = JSONObject(jsonString)
                            val customType = jsonObject.optString("type", "")
                            // Only a "system" payload that has a showTime key overrides the gap
                            // rule. optBoolean gives false when the value cannot be read as a
                            // boolean.
                            if (customType == "system" && jsonObject.has("showTime")) {
                                showTimeFromData = jsonObject.optBoolean("showTime")
                            }
                        } catch (e: Exception) {
                            // 解析失败，使用默认逻辑
                        }
                    }
                }
                
                // 优先使用从消息中解析的 showTime，否则使用计算出的 showTime
                val finalShowTime = showTimeFromData ?: showTime
                
                // An explicit override wins either way. false hides the time even on the first
                // row, and true shows it even ten seconds after the previous message.
                if (finalShowTime) {
                    holder.timeText.setVisibility(View.VISIBLE)
                    val timeMillis = message.timestamp * 1000L
                    holder.timeText.setText(TimeFormatUtil.formatRelativeTime(timeMillis))
                } else {
                    holder.timeText.setVisibility(View.GONE)
                }
                
                // 解析系统消息内容
                val customElem = message.customElem
                // The shown text is the payload's "content" field, or an empty string if that
                // field is missing. On empty data or a parse failure the text view is not updated.
                val data = customElem?.data
                if (data != null && data.isNotEmpty()) {
                    try {
                        val jsonString = String(data, Charsets.UTF_8)
                        val jsonObject = JSONObject(jsonString)
                        val content = jsonObject.optString("content", "")
                        
                        holder.systemMessageText.text = content
                    } catch (e: Exception) {
                        LogUtils.e("C2CAndGroupMessageAdapter", "解析系统消息失败: ${e.message}")
                    }
                }
            }
        }
    }
    
    /**
     * 消息时间戳比较器
     */
    class TimestampComparator : Comparator<V2TIMMessage> {
        /**
         * compareValues on the Long timestamps orders messages oldest first. setData uses this
         * order.
         */
        override fun compare(o1: V2TIMMessage, o2: V2TIMMessage): Int {
            return compareValues(o1.timestamp, o2.timestamp)
        }
    }
    
    
    /**
     * 绑定文本消息
     */
    private fun bindTextMessage(holder: RecyclerView.ViewHolder, message: V2TIMMessage, isSelf: Boolean) {
        val textElem = message.textElem
        // A missing text element renders as an empty string.
        var text: CharSequence = textElem?.text ?: ""
        val avatarUrl = message.faceUrl
        val nickname = message.nickName ?: message.userID ?: ""
        val isGroup = !TextUtils.isEmpty(message.groupID)

        // Highlighting runs only in groups, only for non-empty text, and only when the message
        // carries a non-empty @ user list.
        if (isGroup && !TextUtils.isEmpty(text)) {
            val spannableString = SpannableString(text)
            val atUserIdList = message.groupAtUserList
            if (atUserIdList != null && atUserIdList.isNotEmpty()) {
                // The logged-in user's saasUid, or an empty string when no user is stored, is used
                // to match "@我" mentions.
                val loginUserIdForAt = UserManager.getUserInfo()?.saasUid ?: ""
                // Either an empty entry or the SDK's special all-members entry in the list counts
                // as a mention of everyone.
                val hasAtAll = atUserIdList.contains("") ||
                        atUserIdList.contains("__kImSDK_MesssageAtALL__")
                // Each match is '@' followed by characters up to a whitespace, a full-width comma
                // or an ASCII comma. For example, "@Tom，hi" captures "Tom".
                val atMatches = Regex("@([^\\s，,]+)").findAll(text)
                // 仅对“对方收到的消息”高亮@人；发送方不需要把自己消息里的@人高亮
                if (!isSelf) {
                    val atColor = Color.parseColor("#12CDDC")
                    val unifiedAtText = "所有人"
                    for (match in atMatches) {
                        val start = match.range.first
                        val end = match.range.last + 1
                        val atUsername = match.groupValues[1]
                        // 消息 @ 了所有人时，“所有人”字样高亮；否则按被 @ 的用户 ID 匹配
                        val isAtAllMention = atUsername == unifiedAtText || atUsername.contains(unifiedAtText)
                        // Empty and all-members entries never match a single user. With list
                        // ["u1"], "@u1" is colored by equality and "@u12" by substring
                        // containment. "@我" is colored only when the list holds the current
                        // saasUid.
                        val shouldColor = (hasAtAll && isAtAllMention) ||
                                atUserIdList.any { userId ->
                                    if (userId.isEmpty()) return@any false
                                    if (userId == "__kImSDK_MesssageAtALL__") return@any false
                                    (userId == loginUserIdForAt && atUsername == "我") ||
                                            atUsername == userId ||
                                            atUsername.contains(userId)
                                }
                        if (shouldColor) {
                            // The span covers the '@' and the name. In "hi @u1 x" the match range
                            // is 3..5, so the span runs from 3 to 6 with 6 exclusive.
                            spannableString.setSpan(ForegroundColorSpan(atColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }
                }
                // Non-group messages, empty text and messages without @ entries keep the plain
                // text.
                text = spannableString
            }
        }

        // 根据消息类型更新UI
        if (holder is TextLeftViewHolder) {
            // Left-hand text rows show the sender label only in groups and never show send status.
            holder.contentText.setText(text)
            
            // 加载头像
            ImageLoader.loadImage(context, holder.avatarView, avatarUrl, R.drawable.ic_place_header)
            
            // 显示昵称（群聊时，优先显示昵称，没有则显示用户ID）
            if (isGroup && !TextUtils.isEmpty(nickname)) {
                holder.nameText.setVisibility(View.VISIBLE)
                holder.nameText.setText(nickname)
            } else {
                holder.nameText.setVisibility(View.GONE)
            }
            
            // 左侧消息通常是对方发送的，不显示发送状态
            holder.sendStatusLayout.setVisibility(View.GONE)
        } else if (holder is TextRightViewHolder) {
            holder.contentText.setText(text)
            
            // 加载头像
            ImageLoader.loadImage(context, holder.avatarView, avatarUrl, R.drawable.ic_place_header)
            
            // 更新发送状态
            val status = message.status
            // Right-hand text rows hand their status views and the message to the shared status
            // logic.
            updateSendStatus(holder.sendStatusLayout, holder.sendingProgress, holder.sendFailedView, status, message)
        }
    }
    
    /**
     * 文本消息左侧ViewHolder
     */
    class TextLeftViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Every lookup uses !!, so a layout missing one of these ids throws when its holder is
         * created in onCreateViewHolder.
         */
        val timeText: TextView = itemView.findViewById(R.id.tv_time)!!
        val avatarView: ShapeableImageView = itemView.findViewById(R.id.iv_avatar)!!
        val nameText: TextView = itemView.findViewById(R.id.tv_name)!!
        val contentText: TextView = itemView.findViewById(R.id.tv_text_content)!!
        val sendStatusLayout: LinearLayout = itemView.findViewById(R.id.ll_send_status)!!
        val sendingProgress: ProgressBar = itemView.findViewById(R.id.pb_sending)!!
        /**
         * bindTextMessage hides the whole status area on this row, so the spinner and failure icon
         * here are never toggled.
         */
        val sendFailedIcon: ImageView = itemView.findViewById(R.id.iv_send_failed)!!
    }

    /**
     * 文本消息右侧ViewHolder
     */
    class TextRightViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val timeText: TextView = itemView.findViewById(R.id.tv_time)!!
        val avatarView: ShapeableImageView = itemView.findViewById(R.id.iv_avatar)!!
        val contentText: TextView = itemView.findViewById(R.id.tv_text_content)!!
        val sendStatusLayout: LinearLayout = itemView.findViewById(R.id.ll_send_status)!!
        val sendingProgress: ProgressBar = itemView.findViewById(R.id.pb_sending)!!
        /**
         * Same id as the left holder's sendFailedIcon. onBindViewHolder attaches the
         * onMessageClick listener to it.
         */
        val sendFailedView: ImageView = itemView.findViewById(R.id.iv_send_failed)!!
    }

    /**
     * 图片消息左侧ViewHolder
     */
    class ImageLeftViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val timeText: TextView = itemView.findViewById(R.id.tv_time)!!
        val avatarView: ShapeableImageView = itemView.findViewById(R.id.iv_avatar)!!
        val nameText: TextView = itemView.findViewById(R.id.tv_name)!!
        val messageContentLayout: LinearLayout = itemView.findViewById(R.id.ll_message_content)!!
        val imageView: ShapeableImageView = itemView.findViewById(R.id.iv_image_content)!!
        val sendStatusLayout: LinearLayout = itemView.findViewById(R.id.ll_send_status)!!
        val sendingProgress: ProgressBar = itemView.findViewById(R.id.pb_sending)!!
        /**
         * On the left image row the status area is always hidden by bindImageMessage.
         */
        val sendFailedIcon: ImageView = itemView.findViewById(R.id.iv_send_failed)!!
    }

    /**
     * 图片消息右侧ViewHolder
     */
    class ImageRightViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val timeText: TextView = itemView.findViewById(R.id.tv_time)!!
        val avatarView: ShapeableImageView = itemView.findViewById(R.id.iv_avatar)!!
        val imageView: ShapeableImageView = itemView.findViewById(R.id.iv_image_content)!!
        val sendStatusLayout: LinearLayout = itemView.findViewById(R.id.ll_send_status)!!
        val sendingProgress: ProgressBar = itemView.findViewById(R.id.pb_sending)!!
        /**
         * The onMessageClick listener for right-hand image rows is attached to this icon.
         */
        val sendFailedIcon: ImageView = itemView.findViewById(R.id.iv_send_failed)!!
    }

    /**
     * 系统消息ViewHolder
     */
    class SystemMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val timeText: TextView = itemView.findViewById(R.id.tv_time)!!
        /**
         * Filled from the "content" field of a "system" custom payload.
         */
        val systemMessageText: TextView = itemView.findViewById(R.id.tv_system_message)!!
    }

    /**
     * 邀请群聊左侧ViewHolder（接收方）
     */
    class InviteGroupLeftViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val timeText: TextView = itemView.findViewById(R.id.tv_time)!!
        val avatarView: ShapeableImageView = itemView.findViewById(R.id.iv_avatar)!!
        val nameText: TextView = itemView.findViewById(R.id.tv_name)!!
        val messageContentLayout: LinearLayout = itemView.findViewById(R.id.ll_message_content)!!
        val inviteGroupCard: CardView = itemView.findViewById(R.id.cv_invite_group)!!
        val inviteGroupNameText: TextView = itemView.findViewById(R.id.tv_invite_group_name)!!
        val sendStatusLayout: LinearLayout = itemView.findViewById(R.id.ll_send_status)!!
        val sendingProgress: ProgressBar = itemView.findViewById(R.id.pb_sending)!!
        /**
         * bindCustomMessage hides the status area on this row, and nameText is not set by this
         * adapter's binders.
         */
        val sendFailedIcon: ImageView = itemView.findViewById(R.id.iv_send_failed)!!
    }

    /**
     * 邀请群聊右侧ViewHolder（发送方）
     */
    class InviteGroupRightViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val timeText: TextView = itemView.findViewById(R.id.tv_time)!!
        val avatarView: ShapeableImageView = itemView.findViewById(R.id.iv_avatar)!!
        val inviteGroupCard: CardView = itemView.findViewById(R.id.cv_invite_group)!!
        val inviteGroupNameText: TextView = itemView.findViewById(R.id.tv_invite_group_name)!!
        val sendStatusLayout: LinearLayout = itemView.findViewById(R.id.ll_send_status)!!
        val sendingProgress: ProgressBar = itemView.findViewById(R.id.pb_sending)!!
        /**
         * Passed to updateSendStatus as the failure icon and wired to onMessageClick in
         * onBindViewHolder.
         */
        val sendFailedView: ImageView = itemView.findViewById(R.id.iv_send_failed)!!
    }
}
