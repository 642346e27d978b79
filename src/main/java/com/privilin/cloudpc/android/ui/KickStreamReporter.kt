/*
 * Reports the outcome of kicking a stream. A non-null CreateRoom reports KICK_SUCCESS_STREAM_EX,
 * while null shows a removal-error toast and reports KICK_FAIL_STREAM_EX. Both events carry the
 * same four params, taken from the HMCP cloud id and the global PcGameManager.roomDetail. The
 * CreateRoom value is only checked for null.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.CreateRoom
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.utils.PcGameManager
import com.privilin.cloudpc.mobile.R
import com.privilin.hmcp.HmcpManager
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

object KickStreamReporter : (CreateRoom?) -> Unit {
    override fun invoke(createRoom: CreateRoom?) {
        if (createRoom != null) {
            val params = mutableMapOf<String, String>()
            params["cid"] = HmcpManager.getInstance().cloudId
            // If roomDetail is null, toString gives the text "null" for roomid and gameid, while
            // location falls back to an empty string.
            params["roomid"] = PcGameManager.roomDetail?.id.toString()
            params["gameid"] =
                PcGameManager.roomDetail?.computerId.toString()
            params["location"] = PcGameManager.roomDetail?.province ?: ""
            EventReporter.reportWithParams(ReportEvent.KICK_SUCCESS_STREAM_EX, params)
        } else {
            ToastUtils2.show(StringUtils.getString(R.string.room_remove_error))
            val params = mutableMapOf<String, String>()
            params["cid"] = HmcpManager.getInstance().cloudId
            params["roomid"] = PcGameManager.roomDetail?.id.toString()
            params["gameid"] =
                PcGameManager.roomDetail?.computerId.toString()
            params["location"] = PcGameManager.roomDetail?.province ?: ""
            EventReporter.reportWithParams(ReportEvent.KICK_FAIL_STREAM_EX, params)
        }
    }
}
