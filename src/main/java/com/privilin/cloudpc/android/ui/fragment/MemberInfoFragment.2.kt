package com.privilin.cloudpc.android.ui.fragment

import android.content.Intent
import android.graphics.Rect
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.AdBanner
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.ClickComputerBean
import com.privilin.cloudpc.android.network.entity.GameRanking
import com.privilin.cloudpc.android.network.entity.IconInfo
import com.privilin.cloudpc.android.network.entity.MemberLevelInfo
import com.privilin.cloudpc.android.network.entity.MyUserStatus
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.request.CommonRequest
import com.privilin.cloudpc.android.ui.MemberReservationActivity
import com.privilin.cloudpc.android.ui.MemberTryPlayActivity
import com.privilin.cloudpc.android.ui.MembershipInstructionsActivity
import com.privilin.cloudpc.android.ui.SelectedGamesCollectionActivity
import com.privilin.cloudpc.android.ui.adapter.RecommendGamePagerAdapter
import com.privilin.cloudpc.android.utils.NavigationUtils
import com.privilin.cloudpc.android.utils.PaySourceRecorder
import com.privilin.cloudpc.android.utils.PcGameManager
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.android.widget.StatePageManager
import com.privilin.cloudpc.android.widget.VideoPlaybackManager
import com.privilin.cloudpc.mobile.R
import app.ui.binding.MemberInfoBinding
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.launch
import java.util.LinkedHashMap
import com.blankj.utilcode.util.StringUtils

class MemberInfoFragment : BaseFragment() {

    private lateinit var mBinding: MemberInfoBinding
    private lateinit var reserveAdapter: RecommendGamePagerAdapter
    private lateinit var statePageManager: StatePageManager

    private var myUserStatus: MyUserStatus? = null
    private var gameRanking: GameRanking? = null
    private var playVideoPosition = 0
    private var isPlayVideo = false

    private var cardRankingsList = mutableListOf<GameRanking>()
    private var memberLevelList: MutableList<MemberLevelInfo> = mutableListOf()
    private val defaultRightsData = mutableListOf<IconInfo>()

    companion object {
        @JvmStatic
        fun newInstance(): MemberInfoFragment {
            return MemberInfoFragment()
        }
    }

    private fun getMyAssets() {
        lifecycleScope.launch {
            val result = mRepository.getMyAssets(CommonRequest())
            if (result is ApiResult.Success) {
                LogUtils.d("--api getMyAssets() Success == ")
                val myAssets = result.result
                UserManager.saveMyAssets(myAssets)
                // 没有会员状态时隐藏会员信息区域
                if (myAssets == null || myAssets.userStatus == null) {
                    mBinding.layoutMemberLevel.visibility = View.GONE
                    mBinding.layoutMemberTip.visibility = View.GONE
                    mBinding.layoutMemberAssets.visibility = View.GONE
                    // Returning here skips the benefits, exclusive, collect and banner loads and
                    // leaves the scroll view's visibility as it was.
                    return@launch
                }
                UserManager.saveMyAssets(myAssets)
                // This is non-null here because of the check above.
                myUserStatus = myAssets.userStatus!!
                refreshMyAssets()
                mBinding.nestedScrollView.visibility = View.VISIBLE
                initBenefits()
                // The ad banner is fetched only when isMember is 1.
                if (myUserStatus!!.isMember == 1) {
                    getAdBanner()
                }
                getBenefitsData()
                getExclusiveData()
                getCollectData()
            } else if (result is ApiResult.Failure) {
                LogUtils.d(
                    DialogHelper.buildFailureMessage(
                        result,
                        StringBuilder("--api getMyAssets() Failure == "),
                        " , "
                    )
                )
                mBinding.nestedScrollView.visibility = View.GONE
                // A failure code of -10001 shows error page variant 1; every other failure code
                // shows variant 2.
                if (result.code == -10001) {
                    statePageManager.showError(mBinding.root, 1)
                } else {
                    statePageManager.showError(mBinding.root, 2)
                }
            }
        }
    }

    private fun initBannerClick(banner: AdBanner?, view: View) {
        LogUtils.d("会员banner adInfo $banner")
        // A banner without a cloudComputerId, or a null banner, opens its link. Only this path
        // sets the pay source.
        if (banner?.cloudComputerId == null) {
            PaySourceRecorder.source = "A_arm_banner"
            val activity: FragmentActivity = requireActivity()
            NavigationUtils.openLink(activity, banner?.linkUrl, banner?.extDataMap?.secondaryUrl) {}
        } else {
            // The launch fields are filled before the event is posted. extraInfo and launchFrom
            // are overwritten so no values from an earlier launch carry over.
            PcGameManager.cloudComputerId = banner.cloudComputerId!!
            PcGameManager.picUrl = banner.picUrl
            PcGameManager.extraInfo = ""
            PcGameManager.launchFrom = 0
            DialogHelper.postEvent(
                ClickComputerBean(banner.cloudComputerId!!, banner.title, ""),
                EventBus.getDefault()
            )
        }
    }

    private fun initBenefitsClick(view: View) {
        startActivity(Intent(requireActivity(), MembershipInstructionsActivity::class.java))
    }

    private fun initCollectMoreClick(view: View) {
        EventReporter.report(ReportEvent.MEMBER_COLLECTION_MORE_CLICK)
        // If no card ranking is loaded, this falls back to an empty code and rankingId -1. A null
        // gameRanking likewise passes -1 and a null name.
        val ranking = cardRankingsList.getOrNull(0)
        val code: String?
        val rankingId: Int
        if (ranking != null) {
            code = ranking.code
            rankingId = ranking.rankingId
        } else {
            code = ""
            rankingId = -1
        }
        SelectedGamesCollectionActivity.start(
            requireContext(),
            code,
            rankingId,
            gameRanking?.rankingId ?: -1,
            gameRanking?.name
        )
    }

    private fun initDefaultRightsData() {
        // Clear first so repeated calls don't append. The result is always eight entries with id
        // -99 and an empty icon, and only the last one has a different name.
        defaultRightsData.clear()
        val mRightsNameArray =
            listOf("会员权益", "会员权益", "会员权益", "会员权益", "会员权益", "会员权益", "会员权益", "更多权益")
        mRightsNameArray.forEach { defaultRightsData.add(IconInfo("", iconName = it, id = -99)) }
    }

    private fun initExclusiveClick(view: View) {
        val context = requireContext()
        context.startActivity(Intent(context, MemberTryPlayActivity::class.java))
    }

    private fun initReserveClick(view: View) {
        val isMember = myUserStatus?.isMember
        requireContext().apply {
            val intent = Intent(this, MemberReservationActivity::class.java)
            // isMember is null if the assets haven't loaded yet.
            intent.putExtra("KEY_MEMBER_STATUS", isMember)
            startActivity(intent)
        }
    }

    private fun initViewLevelClick(view: View) {
        // The level popup opens only when there are at least two levels. An empty list or a single
        // level does nothing.
        if (memberLevelList.isNotEmpty() && memberLevelList.size != 1) {
            showPopup(memberLevelList)
        }
    }

    private fun initViewActivateClick(view: View) {
        EventReporter.report(ReportEvent.MEMBER_PAGE_ACTIVATE_CLICK)
        jumpMemberPay()
    }

    private fun initViewRenewClick(view: View) {
        jumpMemberPay()
        // The payment page opens first in both cases. The event type then depends on the button
        // text: the renew string reports a renewal, and any other text reports an upgrade.
        if (mBinding.tvMemberAction.text == StringUtils.getString(R.string.renew, null)) {
            EventReporter.report(ReportEvent.MEMBER_PAGE_RENEWAL_CLICK)
        } else {
            EventReporter.report(ReportEvent.MEMBER_PAGE_UPGRADE_CLICK)
        }
    }

    private fun observeScrollToViewCollect() {
        mBinding.nestedScrollView.viewTreeObserver.addOnScrollChangedListener {
            observeScrollToViewCollectCheck()
        }
    }

    private fun observeScrollToViewCollectCheck() {
        val rect = Rect()
        mBinding.nestedScrollView.getHitRect(rect)
        val scrollContainerVisible = mBinding.viewReserve.reserveList.getLocalVisibleRect(rect)
        val tvElectRankVisible = mBinding.viewReserve.reserveBg.getLocalVisibleRect(rect)
        // 预约区域可见时播放视频，否则暂停
        if (tvElectRankVisible && scrollContainerVisible) {
            // The scroll listener fires on every scroll step, so this flag keeps playVideoAt from
            // being called again while the reserve section stays in view.
            if (isPlayVideo) {
                return
            }
            reserveAdapter.playVideoAt(playVideoPosition)
            isPlayVideo = true
        } else {
            reserveAdapter.let {
                VideoPlaybackManager.getInstance().pauseCurrentVideo()
            }
            isPlayVideo = false
        }
    }

    private fun refreshReserveStatus(componentId: Long, reserved: Boolean) {
        val items = reserveAdapter.items
        if (!items.isNullOrEmpty()) {
            val item = items.find {
                it.comingSoonInfo?.id == componentId
            }
            // 1 marks reserved and 0 not reserved. An unmatched id changes nothing, but the list
            // is still redrawn whenever it is non-empty.
            item?.comingSoonInfo?.reserveStatus = if (reserved) 1 else 0
            reserveAdapter.notifyDataSetChanged()
        }
    }

    private fun reportRankExposure(first_level_id: String, first_level_name: String) {
        val map = LinkedHashMap<String, String>()
        map["first_level_id"] = first_level_id
        map["first_level_name"] = first_level_name
        // Second- and third-level fields are always sent empty. LinkedHashMap keeps the keys in
        // insertion order.
        map["second_level_id"] = ""
        map["second_level_name"] = ""
        map["third_level_id"] = ""
        map["third_level_name"] = ""
        val rankEx = ReportEvent.RANK_EX
        // from is set on the shared RANK_EX object itself before each report.
        rankEx.from = "member_page"
        EventReporter.report(rankEx, map)
    }
}
