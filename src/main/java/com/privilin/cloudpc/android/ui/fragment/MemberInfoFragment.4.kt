package com.privilin.cloudpc.android.ui.fragment

import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.IconInfo
import com.privilin.cloudpc.android.network.entity.MembershipInfo
import com.privilin.cloudpc.android.network.entity.MyUserStatus
import com.privilin.cloudpc.android.network.request.BaseRequest
import com.privilin.cloudpc.android.ui.MemberPayActivity
import com.privilin.cloudpc.android.ui.adapter.MemberBenefitAdapter2
import com.privilin.cloudpc.android.ui.adapter.MemberCardAdapter
import com.privilin.cloudpc.android.ui.adapter.MemberRightsAdapter
import com.privilin.cloudpc.android.utils.PayCenter
import com.privilin.cloudpc.mobile.R
import app.ui.binding.MemberInfoBinding
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

// This file holds the fourth of eight parts of MemberInfoFragment. It covers the tip bubbles
// above the member cards, the benefit list and the cancel-reserve call, the view
// pager height, and lookups of card art by member level.
// Used here, declared in other parts:
//   private fun createTipTv(text: String, leftMargin: Int, topMargin: Int): LinearLayout
//   fun refreshReserve(id: Long, isReserve: Boolean)
class MemberInfoFragment : BaseFragment() {

    private lateinit var memberBenefitAdapter: MemberBenefitAdapter2
    private lateinit var memberRightsAdapter: MemberRightsAdapter
    private lateinit var mBinding: MemberInfoBinding
    private lateinit var cardAdapter: MemberCardAdapter
    private var myUserStatus: MyUserStatus? = null
    private val defaultRightsData: MutableList<IconInfo> = ArrayList()
    private val tipTvList: MutableList<LinearLayout> = ArrayList()
    private val levelArrowDownMap: Map<String, Int>
    private val levelArrowUpMap: Map<String, Int>
    private val cardIconMap: Map<String, Int>

    fun getBenefitsData(){
        lifecycleScope.launch {
            val res = mRepository.listMembershipBenefitCards(
                BaseRequest()
            )

            when (res) {
                is ApiResult.Success -> {
                    val bean = res.result
                    LogUtils.d("initBenefits success bean: $bean")
                    // Both a null and an empty result hide the benefit list, as a failed call
                    // does.
                    if (bean.isNullOrEmpty()) {
                        mBinding.viewBenefits.rvBenefits.visibility = android.view.View.GONE
                    }else{
                        mBinding.viewBenefits.rvBenefits.visibility = android.view.View.VISIBLE
                        memberBenefitAdapter.setNewInstance(bean.toMutableList())
                    }
                }
                is ApiResult.Failure -> {
                    LogUtils.d("initBenefits failed : ${res.msg}")
                    mBinding.viewBenefits.rvBenefits.visibility = android.view.View.GONE
                }
            }
        }
    }

    fun benefitsOpenPay(){
        // Members with a non-empty member list skip card selection and open the pay page for an
        // upgrade level.
        if (this.myUserStatus!=null && this.myUserStatus!!.isMember()==1 && !this.myUserStatus!!.userMemberList.isNullOrEmpty() ){
            val upgradeLevel = this.myUserStatus!!.nextMembershipLevel
            val isUpgraded = this.myUserStatus!!.isUpgraded()
            // Only when isUpgraded() is 1 is the next level used. Any other value, or a null next
            // level, falls back to "LEGEND". For example, isUpgraded 1 with next level "EPIC"
            // gives "EPIC", and isUpgraded 0 gives "LEGEND".
            val upgrade = if (isUpgraded==1){
                upgradeLevel
            }else{
                null
            }?:"LEGEND"
            PayCenter.sourceTag = "A_member"
            MemberPayActivity.start(
                requireActivity(),
                11,
                upgrade
            )
            return
        }
        // Non-members reach the pay page only when the card list is loaded and the user status is
        // known, and the page always opens at "EPIC".
        var selectedType: MembershipInfo? = null
        val list = this.cardAdapter.data
        if (list.isNotEmpty()) {
            for (cardItem in list) {
                if (cardItem.isSelect == true) {
                    selectedType = cardItem
                    break
                }
            }
            // With no card flagged as selected, the first card is taken.
            selectedType = selectedType?: list[0]
            this.myUserStatus?.let {
                PayCenter.sourceTag = "A_member"
                MemberPayActivity.start(
                    requireActivity(),
                    11,
                    "EPIC"
                )
            }
        }
    }

    fun checkRightsCount(){
        // An empty rights list falls back to the default rights, so the section is never left
        // blank.
        if (this.memberRightsAdapter.data.isNullOrEmpty()){
            this.memberRightsAdapter.setNewInstance(
                this.defaultRightsData
            )
        }
    }

    /**
     * Tablets get landscape or portrait art based on the orientation at call time, so callers must
     * ask again after a rotation. Phones get a single image. An unknown level returns 0, which is
     * not a resource id.
     */
    fun getCardBg(level: String): Int {

        return when (level) {
            "ELITE" ->{
                if (AppDeviceUtils.isPad){
                    if (ScreenUtils.isLandscape()){
                        R.mipmap.bg_member_card_2_land
                    }else{
                        R.mipmap.bg_member_card_2_port
                    }
                }else{
                    R.mipmap.bg_member_card_2
                }

            }
            "EPIC" ->{
                if (AppDeviceUtils.isPad){
                    if (ScreenUtils.isLandscape()){
                        R.mipmap.bg_member_card_3_land
                    }else{
                        R.mipmap.bg_member_card_3_port
                    }
                }else{
                    R.mipmap.bg_member_card_3
                }
            }
            "LEGEND" ->{
                if (AppDeviceUtils.isPad){
                    if (ScreenUtils.isLandscape()){
                        R.mipmap.bg_member_card_4_land
                    }else{
                        R.mipmap.bg_member_card_4_port
                    }
                }else{
                    R.mipmap.bg_member_card_4
                }
            }
            else -> {
                0
            }
        }

    }

    /**
     * This follows the same level and orientation rules as getCardBg, and an unknown level also
     * returns 0.
     */
    fun getCardFGlass(level: String): Int {
        return when (level) {
            "ELITE" ->{
                if (AppDeviceUtils.isPad){
                    if (ScreenUtils.isLandscape()){
                        R.drawable.bg_member_card_f_glass_2_land
                    }else{
                        R.drawable.bg_member_card_f_glass_2_port
                    }
                }else{
                    R.drawable.bg_member_card_f_glass_2
                }

            }
            "EPIC" ->{

                if (AppDeviceUtils.isPad){
                    if (ScreenUtils.isLandscape()){
                        R.drawable.bg_member_card_f_glass_3_land
                    }else{
                        R.drawable.bg_member_card_f_glass_3_port
                    }
                }else{
                    R.drawable.bg_member_card_f_glass_3
                }
            }
            "LEGEND" ->{
                if (AppDeviceUtils.isPad){
                    if (ScreenUtils.isLandscape()){
                        R.drawable.bg_member_card_f_glass_4_land
                    }else{
                        R.drawable.bg_member_card_f_glass_4_port
                    }
                }else{
                    R.drawable.bg_member_card_f_glass_4
                }
            }
            else -> {
                0
            }
        }
    }

    fun getCardIcon(level: String): Int {
        // An unknown level falls back to the level 2 card icon rather than 0.
        return cardIconMap[level]?: R.mipmap.ic_member_card_2
    }

    private fun updateViewPager2Height() {
        val viewPager2 = mBinding.viewCollect.viewPager2
        val layoutParams = viewPager2.layoutParams
        // Height in dp: tablets in landscape, tablets in portrait, phones
        val height = if (AppDeviceUtils.isPad) {
            if (ScreenUtils.isLandscape()) {
                410
            } else {
                370
            }
        } else {
            300
        }
        // The dp value is converted to pixels for the current density. For example, 300dp on a
        // density 2.0 screen is 600px.
        layoutParams.height = SizeUtils.dp2px(height)
        // The params are assigned back so the new height takes effect.
        viewPager2.layoutParams = layoutParams
        LogUtils.d("updateViewPager2Height: \u8bbe\u7f6e ViewPager2 \u9ad8\u5ea6\u4e3a ${height}dp")
    }

    private fun updateTipTvBubbles(membershipInfoList: List<MembershipInfo>) {
        // Item views only have their positions after layout, so the bubbles are placed in a posted runnable
        mBinding.rvCard.post {
            val manager = mBinding.rvCard.layoutManager as? GridLayoutManager
            if (manager != null) {
                val itemCount = membershipInfoList.size
                LogUtils.d("updateTipTvBubbles: itemCount = $itemCount")
                // Positions come from membershipInfoList, not the adapter, so the two must list
                // the cards in the same order.
                for (i in 0 until itemCount) {
                    val bean = membershipInfoList[i]
                    var tipText = bean.memberBubbleDesc

                    val addNum = bean.membershipAddBenefitNum

                    // Cards that add benefits show no bubble
                    if (addNum != null && addNum > 0) {
                        tipText = ""
                    }

                    LogUtils.d("updateTipTvBubbles: item $i, memberBubbleDesc = $tipText")

                    if (!tipText.isNullOrEmpty()) {
                        // Returns null for an item that is not laid out, and that card then gets
                        // no bubble.
                        val itemView = manager.findViewByPosition(i)
                        LogUtils.d("updateTipTvBubbles: itemView = $itemView")

                        itemView?.let { view ->
                            val tvTitle = view.findViewById<TextView>(R.id.tv_title)

                            if (tvTitle != null) {
                                // This is 10% of the item width. On the last card, unless it is
                                // the only one, the bubble moves right by half of that. For
                                // example, a 200px item shifts it by 10px.
                                val leftMarin = (view.width*0.1f).toInt()
                                // The anchor is the horizontal center of the title, in the
                                // RecyclerView's coordinates.
                                val itemX = view.left + tvTitle.left + tvTitle.width/2
                                val itemY = 0
                                var x = itemX
                                if (i != 0 && i == itemCount -1  ){
                                    x += leftMarin/2
                                }

                                LogUtils.d("updateTipTvBubbles: tvTitle.left = ${tvTitle.left}, tvTitle.width = ${tvTitle.width}")
                                LogUtils.d("updateTipTvBubbles: itemX = $x, itemY = $itemY")

                                val tipLayout = createTipTv(tipText, x, itemY)
                                // Created bubbles are kept so other code can reach them later.
                                tipTvList.add(tipLayout)
                                LogUtils.d("updateTipTvBubbles: created tipTv for item $i")
                            } else {
                                LogUtils.d("updateTipTvBubbles: tvTitle not found in itemView")
                            }
                        }
                    }
                }
            } else {
                LogUtils.d("updateTipTvBubbles: layoutManager is null")
            }
        }
    }

    fun getArrowIcon(level: String): Int {
        // 0 means no arrow for a level missing from the map. The same holds for getArrowIconUp.
        return levelArrowDownMap[level] ?: 0
    }
    fun getArrowIconUp(level: String): Int {
        return levelArrowUpMap[level] ?: 0
    }

    fun cancleReserveGame(reserveId :Long) {
        // Only members may cancel a reservation. Others get a prompt and the pay page at "EPIC".
        if (this.myUserStatus !=null && this.myUserStatus!!.isMember() == 1) {
            lifecycleScope.launch {
                val res = mRepository.cancelReserveGame("/cloud/game-calendar/reserve/$reserveId", BaseRequest())
                when (res) {
                    is ApiResult.Success -> {
                        val bean = res.result
                        LogUtils.d("--api  reserveGame() Success $bean")
                        // A null message falls back to the local string.
                        ToastUtils2.show(bean?.message?: StringUtils.getString(R.string.reserve_success, null))
                        // Marks the game as no longer reserved after the server accepts the
                        // cancel.
                        refreshReserve(reserveId, false)
                    }

                    is ApiResult.Failure -> {
                        LogUtils.d("--api  reserveGame() Failure == ${res.msg} , ${res.cause}")
                        // On failure the server's message is shown and the reserve state is left
                        // unchanged.
                        ToastUtils2.show(res.msg)
                    }
                }
            }
        }else{
            ToastUtils2.show(StringUtils.getString(R.string.member_can_reserve, null))
            MemberPayActivity.start(
                requireActivity(),
                11,
                "EPIC"
            )
        }
    }
}
