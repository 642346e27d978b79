package com.privilin.cloudpc.android.ui.fragment

import android.graphics.Color
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.binding.MemberInfoBinding
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.GameRanking
import com.privilin.cloudpc.android.network.entity.MemberGameRankingConfig
import com.privilin.cloudpc.android.network.entity.MemberGameRankingConfigResult
import com.privilin.cloudpc.android.network.entity.MyUserStatus
import com.privilin.cloudpc.android.network.request.CommonRequest
import com.privilin.cloudpc.android.ui.adapter.MemberRightsAdapter
import com.privilin.cloudpc.android.ui.adapter.MemberCardAdapter
import com.privilin.cloudpc.mobile.R
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.ScreenUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils

class MemberInfoFragment :
    BaseFragment() {

    private lateinit var mBinding: MemberInfoBinding

    private val cardRankingsList = mutableListOf<GameRanking>()
    private var gameRanking: GameRanking? = null
    private var rankingConfigResult: MemberGameRankingConfigResult? =null
    private var reserveCount = 6
    private var currentCardPackagePosition: Int? = 0
    /**
     * Both adapters must be assigned before getDefaultData runs, because it writes to them
     * directly.
     */
    private lateinit var cardAdapter: MemberCardAdapter
    private lateinit var memberRightsAdapter: MemberRightsAdapter
    private lateinit var levelColorMap: Map<String, String>

    fun getCollectData() {
        lifecycleScope.launch {
            try {
                val request = CommonRequest()
                val result = NetworkApiImpl.listMemberRankingCollection(request)
                
                when (result) {
                    is ApiResult.Success -> {
                        gameRanking = result.result
                        val rankingList = gameRanking?.rankingList
                        
                        LogUtils.d("获取会员游戏合集排行榜列表成功: ${rankingList}")
                        
                        if (rankingList != null && rankingList.isNotEmpty()) {
                            // 设置第一个为选中状态
                            rankingList[0].select = true
                            LogUtils.d("找到 ${rankingList.size} 个榜单")
                            
                            // The list is cleared before refilling, so repeated loads replace the
                            // rankings instead of appending to them.
                            cardRankingsList.clear()
                            cardRankingsList.addAll(rankingList.toMutableList())
                            // The tip is visible only when at least one ranking arrived. Empty
                            // data, a failure result or an exception all hide it.
                            mBinding.viewCollect.tipView.visibility = View.VISIBLE
                            setupTabLayoutWithSubRankings(rankingList.toMutableList())
                            
                        } else {
                            LogUtils.d("没有找到榜单数据")

                            mBinding.viewCollect.tipView.visibility = View.GONE
                        }
                    }
                    is ApiResult.Failure -> {
                        LogUtils.e("获取会员游戏合集排行榜列表失败: ${result.code} - ${result.msg}")
                        mBinding.viewCollect.tipView.visibility = View.GONE
                    }
                }
                
            } catch (e: Exception) {
                LogUtils.e("获取会员游戏合集排行榜列表异常: ${e.message}")
                mBinding.viewCollect.tipView.visibility = View.GONE
            }
        }
    }

    fun getDefaultData(myUserStatus: MyUserStatus) {
        // A null or empty level list hides the card, default and tip views and leaves the adapters
        // untouched.
        if (myUserStatus.membershipLevelList.isNullOrEmpty()) {
            mBinding.viewMemberCard.visibility = View.GONE
            mBinding.viewMemberDefault.visibility = View.GONE
            mBinding.flTipContainer.visibility = View.GONE
            return
        }
        val layoutManager = GridLayoutManager(requireContext(), 3)
        mBinding.rvCard.layoutManager = layoutManager
        val bgRes = when {
            AppDeviceUtils.isPad -> {
                val isLand = ScreenUtils.isLandscape()
                if (isLand) R.mipmap.bg_member_level_0_land
                else R.mipmap.bg_member_level_0_port
            }

            else -> R.mipmap.bg_member_level_0
        }
        mBinding.ivBgTop.setImageResource(bgRes)
        if (AppDeviceUtils.isPad){
            val lp = mBinding.ivBgTop.layoutParams
            if (ScreenUtils.isPortrait()) {  // 平板竖屏
                // The header height keeps the image's aspect ratio against the design width: 430
                // px tall per 834 px wide in portrait and per 1194 px in landscape. Multiplying
                // before dividing keeps integer precision, so a 1668 px wide portrait screen gives
                // 1668 * 430 / 834 = 860.
                lp.height = (ScreenUtils.getScreenWidth() * 430 / 834)
            } else { // 平板横屏
                lp.height = (ScreenUtils.getScreenWidth() * 430 / 1194)
            }

            mBinding.ivBgTop.layoutParams = lp
        }
        mBinding.viewMemberCard.visibility = View.GONE
        mBinding.viewMemberDefault.visibility = View.VISIBLE
        mBinding.flTipContainer.visibility = View.VISIBLE

        myUserStatus.membershipLevelList?.let { membershipLevelList ->
            if (membershipLevelList.isNotEmpty()) {
                //创建过滤后的列表
                val filteredList = membershipLevelList.filter { membershipInfo ->
                    when (membershipInfo.membershipLevel) {
                        "ELITE", "EPIC", "LEGEND" -> true
                        else -> false
                    }
                }

                // Only the first card starts selected, which matches the rights list and position
                // set below.
                filteredList.forEachIndexed { index, membershipInfo ->
                    membershipInfo.select = index == 0
                }
                cardAdapter.setNewInstance(filteredList.toMutableList())
                // 获取第一个会员等级的权益列表
                var itemIconInfo = filteredList[0].iconInfoList?.toMutableList() ?: mutableListOf()

                // This is reset to 0 so the stored position matches the card selected above.
                currentCardPackagePosition = 0

                memberRightsAdapter.setNewInstance(setRightsList(itemIconInfo).toMutableList())

                checkRightsCount()
                //根据会员卡和权益更新背景
                val itemCount = memberRightsAdapter.data.size
                // The background is picked from the first card's level and the raw icon count
                // before setRightsList. On phones, EPIC and LEGEND switch to the taller variant
                // when there are more than 4 icons.
                val bgRes = getLevelBg(cardAdapter.data[0].membershipLevel, itemIconInfo.size)

                mBinding.bgCard.setBackgroundResource(bgRes)

                updateTipTvBubbles(filteredList)
            } else {

                cardAdapter.setNewInstance(mutableListOf())

                memberRightsAdapter.setNewInstance(mutableListOf())
                clearTipTvBubbles()
                checkRightsCount()
            }
        }
    }

    fun getExclusiveData() {
        // This is the number of items per row. The trial ranking asks for twice that many: 4 on
        // phones, 6 on pad portrait and 8 on pad landscape.
        val rankingCount = when {
            AppDeviceUtils.isPad && ScreenUtils.isPortrait() -> 3
            AppDeviceUtils.isPad && !ScreenUtils.isPortrait() -> 4
            else -> 2
        }
        val request = MemberGameRankingConfig(0,"memberGameRankingConfig")

        lifecycleScope.launch {
            val result = mRepository.getMemberGameRankingConfig(request)
            if (result is ApiResult.Success) {
                val bean = result.result
                LogUtils.d("getMemberGameRankingConfig success bean: $bean")
                // A null config hides the section and skips both ranking requests.
                if (bean==null) {
                    mBinding.viewExclusive.tipView.visibility=View.GONE
                    return@launch
                }
                mBinding.viewExclusive.tipView.visibility=View.VISIBLE
                rankingConfigResult=bean

                // A ranking is requested only when both its rankingId and code are present. Type 0
                // is the trial ranking and type 1 is the reservation ranking, which is capped at
                // reserveCount.
                bean.memberTrialPlayRanking?.rankingId?.toInt()?.let { rankingId ->
                    bean.memberTrialPlayRanking?.code?.let { code ->
                        getRankingList(rankingId, code, 0,rankingCount*2)
                    }
                }
                bean.memberReservationRanking?.rankingId?.toInt()?.let { rankingId ->
                    bean.memberReservationRanking?.code?.let { code ->
                        getRankingList(rankingId, code, 1,reserveCount)
                    }
                }
            } else if (result is ApiResult.Failure) {
                LogUtils.d("getMemberGameRankingConfig failed : ${result.msg}")
                mBinding.viewExclusive.tipView.visibility=View.GONE
            }
        }
    }

    /**
     * On pads the background depends only on level and orientation and ignores size. Any other
     * level falls back to the default background.
     */
    fun getLevelBg(level: String, size: Int): Int {
        return when (level) {
            "ELITE" -> {
                when {
                    AppDeviceUtils.isPad -> {
                        val isLand = ScreenUtils.isLandscape()
                        if (isLand) R.drawable.bg_member_right_2_land
                        else R.drawable.bg_member_right_2_port
                    }

                    else -> R.drawable.bg_member_right_2_2
                }
            }

            "EPIC" -> {
                when {
                    AppDeviceUtils.isPad -> {
                        val isLand = ScreenUtils.isLandscape()
                        if (isLand) R.drawable.bg_member_right_3_land
                        else R.drawable.bg_member_right_3_port
                    }

                    else -> if (size > 4) R.drawable.bg_member_right_3_2 else R.drawable.bg_member_right_3
                }
            }

            "LEGEND" -> {
                when {
                    AppDeviceUtils.isPad -> {
                        val isLand = ScreenUtils.isLandscape()
                        if (isLand) R.drawable.bg_member_right_4_land
                        else R.drawable.bg_member_right_4_port
                    }

                    else -> if (size > 4) R.drawable.bg_member_right_4_2 else R.drawable.bg_member_right_4
                }
            }

            else -> return R.drawable.bg_member_right_2
        }
    }

    //会员等级对应的颜色

    fun getLevelColor(level: String): Int {
        // An unknown level falls back to the default colour. levelColorMap must be assigned before
        // this is called, or the lateinit access throws.
        val colorString = levelColorMap[level] ?: "#BFE0FF"
        // Color.parseColor throws IllegalArgumentException for a string that is not a valid
        // colour.
        return Color.parseColor(colorString)
    }
}
