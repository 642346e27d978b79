package com.privilin.cloudpc.android.ui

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
    val networkClient by lazy { NetworkApiImpl }

    private val _sameScreenGames = MutableLiveData<List<SameScreenGameInfo>?>()
    val sameScreenGames: LiveData<List<SameScreenGameInfo>?> = _sameScreenGames

    private val _roomCount = MutableLiveData<Int>()
    val roomCount: LiveData<Int> = _roomCount

    private val _searchResult = MutableLiveData<RoomSearchResult?>()
    val searchResult: LiveData<RoomSearchResult?> = _searchResult

    private val _createRoom = MutableLiveData<CreateRoom?>()
    val createRoom: LiveData<CreateRoom?> = _createRoom

    private val _joinRoom = MutableLiveData<CreateRoom?>()
    val joinRoom: LiveData<CreateRoom?> = _joinRoom

    private val _roomDetail = MutableLiveData<RoomDetailInfo?>()
    val roomDetail: LiveData<RoomDetailInfo?> = _roomDetail

    private val _myRoomDetail = MutableLiveData<RoomDetailInfo?>()
    val myRoomDetail: LiveData<RoomDetailInfo?> = _myRoomDetail

    private val _roomUpdate = MutableLiveData<RoomDetailInfo?>()
    val roomUpdate: LiveData<RoomDetailInfo?> = _roomUpdate

    private val _exitRoomError = MutableLiveData<String?>()
    val exitRoomError: LiveData<String?> = _exitRoomError

    private val _destroyRoomError = MutableLiveData<String?>()
    val destroyRoomError: LiveData<String?> = _destroyRoomError

    private val _roomExtras = MutableLiveData<HashMap<String, String>?>()
    val roomExtras: LiveData<HashMap<String, String>?> = _roomExtras

    private val _roomDetailEvent = MutableLiveData<RoomDetailEvent?>()
    val roomDetailEvent: LiveData<RoomDetailEvent?> = _roomDetailEvent

    private val _roomCreateResult = MutableLiveData<CreateRoom?>()
    val roomCreateResult: LiveData<CreateRoom?> = _roomCreateResult

    private val _roomActionError = MutableLiveData<String?>()
    val roomActionError: LiveData<String?> = _roomActionError

    private val _roomMemberList = MutableLiveData<List<String>?>()
    val roomMemberList: LiveData<List<String>?> = _roomMemberList

    private val _imSign = MutableLiveData<ImSign?>()
    val imSign: LiveData<ImSign?> = _imSign

    private val refreshFlow = MutableSharedFlow<Unit>()
    val refresh: SharedFlow<Unit> = refreshFlow.asSharedFlow()

    private val isPCFragmentExist = MutableLiveData<Boolean>()
    private val isUseRoomModelList = MutableLiveData<Boolean?>()
    private val onPCFragmentResume = MutableLiveData<Unit?>()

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
                    // An empty string means success. Observers must treat only a non-empty value
                    // as an error.
                    _destroyRoomError.value = ""
                }

                is ApiResult.Failure -> {
                    // The code and message are joined with no separator, so code 500 with msg
                    // "busy" gives "500busy".
                    _destroyRoomError.value = "${result.code}" + result.msg
                }
            }
        }
    }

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
                    // An empty string means the exit succeeded. Failures use the same
                    // code-plus-message text as destroyRoom.
                    _exitRoomError.value = ""
                }

                is ApiResult.Failure -> {
                    _exitRoomError.value = "${result.code}" + result.msg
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
        viewModelScope.launch {
            val result = networkClient.getSameScreenRoomDetail(RoomDetailRequest(id))
            when (result) {
                is ApiResult.Success -> {
                    // pageId is passed back with the result so each observing page can pick out
                    // its own reply.
                    _roomDetailEvent.value = RoomDetailEvent(pageId, result.result)
                }

                is ApiResult.Failure -> {
                    // A failure still sends an event, with null detail, so the requesting page is
                    // not left waiting.
                    _roomDetailEvent.value = RoomDetailEvent(pageId, null)
                }
            }
        }
    }

    /**
     * 更新房间状态
     * @param updateInfo RoomDetailInfo
     */
    fun updateRoomStatus(updateInfo: RoomDetailInfo) {
        // This sets LiveData.value directly, so it must be called on the main thread.
        val userId = UserManager.getUserInfo().userId
        var current = _roomDetail.value
        updateInfo.let { info ->
            if (current != null) {
                // An update for a different room id is ignored while a room is already held.
                if (info.id == current.id) {
                    if (info.userId == userId) {
                        // room owner
                        if (info.status == 2) {
                            _roomDetail.value = null
                        } else {
                            // Only status is copied. The held object is changed in place and set
                            // again so observers are notified.
                            current.status = info.status
                            _roomDetail.value = current
                        }
                    } else if (info.otherPlayers.any { it.userId == userId }) {
                        // room player
                        if (info.status == 2) {
                            _roomDetail.value = null
                        } else {
                            current.status = info.status
                            _roomDetail.value = current
                        }
                    } else {
                        // The user is in neither role in this room, so the held room is cleared.
                        _roomDetail.value = null
                    }
                }
            } else {
                // With no room held, an update is adopted only if this user owns the room or is
                // among its other players, and only when its status is not 2.
                if (info.userId == userId) {
                    // room owner
                    if (info.status != 2) {
                        _roomDetail.value = info
                    } else {
                        _roomDetail.value = null
                    }
                } else if (info.otherPlayers.any { it.userId == userId }) {
                    // room player
                    if (info.status != 2) {
                        _roomDetail.value = info
                    } else {
                        _roomDetail.value = null
                    }
                } else {
                    _roomDetail.value = null
                }
            }
        }
    }
}
