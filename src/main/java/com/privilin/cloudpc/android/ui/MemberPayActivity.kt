/*
 * Shows the membership purchase screen: a list of member groups at the top, a ViewPager2 of each
 * group's price options below it, and a pay button under agreement links. onCreate sends users
 * without an id to login, wires the listeners and both adapters, then loads the group list in a
 * coroutine and refreshes the coin assets, which are refreshed again in every onResume.
 * selectMemberGroup marks one group as selected, changes the header background, can move the
 * pager, and passes that group's chosen option to showCoinDetail. submitPayment reads the adapter
 * state and the fields that showCoinDetail filled in, reports a click event, and hands the order
 * to PayCenter with a subscription flag from isSubscriptionPay.
 */
package com.privilin.cloudpc.android.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.google.android.material.appbar.AppBarLayout
import com.privilin.cloudpc.android.HmApp
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.CoinList
import com.privilin.cloudpc.android.network.entity.FinalSubscriptionInfo
import com.privilin.cloudpc.android.network.entity.MemberGroup
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.ui.adapter.MemberGroupAdapter
import com.privilin.cloudpc.android.ui.adapter.MemberPageAdapter
import com.privilin.cloudpc.android.utils.FormatUtils
import com.privilin.cloudpc.android.utils.FontUtils
import com.privilin.cloudpc.android.utils.PayCenter
import com.privilin.cloudpc.android.utils.PayResultCallback
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.android.utils.network.NetworkMonitor
import com.privilin.cloudpc.android.widget.StatePageManager
import com.privilin.cloudpc.mobile.R
import app.ui.binding.MemberActivityBinding
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import app.event.MemberLevel
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

class MemberPayActivity : BaseActivity<MemberActivityBinding>() {
    /*变量**********************************************************************************************************************************/
    var stateManager: StatePageManager? = null
    /**
     * Assigned in onCreate and replaced there on phones. updateItemHeight checks isInitialized
     * because it can run before that. onConfigurationChanged and the companion helpers read its
     * data without that check.
     */
    lateinit var memberGroupAdapter: MemberGroupAdapter
    lateinit var memberPagerAdapter: MemberPageAdapter
    /**
     * Set by selectMemberGroup. submitPayment sends its id to PayCenter as the group id, or 0
     * while it is still null.
     */
    var selectedMemberGroup: MemberGroup? = null
    /**
     * Index into memberGroupAdapter.data, starting at 0. selectMemberGroup returns early when
     * asked for the index already stored here, so a call for position 0 before any other selection
     * changes nothing and leaves selectedMemberGroup null.
     */
    var selectedPosition = 0
    var memberGroupId: String? = null
    /**
     * Both this and payAmount are filled by showCoinDetail. submitPayment stops while this is null
     * or -1 or while payAmount is null.
     */
    var selectedCoinId: Long? = null
    var payAmount: Long? = null
    /**
     * The option's value text, or "0" when the option has none. submitPayment only logs it.
     */
    var selectedCoinNum = "0"
    /**
     * Passed to MemberPageAdapter, with "" used in its place when null.
     */
    var defaultPageKey: String? = ""
    val defaultIndex = 1
    var currentTag = ""
    /**
     * Read from the KEY_MEMBER_TO_TOP extra. When true, onCreate collapses the app bar without
     * animation, and the value is also handed to MemberPageAdapter.
     */
    var isMoveToTop: Boolean? = false
    /**
     * Observed by MemberPayCheckedObserver, and set to false again right after that observer is
     * attached.
     */
    val loadingState = MutableLiveData<Boolean>(false)
    var isFirstInAnimation = true
    /**
     * Created on first access and scoped to this activity by ViewModelProvider, so it outlives
     * configuration changes.
     */
    val viewModel: MemberPayViewModel by lazy {
        ViewModelProvider(this).get(MemberPayViewModel::class.java)
    }

    /*基本函数******************************************************************************************************************************/
    override fun createBinding(): MemberActivityBinding {
        return MemberActivityBinding.inflate(layoutInflater)
    }

    /*重写函数******************************************************************************************************************************/
    override fun initStatusBar() {
        // Makes the window draw a transparent status bar and lay out content beneath it. That is
        // why spaceBar is later sized to the status bar height.
        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        BarUtils.setStatusBarColor(this@MemberPayActivity, ColorUtils.getColor(R.color.color_202126))
    }

    // 重写 onConfigurationChanged
    override fun onConfigurationChanged(newConfig: Configuration) {
        // This callback runs only for changes the activity handles itself. Other changes recreate
        // the activity through onCreate.
        super.onConfigurationChanged(newConfig)
        // 更新 itemWidth
        updateItemHeight() // 更新 itemWidth 并刷新适配器

        // 更新会员背景和 tips
        if (selectedPosition < memberGroupAdapter.data.size) {
            // Skipped while the list is still empty, for example before the groups have loaded,
            // when index 0 is not below size 0.
            setMemberLevel(memberGroupAdapter.data[selectedPosition].membershipLevel)
        }
        // The bubbles are rebuilt because their placement depends on the item widths just
        // recomputed.
        updateTipTvBubbles(memberGroupAdapter.data)
    }

    /*生命周期******************************************************************************************************************************/
    override fun onCreate(savedInstanceState: Bundle?) {
        isFirstInAnimation = false
        super.onCreate(savedInstanceState)
        // An id of -1 means no user is logged in. Login opens from the app's current activity, and
        // the return leaves every view below unconfigured.
        if (UserManager.getUserId() == -1L) {
            LoginPhoneActivity.start(HmApp.getInstance().currentActivity, "", false, false, false)
            finish()
            return
        }
        intent.getIntExtra("KEY_PAY_FROM", 5)
        // Null when the activity is started without this extra.
        memberGroupId = intent.getStringExtra("KEY_MEMBER_GROUP_ID")
        isMoveToTop = intent.getBooleanExtra("KEY_MEMBER_TO_TOP", false)
        // 统计打开会员购买页面
        EventReporter.report(ReportEvent.MEMBER_PURCHASE_EX)
        /*-------------------------TopLayout--------------------------*/
        viewModel.myAsserts.observe(this@MemberPayActivity, Observer(MyAssetsObserver(this@MemberPayActivity)))
        loadingState.observe(this@MemberPayActivity, Observer(MemberPayCheckedObserver(this@MemberPayActivity)))
        val payStr = StringUtils.getString(R.string.my_buff_goto_pay, null)
        mBinding.pay.text = payStr
        mBinding.checkFirst.isSelected = false
        loadingState.setValue(false)
        // The integer tag tells one shared listener class which view was clicked: 0 checkFirst, 1
        // back, 2 rightAction, 3 payLayout.
        mBinding.checkFirst.setOnClickListener(MemberPayClickListener(this@MemberPayActivity, 0))
        // Pads the top by the status bar height, since the window lays content out underneath that
        // bar.
        mBinding.spaceBar.layoutParams.height = BarUtils.getStatusBarHeight()
        mBinding.relPayUnit.text = getString(R.string.title_open_member)
        mBinding.back.setOnClickListener(MemberPayClickListener(this@MemberPayActivity, 1))
        mBinding.rightAction.setOnClickListener(MemberPayClickListener(this@MemberPayActivity, 2))
        /*-------------------------MiddleLayout--------------------------*/
        memberGroupAdapter = MemberGroupAdapter()
        // 先计算 item 宽度
        updateItemHeight()
        // Pads keep the adapter built above, with the width updateItemHeight computed for them.
        // Phones replace it with a widthMode 1 adapter, so the width has to be set again, at
        // 100dp.
        if (AppDeviceUtils.isPad) {
            //Pad横向
            val layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this@MemberPayActivity, androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL, false)
            mBinding.cardStyleList.layoutManager = layoutManager
        } else {
            //手机
            memberGroupAdapter = MemberGroupAdapter(widthMode = 1)
            // Phones show the groups in three columns.
            val layoutManager = GridLayoutManager(this@MemberPayActivity, 3)
            mBinding.cardStyleList.layoutManager = layoutManager
            memberGroupAdapter.itemWidth = SizeUtils.dp2px(100F)
        }
        // Attached only after the branch, so the list uses whichever adapter instance is final.
        mBinding.cardStyleList.adapter = memberGroupAdapter
        //点击了不同的会员组item
        memberGroupAdapter.listener = MemberPayItemClickListener(this@MemberPayActivity)

        /*-------------------------BottomLayout--------------------------*/
        //点击了不同的会员组内部的item
        memberPagerAdapter = MemberPageAdapter(
            emptyList(), defaultPageKey ?: "", emptyMap(),
            MemberPayCoinSelectedHandler(this@MemberPayActivity),
            isMoveToTop
        )
        mBinding.viewPager.apply {
            // ViewPager2 neither saves nor restores its own state here, so the current page is not
            // brought back from a saved instance state.
            isSaveEnabled = false
            adapter = memberPagerAdapter // 直接在这里赋值
            orientation = androidx.viewpager2.widget.ViewPager2.ORIENTATION_HORIZONTAL
        }
        mBinding.viewPager.registerOnPageChangeCallback(MemberPayPageChangeCallback(this@MemberPayActivity))

        //设置 AppBarLayout 的偏移监听器
        val appBarLayout =
            mBinding.clTop.findViewById<AppBarLayout>(R.id.AppBarLayout)
        // findViewById returns null when clTop has no AppBarLayout, and the listener is then not
        // attached.
        appBarLayout?.addOnOffsetChangedListener(AppBarAlphaListener(this@MemberPayActivity))
        /*-------------------------BottomLayout--------------------------*/
        //拼接带颜色的字符串
        val content = StringUtils.getString(R.string.pay_before_text, null)
        val userAgreementStr = StringUtils.getString(R.string.pay_agreement, null)
        val privacyStr = StringUtils.getString(R.string.vip_pay_agreement, null)
        // 创建 SpannableStringBuilder 来构建可点击的文本
        val spannableText = SpannableStringBuilder(content)

        // 为 "用户协议" 部分添加点击事件
        val userAgreementSpan = UserAgreementSpan(this@MemberPayActivity, Color.parseColor("#EB7040"))
        // indexOf gives -1 when the agreement text is not inside content. The takeIf fallback then
        // starts the span at 0, so with a 6-character agreement text it covers characters 0 to 6
        // of content.
        spannableText.setSpan(
            userAgreementSpan, content.indexOf(userAgreementStr).takeIf { it >= 0 } ?: 0,
            (content.indexOf(userAgreementStr).takeIf { it >= 0 } ?: 0) + userAgreementStr.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        // Uses the same colour as the user agreement link and the same 0 fallback when privacyStr
        // is not found.
        val agreementSpan = MemberAgreementSpan(this@MemberPayActivity, Color.parseColor("#EB7040"))

        // 为 "会员购买协议" 部分添加点击事件
        spannableText.setSpan(
            agreementSpan, content.indexOf(privacyStr).takeIf { it >= 0 } ?: 0,
            (content.indexOf(privacyStr).takeIf { it >= 0 } ?: 0) + privacyStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 将文本设置为支付协议按钮
        mBinding.payBefore.apply {
            text = spannableText
            // 设置 TextView 的 MovementMethod 以处理点击事件
            movementMethod = LinkMovementMethod.getInstance()
        }
        mBinding.payLayout.setOnClickListener(MemberPayClickListener(this@MemberPayActivity, 3))
        //金币等信息
        FontUtils.applyFontToTextView(this@MemberPayActivity, mBinding.tvPayNum, "D-DIN-PRO-600-SemiBold.otf")

        // Shows the ELITE background until a group is selected and setMemberLevel runs with that
        // group's level.
        setMemberLevel("ELITE")

        stateManager = StatePageManager(this@MemberPayActivity)
        stateManager?.apply {
            // Retrying from the error page runs MemberPayLoadAction.
            setOnRetryClickListener(MemberPayLoadAction(this@MemberPayActivity))
        }
        val userName = UserManager.getUserInfo().nickname
        mBinding.userLevelDisplay.setUserNickname(userName)

        // The coroutine runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        showLoading("")
        lifecycleScope.launch {
            fetchMemberGroupList()
        }
        // 进入时调用，刷新币
        viewModel.getMyAsserts2()
        if (isMoveToTop == true) {
            // 设置 AppBarLayout 为折叠状态
            mBinding.appBar.setExpanded(false, false)
        }
    }

    /*Android生命周期函数**********************************************************************************************************************/
    override fun onResume() {
        super.onResume()
        // 进入时调用，刷新币
        viewModel.getMyAsserts2()
    }

    /*方法******************************************************************************************************************************/
    /**
     * 处理套餐选中
     * @param coinList
     */
    fun showCoinDetail(coinList: CoinList) {
        // 更新视图元素
        LogUtils.d("当前选中资费详情 $coinList")
        // Also stores the option's id, value and price in the fields submitPayment later checks
        // and sends.
        mBinding.helpLayout.visibility = View.VISIBLE
        selectedCoinId = coinList.id
        selectedCoinNum = coinList.value ?: "0"

        payAmount = coinList.price
        val originalPrice = coinList.originalPrice

        mBinding.apply {
            // Builds the price text from payAmount through FormatUtils.buildPriceSpan, with 20 and
            // 20 as its two size arguments.
            tvPayNum.text = FormatUtils.buildPriceSpan(20, 20, payAmount!!)
        }
    }

    /**
     * 计算 item 宽度
     */
    fun updateItemHeight() {
        // Skipped until onCreate assigns the adapter.
        if (::memberGroupAdapter.isInitialized) {
            // Pad in landscape gets 286dp, pad in portrait 196dp, and phone 100dp. Rotating a pad
            // switches between the first two.
            val itemWidth = if (AppDeviceUtils.isPad) {
                if (ScreenUtils.isLandscape()) {// 横向
                    SizeUtils.dp2px(286F)
                } else {
                    SizeUtils.dp2px(196F)
                }
            } else {// 手机
                SizeUtils.dp2px(100F)
            }
            memberGroupAdapter.itemWidth = itemWidth
            // Refreshes the whole list, because every item's width changes together.
            memberGroupAdapter.notifyDataSetChanged() // 通知 Adapter 更新
        }
    }

    /**
     * 处理会员权益显示
     * @param memberLevel
     */
    fun setMemberLevel(memberLevel: String) {
        // fromLevel can give null for an unknown level string, and the background then stays as it
        // was.
        val levelEnum = MemberLevel.fromLevel(memberLevel)
        levelEnum?.let { level ->
            mBinding.bgTop.setImageResource(level.memberBackgroundId)
        }
    }

    /**
     * Holds the bubbles added to tipContainer, so the next update can remove them.
     */
    val tipBubbleViews = ArrayList<LinearLayout>()

    /**
     * Function updateTipTvBubbles
     * 更新提示气泡位置和内容。
     * @param memberGroupList 要显示的 MemberGroup 列表。
     */
    fun updateTipTvBubbles(memberGroupList: List<MemberGroup>) {
        // Earlier bubbles are removed first, so repeated calls, such as after a rotation, do not
        // stack them.
        tipBubbleViews.forEach { bubbleView ->
            mBinding.tipContainer.removeView(bubbleView)
        }
        tipBubbleViews.clear()

        if (memberGroupList.isEmpty()) {
            LogUtils.d("updateTipTvBubbles: memberGroupList is empty")
            return
        }
        LogUtils.d("updateTipTvBubbles: memberGroupList size = ${memberGroupList.size}")
        // post runs ActionRunnable, tag 3, from the list view's message queue, after layout work
        // already queued there.
        mBinding.cardStyleList.post(ActionRunnable(this, memberGroupList, 3))
    }

    companion object Launcher {
        /**
         * Does nothing but show a toast when the network is off. The optional extras are added
         * only when non-null, so onCreate then reads null for the group id and false for
         * move-to-top.
         */
        fun start(context: Context, payFrom: Int, memberGroupId: String? = null, isMoveToTop: Boolean? = false) {
            if (!NetworkMonitor.getInstance().isConnected) {
                ToastUtils2.show(StringUtils.getString(R.string.network_off, null))
                return
            }
            val intent = Intent(context, MemberPayActivity::class.java)
            intent.putExtra("KEY_PAY_FROM", payFrom)
            memberGroupId?.let {
                intent.putExtra("KEY_MEMBER_GROUP_ID", it)
            }
            isMoveToTop?.let {
                intent.putExtra("KEY_MEMBER_TO_TOP", it)
            }
            context.startActivity(intent)
        }

        /** Opens the member pay page under requestCode, showing the group memberGroupId first. */
        fun openActivityForResult(activity: Activity, requestCode: Int, memberGroupId: String?) {
            // Does not check the network and adds neither KEY_PAY_FROM nor KEY_MEMBER_TO_TOP, so
            // onCreate reads false for move-to-top.
            val intent = Intent(activity, MemberPayActivity::class.java)
            memberGroupId?.let { intent.putExtra("KEY_MEMBER_GROUP_ID", it) }
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * 发送购买请求
         */
        internal fun submitPayment(activity: MemberPayActivity) {
            var memberGroup: MemberGroup? = null
            var coinList: CoinList? = null
            // Indexes the adapter by selectedPosition and the group's options by selectedIndex.
            // Both indexes must be in range, which means the groups must already be loaded.
            memberGroup = activity.memberGroupAdapter.data[activity.selectedPosition]
            coinList = memberGroup.coinList[memberGroup.selectedIndex]
            // true means WeChat: it becomes payWay "1" in the report and "WECHAT_PAY" in the
            // order. false gives "2" and "ALIPAY".
            val isWechat = coinList.selectedPaymentMethod
            val payWay = if (isWechat) "1" else "2"
            val id = activity.selectedCoinId
            LogUtils.d("id = ${id},isWechat = ${isWechat}, payAmount = ${activity.payAmount} selectCoinNum== ${activity.selectedCoinNum}")
            // A missing id, an id of -1, or a missing amount logs and returns before any report is
            // sent or any order is placed.
            if (id == null || id == -1L || activity.payAmount == null) {
                LogUtils.d("param is null ,return")
                return
            }
            //购买点击事件
            PayCenter.sourceTag = "member_purchase"
            //上报點擊事件
            val param = mutableMapOf<String, String>().apply {
                put("type", "5")
                put("payWay", payWay)
            }
            EventReporter.reportWithParams(
                ReportEvent.A_PAY_CENTER_CLICK,
                param
            )
            //发起支付
            val coin = coinList
            if (coin != null) {
                // The group id here comes from selectedMemberGroup, not from the memberGroup read
                // from the adapter above. The fully qualified PayResultCallback is the one in this
                // ui package, not the imported utils one, and it receives the report params, group
                // and option wrapped in Ref.ObjectRef.
                PayCenter.startRechargePay(
                    if (isWechat) "WECHAT_PAY" else "ALIPAY",
                    coin.id,
                    coin.price,
                    (activity.selectedMemberGroup?.id ?: 0).toLong(),
                    "BUY_COIN",
                    isSubscriptionPay(coin, isWechat),
                    com.privilin.cloudpc.android.ui.PayResultCallback(
                        Ref.ObjectRef<MutableMap<String, String>>().apply { element = param }, activity, isWechat, coin,
                        Ref.ObjectRef<MemberGroup>().apply { element = memberGroup }, Ref.ObjectRef<CoinList?>().apply { element = coin }
                    )
                )
            }
        }

        /**
         * 页面切换
         * @param activity
         * @param position
         * @param updateTabPage
         */
        internal fun selectMemberGroup(activity: MemberPayActivity, position: Int, updateTabPage: Boolean) {
            // An out-of-range position is logged and ignored.
            if (position < 0 || position >= activity.memberGroupAdapter.data.size) {
                LogUtils.d("位置 $position 超出范围")
                return
            }
            // Selecting the current position again returns at once, so a repeated click or page
            // change does no work.
            if (activity.selectedPosition == position) {
                return
            }

            activity.selectedPosition = position

            var updated = false
            // 遍历所有项，更新 isSelect 状态
            for (i in 0 until activity.memberGroupAdapter.data.size) {
                val isCurrentSelected = i == position
                if (activity.memberGroupAdapter.data[i].isSelect != isCurrentSelected) {
                    activity.memberGroupAdapter.data[i].isSelect = isCurrentSelected
                    updated = true
                }
            }

            if (updated) {
                activity.memberGroupAdapter.notifyDataSetChanged() // 通知 Adapter 更新
            }
            activity.selectedMemberGroup = activity.memberGroupAdapter.data[position]
            activity.setMemberLevel(activity.memberGroupAdapter.data[position].membershipLevel)
            // 更新 ViewPager2
            if (updateTabPage) {
                // Jumps straight to the page without smooth scrolling. Callers passing false leave
                // the pager where it is.
                activity.mBinding.viewPager.setCurrentItem(position, false)
            }
            val currentMemberGroup = activity.memberGroupAdapter.data[position]
            val coinListForGroup = currentMemberGroup.coinList
            // A group with no options keeps the previous option's id and price in the fields
            // submitPayment reads.
            if (!coinListForGroup.isNullOrEmpty())
            {
                val selectedIndex = currentMemberGroup.selectedIndex
                val coinList = coinListForGroup[selectedIndex]
                LogUtils.d("页面切换 - 位置: $position, 会员组: ${currentMemberGroup.name}, 选中资费: ${coinList.title}, 价格: ${coinList.price}")
                activity.showCoinDetail(coinList )
            }
        }

        /*根据支付方式判断是否是订阅*/
        fun isSubscriptionPay(coin: CoinList, wechat: Boolean): Boolean {
            // Example: an option with isSubscription 1 whose list has an ALIPAY entry with
            // forceOnetimeSubscription true gives false for Alipay. For WeChat with no WECHAT_PAY
            // entry it gives true. Any isSubscription other than 1 gives false here.
            if (coin.isSubscription != 1) return false
            // 是否订阅的最终状态
            val finalSubscriptionInfos: List<FinalSubscriptionInfo>? = coin.finalSubscriptionInfoList
            var finalIsSubscription: Boolean? = null
            if (!finalSubscriptionInfos.isNullOrEmpty()) {
                val selectedPayType: String? = if (wechat) "WECHAT_PAY" else "ALIPAY"
                LogUtils.d("getFinalIsSubscription payTypeStr = $selectedPayType");

                val matchingInfo = finalSubscriptionInfos.firstOrNull { it.payType == selectedPayType}
                LogUtils.d("getFinalIsSubscription info = $matchingInfo")
                // A matching pay type decides the result. With no match, the early return above
                // means the fallback is true.
                finalIsSubscription = if (matchingInfo != null) {
                    !matchingInfo.forceOnetimeSubscription
                } else {
                    coin.isSubscription == 1
                }
                LogUtils.d("getFinalIsSubscription resul 9999 = $finalIsSubscription")
            }
            // Used when the list is null or empty; after the early return this also gives true.
            finalIsSubscription =  finalIsSubscription ?: (coin.isSubscription == 1)
            return  finalIsSubscription
        }

    }
}
