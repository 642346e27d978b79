package com.privilin.cloudpc.android.ui.fragment

import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.TypefaceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.event.MainPageSelectedEvent
import app.event.UserVerifyEvent
import app.ui.binding.MemberInfoBinding
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.dialog.CommonOneButtonDialog
import com.privilin.cloudpc.android.dialog.ResetDiskDialog
import com.privilin.cloudpc.android.network.entity.IconInfo
import com.privilin.cloudpc.android.network.entity.MemberLevelInfo
import com.privilin.cloudpc.android.network.entity.MyUserStatus
import com.privilin.cloudpc.android.ui.MemberPayActivity
import com.privilin.cloudpc.android.ui.adapter.RecommendGamePagerAdapter
import com.privilin.cloudpc.android.utils.FontUtils
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.android.utils.UserLevelPopupUtils
import com.privilin.cloudpc.mobile.R
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ScreenUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

class MemberInfoFragment : BaseFragment() {

    private lateinit var mBinding: MemberInfoBinding

    private lateinit var reserveAdapter: RecommendGamePagerAdapter

    private var myUserStatus: MyUserStatus? = null

    private var currentCardPackagePosition: Int? = 0

    var memberLevelList: MutableList<MemberLevelInfo> = ArrayList()

    private var resetMemberDiskTips: ResetDiskDialog? = null
    private var resetMemberDiskSuccess: CommonOneButtonDialog? = null
    private var resetMemberDiskFail: CommonOneButtonDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = MemberInfoBinding.inflate(inflater, container)
        return mBinding.root
    }

    override fun onDestroyView() {
        // Open dialogs are dismissed before the view goes, so none stays attached to a destroyed
        // window.
        resetMemberDiskTips?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        resetMemberDiskSuccess?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        resetMemberDiskFail?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        super.onDestroyView()
        // Pairs with the register in onViewCreated. EventBus rejects a second register of the same
        // subscriber, and handlers here use mBinding, which belongs to the view.
        EventBus.getDefault().unregister(this)
    }

    var onPauseTime = 0L
    override fun onPause() {
        super.onPause()
        onPauseTime = System.currentTimeMillis()
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)

    }

    override fun onVisible() {
        super.onVisible()
        LogUtils.d("--MemberInfoFragment  onVisible()")
        // Reloads only if more than 3 * 1000 ms have passed since the last onPause. For example,
        // leaving and returning within 2 s keeps the old data. onPauseTime starts at 0, so the
        // first visibility passes the check.
        if (System.currentTimeMillis() - onPauseTime > 3 * 1000) {
            initExclusive()
            initReserve()
            initData()
        }

    }

    var playVideoPosition: Int = 0
    var isPlayVideo: Boolean = false
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun playVideo(info: MainPageSelectedEvent) {
        // reserveAdapter is lateinit, so initReserve must have run before a position-3 event
        // arrives.
        if (info.position == 3) {
            reserveAdapter.playVideoAt(playVideoPosition)
        }
    }

    fun refreshMyAssets() {
        myUserStatus?.let { userStatus ->
            if (userStatus.isMember() == 1) {
                userStatus.userMemberList?.let {
                    if (it.isNotEmpty()) {
                        mBinding.viewMemberCard.visibility = View.VISIBLE
                        mBinding.viewMemberDefault.visibility = View.GONE
                        mBinding.flTipContainer.visibility = View.GONE

                        showMemberLevel(userStatus)
                        return
                    }
                }
            }
            myUserStatus?.let {
                getDefaultData(it)
            }
        }
    }

    private fun refreshReserveLambda(fragment: MemberInfoFragment, l1: Long, z: Boolean) {
        reserveAdapter.refreshReserveData()
        // Playback resumes only when there is more than one item and a video was marked as
        // playing.
        if (reserveAdapter.itemCount > 1 && fragment.isPlayVideo) {
            reserveAdapter.playVideoAt(fragment.playVideoPosition)
        }
    }

    fun refreshReserve(refresh: Long, isReserve: Boolean) {
        // Callers may be on any thread. The adapter refresh and playback must run on the UI
        // thread. requireActivity throws if the fragment is detached.
        requireActivity().runOnUiThread { refreshReserveLambda(this, refresh, isReserve) }
    }

    fun reserveGame(code: Long) {
        if (this.myUserStatus != null && this.myUserStatus!!.isMember() == 1) {
            lifecycleScope.launch {
            }
        } else {
            ToastUtils2.show(StringUtils.getString(R.string.member_can_reserve, null))
            MemberPayActivity.start(requireActivity(), 11, "EPIC")
        }
    }

    fun setRightsList(data: List<IconInfo>): List<IconInfo> {
        if (data.isEmpty()) {
            return emptyList()
        }
        // Keeps at most 7 source items, drops any with the fixed "more" label, then appends one
        // entry. For example, 10 items become 7, then 6 if the label was among them, then 7 again.
        val result = if (data.size > 7) {
            data.take(7)
        } else {
            data
        }

        val filteredResult = result.filter { it.benefitName != "\u66f4\u591a\u6743\u76ca" }.toMutableList()

        // A null or unknown position falls back to ELITE, so the appended entry always carries a
        // level name as its icon.
        val icon = when (currentCardPackagePosition) {
            0 -> "ELITE"
            1 -> "EPIC"
            2 -> "LEGEND"
            else -> "ELITE"
        }
        val moreRights = IconInfo("", icon, 0)
        filteredResult.add(moreRights)

        return filteredResult
    }

    fun showMemberLevel(userStatus: MyUserStatus) {
        userStatus.headImgUrl?.let { headImgUrl ->
            if (headImgUrl.isNotEmpty() && headImgUrl != "none") {
                ImageLoader.loadImage(requireContext(), headImgUrl, mBinding.ivUserIcon)
            }
        }
        mBinding.tvUserName.text = userStatus.nickname

        userStatus.userMemberList?.let { userMemberList ->
            if (userMemberList.isNullOrEmpty()) {
                return
            }

            // The first membership drives the card look. The full list is kept so the popup arrows
            // can be colored later.
            val mMemberLevelInfo = userMemberList.firstOrNull() ?: return
            this.memberLevelList = userMemberList.toMutableList()

            mBinding.tvMemberName.text = mMemberLevelInfo.membershipName
            mBinding.tvMemberTime.text = mMemberLevelInfo.effectiveEndTime

            FontUtils.applyFontToTextView(activity, mBinding.tvMemberTime, "D-DIN-PRO-600-SemiBold.otf")

            val resId = getTopBg(mMemberLevelInfo.membershipLevel)
            mBinding.ivBgTop.setImageResource(resId)

            // Integer math scales by screen width. For example, a portrait width of 1668 gives
            // 1668 * 430 / 834 = 860.
            if (userStatus.isMember() != 1 && AppDeviceUtils.isPad) {
                val params = mBinding.ivBgTop.layoutParams

                if (ScreenUtils.isPortrait()) {
                    params.height = ScreenUtils.getScreenWidth() * 430 / 834
                } else {
                    params.height = ScreenUtils.getScreenWidth() * 430 / 1194
                }
                mBinding.ivBgTop.layoutParams = params
            }

            val cardBg = getCardBg(mMemberLevelInfo.membershipLevel)
            mBinding.bgMemberCard.setImageResource(cardBg)

            val memberIcon = getCardIcon(mMemberLevelInfo.membershipLevel)
            mBinding.ivMemberIcon.setBackgroundResource(memberIcon)

            val color = getLevelColor(mMemberLevelInfo.membershipLevel)
            mBinding.tvMemberName.setTextColor(color)
            mBinding.tvMemberTime.setTextColor(getLevelColor(mMemberLevelInfo.membershipLevel))
            mBinding.tvBuyDesc.setTextColor(getLevelColor(mMemberLevelInfo.membershipLevel))

            val arrowIcon = getArrowIcon(mMemberLevelInfo.membershipLevel)
            mBinding.ivArrow.setImageResource(arrowIcon)

            // The arrow shows only when there is more than one membership to list in the popup.
            if (userStatus.userMemberList.size > 1) {
                mBinding.ivArrow.visibility = View.VISIBLE
            } else {
                mBinding.ivArrow.visibility = View.GONE
            }

            // LEGEND gets the renewal prompt and renew button. Every other level gets the upgrade
            // prompt.
            if (TextUtils.equals(mMemberLevelInfo.membershipLevel, "LEGEND")) {
                mBinding.tvBuyDesc.text = userStatus.renewalPrompt
                val text = StringUtils.getString(R.string.renew, null)
                mBinding.tvBtnBuy.text = text
            } else {
                mBinding.tvBuyDesc.text = userStatus.upgradedPrompt
                val text = StringUtils.getString(R.string.upgrade_level, null)
                mBinding.tvBtnBuy.text = text
            }
            // 找到第一个不为空的 priceProtectionPrompt
            var multiUserMemberList = userMemberList.firstOrNull { !it.priceProtectionPrompt.isNullOrBlank() }
            // The tip uses the first membership with a non-blank prompt, which need not be the
            // first entry.
            if (multiUserMemberList == null) {
                mBinding.llMemberTip.visibility = View.GONE
            } else {
                mBinding.llMemberTip.visibility = View.VISIBLE
                bindMemberTipText(multiUserMemberList)
            }

        }
    }

    fun showPopup(memberLevelList: List<MemberLevelInfo>?) {
        // The callbacks read the field memberLevelList, not the parameter, and do nothing until
        // showMemberLevel has filled it.
        UserLevelPopupUtils.show(
            requireActivity(),
            mBinding.tvMemberName,
            memberLevelList ?: emptyList(),
            {
                // 上箭头
                if (this.memberLevelList.isNotEmpty()) {
                    val mMemberLevelInfo = this.memberLevelList[0]
                    val icon = getArrowIconUp(mMemberLevelInfo.membershipLevel)
                    mBinding.ivArrow.setImageResource(icon)
                }
            },
            {
                // 下箭头
                if (this.memberLevelList.isNotEmpty()) {
                    val mMemberLevelInfo = this.memberLevelList[0]
                    val icon = getArrowIcon(mMemberLevelInfo.membershipLevel)
                    mBinding.ivArrow.setImageResource(icon)
                }
            }
        )
    }

    /**
     * Empty family name. Both draw and measure get the same Typeface, so measured width matches
     * drawn text.
     */
    class MemberTipTypefaceSpan(private val typeface: Typeface) : TypefaceSpan("") {
        private fun applyCustomTypeFace(paint: Paint, tf: Typeface?) {
            paint.setTypeface(tf)
        }

        override fun updateDrawState(ds: TextPaint) {
            applyCustomTypeFace(ds, typeface)
        }

        override fun updateMeasureState(paint: TextPaint) {
            applyCustomTypeFace(paint, typeface)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateUserVerify(update: UserVerifyEvent) {
        // A verification change reloads the user's assets.
        getMyAssets()
    }

    private fun createRoundedBackground(color: Int, radius: Float): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.setColor(color)
        drawable.cornerRadius = radius
        return drawable
    }

    companion object {
        fun newInstance(): MemberInfoFragment{
            return MemberInfoFragment()
        }
    }
}
