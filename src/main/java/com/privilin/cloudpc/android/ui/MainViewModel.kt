/*
 * Loads the main screens' data from the network and publishes each result to LiveData for the UI
 * to observe. Each loader launches a coroutine in viewModelScope, calls the shared NetworkApiImpl
 * client, and on success or failure writes one of the mutable fields; the paired read-only field
 * exposes the same object. On failure most loaders publish null or a placeholder entity carrying
 * only the failure code, so observers must check for those. Some loaders also update the
 * process-wide UserManager and PcGameManager state.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.ContentRecommendExclude
import com.privilin.cloudpc.android.network.entity.Ranking
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.CheckAppVersion
import com.privilin.cloudpc.android.network.entity.CloudComputerData
import com.privilin.cloudpc.android.network.entity.CodeExchange
import com.privilin.cloudpc.android.network.entity.CoinInfo
import com.privilin.cloudpc.android.network.entity.GameFilterTagGroup
import com.privilin.cloudpc.android.network.entity.GameLibrarySearch
import com.privilin.cloudpc.android.network.entity.GameLibrarySearchResult
import com.privilin.cloudpc.android.network.entity.HomeTabData
import com.privilin.cloudpc.android.network.entity.MyAsserts
import com.privilin.cloudpc.android.network.entity.RankListBean
import com.privilin.cloudpc.android.network.entity.RankListData
import com.privilin.cloudpc.android.network.entity.RankingHome
import com.privilin.cloudpc.android.network.entity.RecommendKeywords
import com.privilin.cloudpc.android.network.entity.RunningComputer
import com.privilin.cloudpc.android.network.entity.SignDetail
import com.privilin.cloudpc.android.network.entity.SignHistory
import com.privilin.cloudpc.android.network.request.CloudComputerRequest
import com.privilin.cloudpc.android.network.request.CommonRequest
import com.privilin.cloudpc.android.network.request.GetMobileConfigRequest
import com.privilin.cloudpc.android.network.request.HomeTabRequest
import com.privilin.cloudpc.android.network.request.NewsListRequest
import com.privilin.cloudpc.android.network.request.NewsReadRequest
import com.privilin.cloudpc.android.network.request.SignHistoryRequest
import com.privilin.cloudpc.android.utils.PcGameManager
import com.privilin.cloudpc.android.utils.UserManager
import kotlinx.coroutines.launch

class MainViewModel : ViewModel() {
  /**
   * Lazy only defers the first reference; NetworkApiImpl is an object, so every instance of this
   * view model shares one client.
   */
  val networkClient by lazy { NetworkApiImpl }

  /**
   * Each ...Data field is public and writable, and its partner is the same object typed as
   * LiveData, so a value set on one is seen through both.
   */
  val checkAppVersionData = MutableLiveData<CheckAppVersion>()
  val checkAppVersion: LiveData<CheckAppVersion> = checkAppVersionData

  val codeExchangeData = MutableLiveData<CodeExchange>()
  val codeExchange: LiveData<CodeExchange> = codeExchangeData

  val coinInfoData = MutableLiveData<CoinInfo>()
  val coinInfo: LiveData<CoinInfo> = coinInfoData

  val signDetailData = MutableLiveData<SignDetail>()
  val signDetail: LiveData<SignDetail> = signDetailData

  val signHistoryData = MutableLiveData<SignHistory>()
  val signHistory: LiveData<SignHistory> = signHistoryData

  val runningComputerData = MutableLiveData<RunningComputer>()
  val runningComputer: LiveData<RunningComputer> = runningComputerData

  val myAssertsData = MutableLiveData<MyAsserts>()
  val myAsserts: LiveData<MyAsserts> = myAssertsData

  /** The user's assets as the page model's user info: updated on every assets refresh. */
  val userInfo: LiveData<MyAsserts> get() = myAsserts

  /** Count of unread message-centre notices; null until the first load. */
  val unreadCountData = MutableLiveData<Int?>()
  val unreadCount: LiveData<Int?> = unreadCountData

  val loading = MutableLiveData(false)

  /** Result of the last payment; pay pages close when it is set. */
  val payStatus = MutableLiveData<Int>()

  val recommendKeywords = MutableLiveData<RecommendKeywords>()

  /**
   * Filled by getCloudComputerList2, which posts null after a failed request.
   */
  val cloudComputerData = MutableLiveData<CloudComputerData>()

  /**
   * loadDataIfNeeded treats a null value in list C as not yet loaded.
   */
  val rankingHomeListAData = MutableLiveData<List<RankingHome>>()
  val rankingHomeListA: LiveData<List<RankingHome>> = rankingHomeListAData

  val rankingHomeListBData = MutableLiveData<List<RankingHome>>()
  val rankingHomeListB: LiveData<List<RankingHome>> = rankingHomeListBData

  val rankingHomeListCData = MutableLiveData<List<RankingHome>>()
  val rankingHomeListC: LiveData<List<RankingHome>> = rankingHomeListCData

  val rankingHomeListDData = MutableLiveData<List<RankingHome>>()
  val rankingHomeListD: LiveData<List<RankingHome>> = rankingHomeListDData

  /**
   * Holds null when the tag config is empty, missing or failed to load, never an empty list.
   */
  val gameFilterTagGroupsData = MutableLiveData<List<GameFilterTagGroup>?>()
  val gameFilterTagGroups: LiveData<List<GameFilterTagGroup>?> = gameFilterTagGroupsData

  /**
   * Holds null both on failure and when a successful search returns no result.
   */
  val gameLibrarySearchResultData = MutableLiveData<GameLibrarySearchResult?>()
  val gameLibrarySearchResult: LiveData<GameLibrarySearchResult?> = gameLibrarySearchResultData

  /**
   * These three keep the whole ApiResult, so observers decide themselves how to handle a failure.
   */
  val rankListBeansData = MutableLiveData<ApiResult<List<RankListBean?>?>>()
  val rankListBeans: LiveData<ApiResult<List<RankListBean?>?>> = rankListBeansData

  val rankListBeanData = MutableLiveData<ApiResult<RankListBean?>>()
  val rankListBean: LiveData<ApiResult<RankListBean?>> = rankListBeanData

  val rankListDataListData = MutableLiveData<ApiResult<List<RankListData?>?>>()
  val rankListDataList: LiveData<ApiResult<List<RankListData?>?>> = rankListDataListData

  /**
   * Holds null for a failed, null or empty tab list.
   */
  val homeTabsData = MutableLiveData<List<HomeTabData>?>()
  val homeTabs: LiveData<List<HomeTabData>?> = homeTabsData

  val refreshing = MutableLiveData<Boolean>()

  /**
   * Only Success and Failure publish anything; on failure null is posted so observers can clear
   * the list.
   */
  fun getCloudComputerList2() {
    LogUtils.d("getCloudComputerList::MainViewModel")
    viewModelScope.launch {
      // The two model codes are fixed here, so this method never asks for any other machine type.
      val mcsList = mutableListOf("4070_a", "4090_a")
      val res = networkClient.listCloudComputers(CloudComputerRequest(mcsList))
      if (res is ApiResult.Success) {
        cloudComputerData.postValue(res.result)
      } else if (res is ApiResult.Failure) {
        LogUtils.d(
          DialogHelper.failureToString(
            res,
            StringBuilder("--api getCloudComputerList() Failure == "),
            " , "
          )
        )
        cloudComputerData.postValue(null)
      }
    }
  }

  /**
   * A refresh always fetches; otherwise it fetches only while list C is still null, whichever
   * rankType is passed. For example, a first call (false) with C unset fetches, and a later call
   * (false) after C is loaded does nothing.
   */
  fun loadDataIfNeeded(rankType: Int, isRefresh: Boolean) {
    if (isRefresh) {
        viewModelScope.launch {
          fetchHomeRank(this@MainViewModel, rankType)
        }
    } else {
      if (rankingHomeListCData.value == null)
        viewModelScope.launch {
          fetchHomeRank(this@MainViewModel, rankType)
        }
    }

  }

  /**
   * The request argument 0 is passed as it stands; a non-empty list is published after filtering,
   * anything else as null.
   */
  fun getHomeTabList2() {
    viewModelScope.launch {
      val res = networkClient.getHomeTabs(HomeTabRequest(0))
      when (res) {
        is ApiResult.Success -> {
            val list = res.result
            if (!list.isNullOrEmpty()) {
                var processedList = list
                // When games are hidden, the tab with this fixed name is dropped; names are
                // trimmed first, so the tab is still removed if its name carries trailing spaces.
                if (!UserManager.isGameVisible()) {
                    processedList = list.filter { it.tabName.trim() != "腾讯专区" }
                }
                homeTabsData.postValue(processedList)
                LogUtils.d("--api getHomeTabList() Success == ${processedList}")
            } else {
                homeTabsData.postValue(null)
                LogUtils.d("--api getHomeTabList() Success but empty")
            }
        }
        is ApiResult.Failure -> {
          homeTabsData.postValue(null)
          LogUtils.d(DialogHelper.failureToString(res, StringBuilder("--api getHomeTabList() Failure == "), " , "))
        }

      }
    }
  }

  /**
   * Success stores the assets and also pushes them into UserManager; failure stores a fresh
   * MyAsserts holding only the failure code, so observers must check code before reading other
   * fields.
   */
  fun getMyAsserts2() {
    LogUtils.d("getMyAsserts::MainViewModel")

    viewModelScope.launch {
      when (val res = networkClient.getMyAssets(CommonRequest())) {
        is ApiResult.Success -> {
          // Setting value directly is allowed here because viewModelScope runs on the main thread.
          myAssertsData.value = res.result
          UserManager.updateMemberInfo(res.result)
          LogUtils.d(DialogHelper.successToString(res, StringBuilder("--api MainViewModel getMyAsserts() Success == ")))
        }

        is ApiResult.Failure -> {
          LogUtils.d(DialogHelper.failureToString(res, StringBuilder("--api MainViewModel getMyAsserts() Failure == "), " , "))
          myAssertsData.value = MyAsserts().apply {
            code = res.code
          }
        }
      }
    }
  }

  /**
   * Tags in the request are turned into a request body before sending; a failure and a successful
   * null result both post null.
   */
  fun getPcGameLibrarySearchResult(request: GameLibrarySearch) {
    viewModelScope.launch {
      val result =
        networkClient.searchGameLibrary(request.convertTagsToRequestBody())
      if (result is ApiResult.Success) {
        if (result.result != null) {
          gameLibrarySearchResultData.postValue(result.result)
        } else {
          gameLibrarySearchResultData.postValue(null)
        }
      } else if (result is ApiResult.Failure) {
        gameLibrarySearchResultData.postValue(null)
      }
    }
  }

  /**
   * Tag groups come from the common config list under this key; an empty list is published as
   * null.
   */
  fun getPcGameLibraryTags() {
    viewModelScope.launch {
      val result =
        networkClient.getCommonConfigList(GetMobileConfigRequest("logicGameLibSearchTags"))
      if (result is ApiResult.Success) {
        if (result.result.isNullOrEmpty()) {
          gameFilterTagGroupsData.postValue(null)
        } else {
          gameFilterTagGroupsData.postValue(result.result)
        }
      } else if (result is ApiResult.Failure) {
        gameFilterTagGroupsData.postValue(null)
      }
    }
  }

  /**
   * When the user id is -1, no request is made and the same reset as on failure runs: the LiveData
   * becomes null, bossList is cleared and PcGameManager gets an empty RunningComputer rather than
   * null.
   */
  fun getRunningComputer2() {
    if (UserManager.getUserId() == -1L) {
      runningComputerData.value = null
      PcGameManager.bossList = null
      PcGameManager.runningComputer = RunningComputer()
      return
    }

    viewModelScope.launch {
      when (val res = networkClient.listRunningComputers()) {
        is ApiResult.Success -> {
          // Only the first running computer is kept; any further entries are ignored.
          val computers = res.result as List<RunningComputer>?
          LogUtils.d(DialogHelper.successToString(res, StringBuilder("--api getRunningComputer() Success == ")))
          if (computers != null && computers.isNotEmpty()) {
            runningComputerData.value = computers[0]
            PcGameManager.runningComputer = computers[0]
          } else {
            runningComputerData.value = null
            PcGameManager.bossList = null
            PcGameManager.runningComputer = RunningComputer()
          }
        }

        is ApiResult.Failure -> {
          LogUtils.d(DialogHelper.failureToString(res, StringBuilder("--api getRunningComputer() Failure == "), " , "))
          runningComputerData.value = null
          PcGameManager.bossList = null
          PcGameManager.runningComputer = RunningComputer()
        }
      }
    }
  }

  /**
   * toMonths is passed unchanged to SignHistoryRequest; on failure a placeholder SignHistory
   * carries only the failure code.
   */
  fun getSignDayHistory2(toMonths: String) {
    viewModelScope.launch {
      val apiResult = networkClient.getSignDetails(SignHistoryRequest(toMonths))
      when (apiResult) {
        is ApiResult.Success -> {
          signHistoryData.value = apiResult.result
          LogUtils.d("--api MainViewModel getSignDayHistory() Success == ")
        }

        is ApiResult.Failure -> {
          LogUtils.d(
            DialogHelper.failureToString(
              apiResult,
              StringBuilder("--api MainViewModel getSignDayHistory() Failure == "),
              " , "
            )
          )
          signHistoryData.value = SignHistory().apply {
            this.code = apiResult.code
          }
        }
      }
    }
  }

  /**
   * On failure observers get a CoinInfo with only code set, not null, so the code decides whether
   * the rest is valid.
   */
  fun getUserCoinInfo2() {
    LogUtils.d("getUserCoinInfo::MainViewModel")

    viewModelScope.launch {
      when (val res = networkClient.getUserCoin(CommonRequest())) {
        is ApiResult.Success -> {
          coinInfoData.value = res.result
          LogUtils.d("--api MainViewModel getUserCoinInfo() Success == ")
        }

        is ApiResult.Failure -> {
          LogUtils.d(
            DialogHelper.failureToString(
              res,
              StringBuilder("--api MainViewModel getUserCoinInfo() Failure == "),
              " , "
            )
          )
          coinInfoData.value = CoinInfo().apply {
            code = res.code
          }
        }
      }
    }
  }

  /** Loads the number of unread message-centre notices (the total of the unread list) into unreadCount. */
  fun loadUnreadCount() {
    viewModelScope.launch {
      val res = networkClient.listMessageCenter(NewsListRequest(1, 1, null, false, UserManager.getUserId()))
      if (res is ApiResult.Success) {
        // The count is the response's total, with a null result counted as 0; on failure the
        // previous value stays, so it remains null if nothing has loaded yet.
        unreadCountData.value = res.result?.total ?: 0
      } else if (res is ApiResult.Failure) {
        LogUtils.d(DialogHelper.failureToString(res, StringBuilder("--api MainViewModel loadUnreadCount() Failure == "), " , "))
      }
    }
  }

  /**
   * NewsReadRequest takes last before id, the reverse of this method's parameters; the result is
   * not read, so a failed mark is not reported.
   */
  fun readNews(id: Long, last: Long) {
    val request = NewsReadRequest(last, id)
    viewModelScope.launch {
      networkClient.markMessageRead(request)
    }
  }

  /**
   * The work runs in viewModelScope, so it is cancelled when this view model is cleared.
   */
  fun getRecommendWords() {
    viewModelScope.launch { RecommendWordsCoroutine(this@MainViewModel).run() }
  }

  /**
   * Launched without awaiting; whatever the coroutine publishes is its own concern.
   */
  fun getShareRewardConfig() {
    viewModelScope.launch { getShareRewardConfigCoroutine(this@MainViewModel) }
  }

  /** Runs a queued request of a page in this model's scope. */
  fun enqueueRequest(request: RecommendWordsCoroutine) {
    // The request runs in this model's scope rather than the caller's, so it outlives a page that
    // is closed but not this view model.
    viewModelScope.launch { request.run() }
  }

  /** Loads the rank lists of [rankings] in one request into rankListBeans. */
  fun getBatchRankList(rankings: List<Ranking>) {
    // Fire-and-forget: the result reaches observers only through rankListBeans.
    viewModelScope.launch { getBatchRankListData(rankings) }
  }

  /** Loads the next page of recommended content, less what is shown, into rankListDataList. */
  fun getMorePageByExclude(bean: ContentRecommendExclude) {
    // A new loader is built for each call with the exclude bean, so concurrent calls run
    // independently and the last to finish wins.
    viewModelScope.launch { MorePageByExcludeLoader(this@MainViewModel, bean).load() }
  }
}
