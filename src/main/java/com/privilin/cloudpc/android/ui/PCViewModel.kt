/*
 * Holds the same-screen room state for the UI and runs the network calls that change it. Each
 * result is written to a MutableLiveData field, and a read-only LiveData twin exposes the same
 * instance to observers. The non-suspend methods launch in viewModelScope, so their work is
 * cancelled when the view model is cleared and LiveData is set on the main thread. getGameList and
 * removeOtherPlayer are suspend functions and run in the caller's coroutine instead. Room updates
 * pushed from outside go through updateRoomStatus, which keeps roomDetail only while the current
 * user owns or plays in that room.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.utils.ToastUtils2
import com.privilin.cloudpc.android.network.request.RemoveUserRequest
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.CreateRoom
import com.privilin.cloudpc.android.network.entity.ImSign
import com.privilin.cloudpc.android.network.entity.RoomDetailEvent
import com.privilin.cloudpc.android.network.entity.RoomDetailInfo
import com.privilin.cloudpc.android.network.entity.RoomSearchResult
import com.privilin.cloudpc.android.network.entity.SameScreenGameInfo
import com.privilin.cloudpc.android.network.request.JoinRoomRequest
import com.privilin.cloudpc.android.network.request.RoomDetailRequest
import com.privilin.cloudpc.android.utils.UserManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class PCViewModel : ViewModel() {
    /**
     * Lazily yields the NetworkApiImpl object itself, so every instance calls through the same
     * client.
     */
    val networkClient by lazy { NetworkApiImpl }

    /**
     * In each pair below, the Data field is the writable side and its twin without the suffix is
     * the same object typed as read-only.
     */
    val sameScreenGamesData = MutableLiveData<List<SameScreenGameInfo>?>()
    val sameScreenGames: LiveData<List<SameScreenGameInfo>?> = sameScreenGamesData

    val roomCountData = MutableLiveData<Int>()
    val roomCount: LiveData<Int> = roomCountData

    val searchResultData = MutableLiveData<RoomSearchResult?>()
    val searchResult: LiveData<RoomSearchResult?> = searchResultData

    val createRoomData = MutableLiveData<CreateRoom?>()
    val createRoom: LiveData<CreateRoom?> = createRoomData

    val joinRoomData = MutableLiveData<CreateRoom?>()
    val joinRoom: LiveData<CreateRoom?> = joinRoomData

    val roomDetailData = MutableLiveData<RoomDetailInfo?>()
    val roomDetail: LiveData<RoomDetailInfo?> = roomDetailData

    val myRoomDetailData = MutableLiveData<RoomDetailInfo?>()
    val myRoomDetail: LiveData<RoomDetailInfo?> = myRoomDetailData

    val roomUpdateData = MutableLiveData<RoomDetailInfo?>()
    val roomUpdate: LiveData<RoomDetailInfo?> = roomUpdateData

    val exitRoomErrorData = MutableLiveData<String?>()
    val exitRoomError: LiveData<String?> = exitRoomErrorData

    val destroyRoomErrorData = MutableLiveData<String?>()
    val destroyRoomError: LiveData<String?> = destroyRoomErrorData

    val roomExtrasData = MutableLiveData<HashMap<String, String>?>()
    val roomExtras: LiveData<HashMap<String, String>?> = roomExtrasData

    val roomDetailEventData = MutableLiveData<RoomDetailEvent?>()
    val roomDetailEvent: LiveData<RoomDetailEvent?> = roomDetailEventData

    val roomCreateResultData = MutableLiveData<CreateRoom?>()
    val roomCreateResult: LiveData<CreateRoom?> = roomCreateResultData

    val roomActionErrorData = MutableLiveData<String?>()
    val roomActionError: LiveData<String?> = roomActionErrorData

    val roomMemberListData = MutableLiveData<List<String>?>()
    val roomMemberList: LiveData<List<String>?> = roomMemberListData

    val imSignData = MutableLiveData<ImSign?>()
    val imSign: LiveData<ImSign?> = imSignData

    /**
     * Has no replay and no buffer: an emit waits for current collectors, and one made while nobody
     * collects is dropped.
     */
    private val refreshFlow = MutableSharedFlow<Unit>()
    val refresh: SharedFlow<Unit> = refreshFlow.asSharedFlow()

    private val isPCFragmentExist = MutableLiveData<Boolean>()
    private val isUseRoomModelList = MutableLiveData<Boolean?>()
    private val onPCFragmentResume = MutableLiveData<Unit?>()

    /** Loads the games a room can be created for (sameScreenGames, roomCount). */
    suspend fun getGameList() {
        // Delegates to gameListCoroutine, handing it this view model, and suspends the caller
        // until it returns.
        gameListCoroutine(this)
    }

    /** Looks up the room the user is in now (myRoomDetail). */
    fun checkCurrentRoom() {
        viewModelScope.launch { checkCurrentRoomSuspend() }
    }

    /** Loads the quick phrases of the room chat (roomMemberList). */
    fun getPhrasesData() {
        viewModelScope.launch { getPhrasesDataCoroutine() }
    }

    /** Joins same-screen room [id] with password [pwd]; success posts JoinRoomSuccessEvent. */
    fun joinRoom(id: Long, pwd: String) {
        viewModelScope.launch { joinRoomCoroutine(id, pwd, this@PCViewModel) }
    }

    /**
     * Reports only through destroyRoomError: an empty string means success, anything else is the
     * code run straight into the message, e.g. code 500 with msg "busy" gives "500busy".
     */
    fun destroyRoom(
        id: Long
    ) {
        viewModelScope.launch {
            val req = JoinRoomRequest(
                id,
            )
            val result = networkClient.destroySameScreenRoom(req)
            when (result) {
                is ApiResult.Success -> {
                    destroyRoomErrorData.value = ""
                }

                is ApiResult.Failure -> {
                    destroyRoomErrorData.value = "${result.code}" + result.msg
                }
            }
        }
    }

    /** Kicks [userId] out of the room [roomId]; a failure is shown as a toast. */
    suspend fun removeOtherPlayer(roomId: Long, userId: Long) {
        // Success is silent; only a Failure gives feedback, as a toast of its msg.
        val result = networkClient.removeOtherPlayer(RemoveUserRequest(roomId, userId))
        if (result is ApiResult.Failure) {
            ToastUtils2.show(result.msg)
        }
    }

    /**
     * Same contract as destroyRoom, through exitRoomError: an empty string on success, the code
     * followed by msg on failure.
     */
    fun exitRoom(
        id: Long
    ) {
        viewModelScope.launch {
            val req = JoinRoomRequest(
                id
            )
            val result = networkClient.leaveSameScreenRoom(req)
            when (result) {
                is ApiResult.Success -> {
                    exitRoomErrorData.value = ""
                }

                is ApiResult.Failure -> {
                    exitRoomErrorData.value = "${result.code}" + result.msg
                }
            }
        }
    }


    /**
     * 获取房间详情
     * @param id Long
     */
    fun getRoomDetail(
        id: Long,
        pageId: String
    ) {
        // pageId is echoed in the event so each observer can pick out the reply to its own
        // request; a failure still posts an event, with a null detail.
        viewModelScope.launch {
            val result = networkClient.getSameScreenRoomDetail(RoomDetailRequest(id))
            when (result) {
                is ApiResult.Success -> {
                    roomDetailEventData.value = RoomDetailEvent(pageId, result.result)
                }

                is ApiResult.Failure -> {
                    roomDetailEventData.value = RoomDetailEvent(pageId, null)
                }
            }
        }
    }

    /**
     * 更新房间状态
     * @param updateInfo RoomDetailInfo
     */
    fun updateRoomStatus(updateInfo: RoomDetailInfo) {
        // When a room is held, only an update with the same id is acted on; when none is held, the
        // update is taken as the current room. Either way roomDetail is cleared when status is 2
        // or when the user is neither info.userId nor among info.otherPlayers.
        val userId = UserManager.getUserInfo().userId
        var current = roomDetailData.value
        updateInfo.let { info ->
            if (current != null) {
                // An update for another room leaves roomDetail untouched, e.g. held id 7, update
                // id 8.
                if (info.id == current.id) {
                    if (info.userId == userId) {
                        // room owner
                        if (info.status == 2) {
                            roomDetailData.value = null
                        } else {
                            // Only status is copied into the held object, so its other fields
                            // stay; setting the same instance again still notifies observers.
                            current.status = info.status
                            roomDetailData.value = current
                        }
                    } else if (info.otherPlayers.any { it.userId == userId }) {
                        // room player
                        if (info.status == 2) {
                            roomDetailData.value = null
                        } else {
                            current.status = info.status
                            roomDetailData.value = current
                        }
                    } else {
                        // The user is in neither role for this room any more, so it is dropped.
                        roomDetailData.value = null
                    }
                }
            } else {
                // With nothing held, the whole update becomes roomDetail, e.g. status 1 for a room
                // the user owns is stored as is.
                if (info.userId == userId) {
                    // room owner
                    if (info.status != 2) {
                        roomDetailData.value = info
                    } else {
                        roomDetailData.value = null
                    }
                } else if (info.otherPlayers.any { it.userId == userId }) {
                    // room player
                    if (info.status != 2) {
                        roomDetailData.value = info
                    } else {
                        roomDetailData.value = null
                    }
                } else {
                    roomDetailData.value = null
                }
            }
        }
    }
}
