/*
 * Holds the boss-board screen's state as LiveData pairs: each private MutableLiveData is written
 * here or by helper classes, and the UI observes the read-only view. Every load runs in
 * viewModelScope, so it is cancelled when the ViewModel is cleared, and values are set on the main
 * thread. Board info, share templates and share-option config are delegated to separate fetcher
 * objects that receive this ViewModel.
 */
package com.privilin.cloudpc.android.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.BossBoardInfo
import com.privilin.cloudpc.android.network.entity.BossGameListData
import com.privilin.cloudpc.android.network.entity.BossListData
import com.privilin.cloudpc.android.network.entity.BossListInfo
import com.privilin.cloudpc.android.network.entity.ShareInfo
import com.privilin.cloudpc.android.network.entity.ShareOptShowConfig
import com.privilin.cloudpc.android.network.request.BaseRequest
import kotlinx.coroutines.launch

class BossViewModel : ViewModel() {

    val enable = true
    private val _reservedLiveData = MutableLiveData<Any>()

    private val _bossGameList = MutableLiveData<BossGameListData?>()
    val bossGameListView: LiveData<BossGameListData?> = _bossGameList

    private val _bossListInfo = MutableLiveData<BossListInfo?>()
    val bossListInfoView: LiveData<BossListInfo?> = _bossListInfo
    /**
     * Internal mutable accessors let same-module fetchers publish results without exposing setters
     * to the UI.
     */
    internal val bossListInfo: MutableLiveData<BossListInfo?> get() = _bossListInfo

    private val _placeholderLiveData = MutableLiveData<List<BossListData>?>()
    val placeholderLiveData: LiveData<List<BossListData>?> = _placeholderLiveData

    private val _shareInfo= MutableLiveData<ShareInfo?>()
    val shareInfoView: LiveData<ShareInfo?> = _shareInfo
    internal val shareInfo: MutableLiveData<ShareInfo?> get() = _shareInfo

    private val _bossBoardInfo = MutableLiveData<BossBoardInfo?>()
    val bossBoardInfoView: LiveData<BossBoardInfo?> = _bossBoardInfo
    internal val bossBoardInfo: MutableLiveData<BossBoardInfo?> get() = _bossBoardInfo

    private val _shareOptShowConfig = MutableLiveData<ShareOptShowConfig?>()
    val shareOptShowConfigView: LiveData<ShareOptShowConfig?> = _shareOptShowConfig
    internal val shareOptShowConfigLiveData: LiveData<ShareOptShowConfig?> get() = _shareOptShowConfig

    fun loadBossGameList() {
        viewModelScope.launch {
            val responseListBossBoard = NetworkApiImpl.listBossBoards(BaseRequest())
            // A Failure clears the list to null, while any other ApiResult case leaves the
            // previous value in place.
            when (responseListBossBoard) {
                is ApiResult.Success -> {
                    _bossGameList.value = responseListBossBoard.result
                }

                is ApiResult.Failure -> {
                    _bossGameList.value = null
                }

                else -> {}
            }
        }
    }

    /** 获取首领看板信息，结果发到 bossBoardInfoView */
    fun getBossBoardInfo(logicGameId: Long) {
        viewModelScope.launch { BossBoardFetchTask(logicGameId, this@BossViewModel).run() }
    }

    /** 获取分享模板，结果发到 shareInfoView */
    fun getShareTemplate(type: String, gameId: Long) {
        viewModelScope.launch { ShareTemplateFetcher(gameId, type, this@BossViewModel).fetch() }
    }

    /** 获取分享模板，并把非空结果交给 block */
    fun requestShareTemplateInfo(gameId: Long, type: String, block: (ShareInfo) -> Unit) {
        viewModelScope.launch {
            ShareTemplateFetcher(gameId, type, this@BossViewModel).fetch()
            // This reads whatever _shareInfo holds once fetch() returns, which can be a value left
            // by an earlier call, and block is skipped while it is null.
            _shareInfo.value?.let(block)
        }
    }

    /** 获取分享渠道配置，结果发到 shareOptShowConfigView */
    fun getShareOptShowConfig() {
        // Only constructs the object with this ViewModel, and any loading happens inside that
        // constructor.
        viewModelScope.launch { ShareOptShowConfigCoroutine(this@BossViewModel) }
    }
}
