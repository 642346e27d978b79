/*
 * Reacts to room and game events from an IM flow by updating the main fragment's state or closing
 * the running cloud computer. Each non-null event is dispatched on its code and then cast to the
 * matching event subtype, so a code must arrive paired with that subtype or the cast throws. Close
 * requests are posted on the default EventBus as CloseCloudComputerEvent, while room changes go
 * through the fragment's view model.
 */
package com.privilin.cloudpc.android.network.entity

import com.privilin.cloudpc.android.ui.fragment.MainFragment
import android.text.TextUtils
import android.view.View
import com.privilin.cloudpc.android.network.entity.DestroyRoom
import com.privilin.cloudpc.android.network.entity.IMEvent
import com.privilin.cloudpc.android.network.entity.IMEventInfo
import com.privilin.cloudpc.android.network.entity.MasterClickStart
import com.privilin.cloudpc.android.network.entity.MasterStartGameSuccess
import com.privilin.cloudpc.android.network.entity.RemoveFromRoom
import com.privilin.cloudpc.android.network.entity.UpdateRoom
import com.privilin.cloudpc.android.utils.PcGameManager
import com.privilin.cloudpc.android.utils.UserManager
import app.event.AppInfo
import app.event.CloseCloudComputerEvent
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.flow.FlowCollector

internal class IMEventCollector(private val fragment: MainFragment) : FlowCollector<IMEventInfo?> {
    override suspend fun emit(value: IMEventInfo?) {
        // Null emissions are ignored, so the flow can carry null as a no-event value.
        if (value == null) return

        when (value.code) {
            IMEvent.MASTER_START_GAME_SUCCESS.code -> {
                val masterStartGameSuccess = value as MasterStartGameSuccess
                // The master who started the game gets no joiner refresh; the match compares the
                // string form of the current user's saasUid.
                if (masterStartGameSuccess.masterUid == UserManager.getUserInfo().saasUid.toString()) {
                    return
                }
                // 获取当前登录的客户端类型
                val clientType = masterStartGameSuccess.clientTypes[UserManager.getUserId().toString()]
                // A user missing from the clientTypes map is not part of this start and is
                // skipped.
                if (clientType == null) {
                    return
                }
                // Joiner info is fetched only when the mapped client type equals this app's
                // AppInfo.clientType, so the user's other client types do not react here.
                if (TextUtils.equals(clientType, AppInfo.clientType)) {
                    fragment.getJoinerInfo()
                }
            }

            IMEvent.MASTER_STOP_GAME.code -> {
                // Nothing is closed when logged out, and a running computer with an empty cid is
                // also skipped.
                if (!PcGameManager.isLoggedOut) {
                    PcGameManager.runningComputer?.let { runningComputer ->
                        if (!TextUtils.isEmpty(runningComputer.cid)) {
                            EventBus.getDefault()
                                .post(CloseCloudComputerEvent(runningComputer.cid, false))
                        }
                    }
                }
            }

            IMEvent.HOME_MSG.code -> {
            }

            IMEvent.REMOVE_FROM_ROOM.code -> {
                val removeFromRoom = value as RemoveFromRoom
                // Removal applies only when it names the current user; both ids are compared as
                // strings.
                if(removeFromRoom.userId.toString() == UserManager.getUserInfo().userId.toString()){
                    if (!PcGameManager.isLoggedOut) {
                        PcGameManager.runningComputer?.let { runningComputer ->
                            if (!TextUtils.isEmpty(runningComputer.cid)) {
                                EventBus.getDefault()
                                    .post(CloseCloudComputerEvent(runningComputer.cid, false))
                            }
                        }
                    }
                }
            }

            IMEvent.MASTER_PAUSE_GAME.code, IMEvent.MASTER_STOP_GAME.code -> {
                fragment.getRunningComputer()
            }

            IMEvent.MASTER_START_GAME_FAILED.code -> {
                fragment.userCurrentRoom?.let {
                    // Status 0 is written onto the fragment's current room before it is pushed to
                    // the view model; with no current room nothing happens.
                    it.status = 0
                    fragment.pcViewModel.updateRoomStatus(it)
                }
            }

            IMEvent.UPDATE_ROOM_CARD.code -> {
                // Room card updates are applied only while the running-device row is GONE.
                if (fragment.mBinding.llRunningDevice.visibility == View.GONE) {
                    fragment.pcViewModel.updateRoomStatus((value as UpdateRoom).roomDetail)
                }
            }

            IMEvent.DESTROY_ROOM.code -> {
                val destroyRoom = value as DestroyRoom
                val roomDetailData = fragment.pcViewModel.roomDetailData

                // Room detail is cleared when the destroyed room id matches the held one or when
                // none is held; a different held room is kept.
                roomDetailData.value?.let {
                    if (destroyRoom.roomId == it.id) {
                        roomDetailData.value = null
                    }
                } ?: run {
                    roomDetailData.value = null
                }
            }
            IMEvent.MASTER_CLICK_START.code -> {
                val masterClickStart = value as MasterClickStart
                fragment.handleMasterClickStart(masterClickStart)
            }
        }
    }
}
