/*
 * Deletes a chat message from the server and from local storage, then resends its content as a new
 * message and removes the old entry from the adapter. It runs inside activity.run, so adapter,
 * sendTextMessage and sendImageMessage resolve to GroupChatActivity members. Only text and image
 * messages are resent; other element types are only deleted.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.privilin.cloudpc.android.utils.ToastUtils2

class DeleteMessageAction(private val activity: GroupChatActivity) : (V2TIMMessage) -> Unit {
    override fun invoke(message: V2TIMMessage) {
        activity.run {
            // Delete from Tencent server and local storage
            V2TIMManager.getMessageManager().deleteMessages(listOf(message), null)
            V2TIMManager.getMessageManager().deleteMessageFromLocalStorage(message, null)
            // Resend the deleted message and drop its old entry from the list
            when (message.elemType) {
                V2TIMMessage.V2TIM_ELEM_TYPE_TEXT -> {
                    val content = message.textElem?.text ?: ""
                    // Empty text is neither resent nor removed from the list.
                    if (content.isNotEmpty()) {
                        // The index is found in the non-null view, and the removal is applied to a
                        // fresh non-null copy, so null entries also drop out of the adapter data.
                        // An unknown msgID leaves the list unchanged.
                        val index = adapter.messages.filterNotNull().indexOfFirst { it.msgID == message.msgID }
                        if (index >= 0) {
                            val currentData = adapter.messages.filterNotNull().toMutableList()
                            currentData.removeAt(index)
                            adapter.setData(currentData)
                        }
                        sendTextMessage(content)
                    }
                }

                V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE -> {
                    val imagePath = message.imageElem.path
                    // If the local image file is missing, nothing is resent and the old entry
                    // stays in the list, though it was already deleted above.
                    if (com.blankj.utilcode.util.FileUtils.isFileExists(imagePath)) {
                        sendImageMessage(imagePath)
                        val index = adapter.messages.filterNotNull().indexOfFirst { it.msgID == message.msgID }
                        if (index >= 0) {
                            val currentData = adapter.messages.filterNotNull().toMutableList()
                            currentData.removeAt(index)
                            adapter.setData(currentData)
                        }
                    } else {
                        val string = "图片文件不存在: $imagePath"
                        val tag = className
                        LogUtils.e(tag, string)

                        ToastUtils2.show("图片文件不存在，无法发送")
                    }
                }
            }
        }
    }
}
