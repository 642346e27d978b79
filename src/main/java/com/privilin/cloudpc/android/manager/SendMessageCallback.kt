/*
 * Reports the outcome of sending a chat message to analytics. Sends to world_chat_room are
 * reported as CHATWORLD_SENDMSG with only an ifIllegal flag. Other rooms are reported as
 * roomPage_sendmgs with ifIllegal, gameid and roomid. Error code 6014 also starts a new IM login.
 */
package com.privilin.cloudpc.android.manager

import android.text.TextUtils
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.utils.PcGameManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback

class SendMessageCallback(
    private val roomId: String,
    private val imManager: IMManager
) : V2TIMValueCallback<Any?> {

    override fun onError(code: Int, desc: String?) {
        LogUtils.e(
            "IMManager",
            "发送消息失败, code:$code, desc:$desc"
        )

        // The login is started without callbacks, and the failure is still reported below.
        if (code == 6014) {
            imManager.loginIM(null, null)
        }

        // The map is built every time but sent only for rooms other than the world chat room.
        var map: MutableMap<String, String> = mutableMapOf()
        map["ifIllegal"] = "false"
        // A null room detail or computerId becomes the text "null" through the string template.
        map["gameid"] = "${PcGameManager.roomDetail?.computerId}"
        map["roomid"] = roomId

        if (TextUtils.equals(roomId, "world_chat_room")) {
            EventReporter.reportWithExtend(
                ReportEvent.CHATWORLD_SENDMSG,
                "ifIllegal", "true"
            )
        } else {
            EventReporter.reportWithParams(
                ReportEvent.roomPage_sendmgs,
                map
            )
        }


    }

    override fun onSuccess(v2TIMMessage: Any?) {
        val message = v2TIMMessage as V2TIMMessage?
        LogUtils.d("IMManager", "发送消息成功")
        var map: MutableMap<String, String> = mutableMapOf()
        map["ifIllegal"] = "true"
        map["gameid"] = "${PcGameManager.roomDetail?.computerId}"
        map["roomid"] = roomId

        // Same room split as onError: the world chat room gets only the flag, other rooms get the
        // map.
        if (TextUtils.equals(roomId, "world_chat_room")) {
            EventReporter.reportWithExtend(
                ReportEvent.CHATWORLD_SENDMSG,
                "ifIllegal", "false"
            )
        } else {
            EventReporter.reportWithParams(
                ReportEvent.roomPage_sendmgs,
                map
            )
        }

    }
}
