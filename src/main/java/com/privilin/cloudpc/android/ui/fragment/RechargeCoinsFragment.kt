/*
 * Shows a coin recharge screen. It loads standard and limited-offer coin packages, preselects one,
 * lets the user pick a package and a payment channel, and starts payment through PayCenter. The
 * chosen package id, price and original price live in the MonitorViewModel LiveData. selectCoinNum
 * and showMemberPopup are plain fields, and getCoinListData and handleCoinSelection always write
 * all five together so the pay button reads one consistent choice. Click listener objects call the
 * companion functions, which call back into the fragment's private members. After a successful
 * payment both lists are cleared and reloaded, and the shared asset data is refreshed.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.dialog.CoinPayConfirmDialog
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.FeeBean
import com.privilin.cloudpc.android.network.entity.MyAsserts
import com.privilin.cloudpc.android.network.entity.QueryOrderResult
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.request.CoinListRequest
import com.privilin.cloudpc.android.network.request.ConfigRichGetRequest
import com.privilin.cloudpc.android.ui.MainActivity
import com.privilin.cloudpc.android.ui.WebActivity
import com.privilin.cloudpc.android.ui.adapter.CoinPriceAdapter
import com.privilin.cloudpc.android.ui.adapter.SpacingItemDecoration
import com.privilin.cloudpc.android.ui.vm.MonitorViewModel
import com.privilin.cloudpc.android.utils.FontUtils
import com.privilin.cloudpc.android.utils.FormatUtils
import com.privilin.cloudpc.android.utils.HtmlConverter
import com.privilin.cloudpc.android.utils.PayCenter
import com.privilin.cloudpc.android.utils.PayResultCallback
import com.privilin.cloudpc.android.utils.SolarEngineTracker
import com.privilin.cloudpc.android.utils.SpHelper
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.android.widget.StatePageManager
import com.privilin.cloudpc.mobile.R
import app.event.CoinInfoEvent
import app.ui.binding.CoinRechargeHeaderBinding
import app.ui.binding.FragmentCoinsBinding
import app.ui.binding.RechargeBottomBinding
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils

class RechargeCoinsFragment : BaseFragment() {
    lateinit var mBinding: FragmentCoinsBinding
    /**
     * Read from the arguments in initView. True hides the status-bar spacers and makes isViewpage2
     * return false.
     */
    private var isAct = false
    private var myAsserts: MyAsserts? = null
    private lateinit var statePageManager: StatePageManager
    /**
     * Copied from whichever package is selected. In onPayClick a value of 0 skips the confirm
     * dialog, and any other value lets the member check decide.
     */
    private var showMemberPopup = 0
    /**
     * Reset in onDestroyView so that the next view registers its observers again.
     */
    private var observersRegistered = false // 防止重复注册观察者
    //支付方式viewModel
    private val viewModel: MonitorViewModel by lazy {
        // Scoped to this fragment, so it holds the current selection and the payment channel flag
        // for this screen only.
        ViewModelProvider(this)[MonitorViewModel::class.java]
    }

    //支付方式布局
    private val headerViewBinding: CoinRechargeHeaderBinding by lazy {
        CoinRechargeHeaderBinding.inflate(layoutInflater)
    }

    //底部布局
    private val bottomViewBinding: RechargeBottomBinding by lazy {
        // Added as the footer of coinsAdapter in initView. It holds the WeChat and Alipay options,
        // the pay tips and the purchase description, so it scrolls at the end of the standard
        // grid.
        RechargeBottomBinding.inflate(layoutInflater)
    }

    //余额适配
    private val coinsAdapter: CoinPriceAdapter by lazy {
        // Standard packages in a three-column grid. Item clicks reach handleCoinSelection with
        // isLimitList false.
        CoinPriceAdapter()
    }

    //限时优惠
    private val limitedOfferAdapter: CoinPriceAdapter by lazy {
        // Limited-offer packages. setLimitDataLayout picks this list's layout manager from the
        // item count, and item clicks reach handleCoinSelection with isLimitList true.
        CoinPriceAdapter(1)
    }

    //上一个选择限时优惠的位置
    private var preSelectLimitIndex: Int = 0

    /**
     * 完全清除所有选择项
     */
    private fun clearAllSelection() {
        // 清除标准套餐的选择
        coinsAdapter.data.forEachIndexed { index, bean ->
            if (bean.isSelect) {
                // Only items that were selected get redrawn. Adding headerLayoutCount turns a data
                // index into an adapter position: index 2 with one header becomes position 3.
                bean.isSelect = false
                coinsAdapter.notifyItemChanged(coinsAdapter.headerLayoutCount + index)
            }
        }
        limitedOfferAdapter.data.forEachIndexed { index, bean ->
            if (bean.isSelect) {
                bean.isSelect = false
                limitedOfferAdapter.notifyItemChanged(limitedOfferAdapter.headerLayoutCount + index)
            }
        }
    }

    /**
     * 执行支付流程 (UI层回调)
     */
    private fun executePayment(
        id: Long,
        isWechat: Boolean,
        payAmount: Long
    ) {
        // 支付埋点
        val map = mutableMapOf<String, String>()
        // The same map is reused by the callbacks. Failure adds fail and failReason, and success
        // adds price and orderId, so every event also carries type and payWay.
        map["type"] = "1"
        map["payWay"] = if (isWechat) "1" else "2"
        EventReporter.reportWithParams(ReportEvent.A_PAY_CENTER_CLICK, map)
        // Only the package id, the channel flag and the amount vary per call. The callback object
        // below receives the outcome.
        PayCenter.startPayWithoutSpec("", false, 2577, id, isWechat, payAmount, 11, null, object : PayResultCallback {
            override fun onFailed(resultCode: Int, msg: String?) {
                LogUtils.log(3, "PayCenter", "Pay failed code = $resultCode, msg = $msg")
                // 支付埋点
                map["fail"] = resultCode.toString()
                map["failReason"] = msg?:""
                EventReporter.reportWithParams(ReportEvent.A_PAY_FAILED, map)

                val payChannel = if (isWechat) "weixin" else "alipay"
                // On failure the second argument to trackPurchase2 is
                // SolarEngineTracker.lastFailReason, where success passes the order id. The status
                // argument is 2 here and 1 on success.
                val requestId = SolarEngineTracker.lastFailReason
                SolarEngineTracker.trackPurchase2(payAmount, requestId, payChannel, id.toString(),2, msg)
                // The toast text is looked up from the result code, so the user sees a
                // code-specific message.
                ToastUtils.showShort(PayCenter.getPayErrorText(resultCode))
            }

            override fun onSuccess(orderId: String?, trackingOrderId: String?) {
                // Delegates to the single-argument onSuccess and drops trackingOrderId, so both
                // success paths report and refresh the same way.
                this.onSuccess(orderId)
            }

            // A CDK success needs no handling on this screen.
            override fun onCdkSuccess(
                orderId: String?,
                queryOrderResult: QueryOrderResult?
            ) {
            }

            override fun onSuccess(orderId: String?) {
                // 支付埋点
                map["price"] = payAmount.toString()
                map["orderId"] = orderId as String
                EventReporter.reportWithParams(ReportEvent.A_PAY_SUCCESS, map)

                // track purchase
                val payChannel = if (isWechat) "weixin" else "alipay"
                SolarEngineTracker.trackPurchase2(payAmount, orderId, payChannel, id.toString(),1, null)
                // Emptying both adapters before the reload clears stale selection flags.
                // getCoinListData then repopulates both lists and preselects the first package
                // again.
                coinsAdapter.setNewInstance(null)
                limitedOfferAdapter.setNewInstance(null)
                getCoinListData()
                LogUtils.log(3, "PayCenter", "Pay success")
                val viewModel = MainActivity.sharedViewModel
                // Refreshes the shared assets. The myAsserts observer from observerData then
                // updates the coin balance and posts CoinInfoEvent.
                viewModel?.getMyAsserts2()
                ActivityUtils.getTopActivity()?.let {
                    // The dialog's payAmount is the coin count taken from selectCoinNum, not the
                    // price paid. It is shown on whatever activity is on top.
                    DialogManager.showPayResultDialog(activity = it, payType = 2577, paySuccess = true, payAmount = selectCoinNum.toLong(), confirmBlock = {})
                }
            }

        })
    }

    /**
     * Coin value of the selected package, kept as a string. Every selection path sets it, and the
     * payment result dialog reads it.
     */
    var selectCoinNum = "0"

    companion object {
        private const val KEY_IS_ACT = "KEY_IS_ACT"

        @JvmStatic
        fun newInstance(isAct: Boolean = false): RechargeCoinsFragment {
            // The returned fragment carries isAct in its arguments. initView reads it back under
            // KEY_IS_ACT.
            val fragment = RechargeCoinsFragment()
            fragment.arguments = makeArgs(isAct)
            return fragment
        }

        @JvmStatic
        fun makeArgs(isAct: Boolean = false): Bundle {
            return Bundle().apply {
                putBoolean(KEY_IS_ACT, isAct)
            }
        }

        // Entry points of RechargeCoinsItemClickListener and RechargeCoinsClickListener.
        @JvmStatic
        fun onCoinItemClick(fragment: RechargeCoinsFragment, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // The adapter and view parameters are ignored, and the fragment's own adapter is
            // passed instead. This is why the limited-offer entry point needs its own function.
            fragment.handleCoinSelection(fragment.coinsAdapter, position, false)
        }

        @JvmStatic
        fun onLimitedOfferItemClick(fragment: RechargeCoinsFragment, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            fragment.handleCoinSelection(fragment.limitedOfferAdapter, position, true)
        }

        /**
         * loading doubles as the channel flag: true means WeChat and false means Alipay. Its
         * observer repaints both options, and onPayClick passes it on as isWechat.
         */
        @JvmStatic
        fun onWechatSelected(fragment: RechargeCoinsFragment, view: View) {
            //点击微信选择按钮
            fragment.viewModel.loading.value = true
        }

        @JvmStatic
        fun onAlipaySelected(fragment: RechargeCoinsFragment, view: View) {
            //点击支付宝选择按钮
            fragment.viewModel.loading.value = false
        }

        @JvmStatic
        fun onAgreementClick(fragment: RechargeCoinsFragment, view: View) {
            // Pads open the pad variant of the agreement page, and every other device opens the
            // mobile variant.
            val url = if (AppDeviceUtils.isPad) "https://portal.example/agreement/coin?device=pad" else "https://portal.example/agreement/coin?device=mobile"
            WebActivity.start(fragment.requireActivity(), url, 0, StringUtils.getString(R.string.pay_agreement_content))
        }

        @JvmStatic
        fun onPayClick(fragment: RechargeCoinsFragment, view: View) {
            // Rapid repeat taps are dropped so that one selection cannot start two payments.
            if (FormatUtils.isDoubleClick()) return

            val id = fragment.viewModel.selectedProductId.value
            val isWechat = fragment.viewModel.loading.value
            val payAmount = fragment.viewModel.selectedPrice.value

            // An id of -1 counts as no selection, the same as a missing value, and nothing
            // happens.
            if (id == null || id == -1L || isWechat == null || payAmount == null) {
                LogUtils.d("param is null ,return")
                return
            }

            // 检查弹窗是否已经显示过
            val dialogShownKey = "${SpHelper.getInstance("spInfo").getString("sp_current_user_name")}coin_pay_confirm_shown"
            val spClearPadSpInfo = SpHelper.getInstance("clearPadSpInfo")
            val hasShownConfirmDialog = spClearPadSpInfo.prefs.getBoolean(dialogShownKey, false)

            // 判断弹窗显示逻辑
            val shouldShowDialog = if (hasShownConfirmDialog) {
                false // 已经显示过，不再弹窗
            } else if (fragment.showMemberPopup == 0) {
                false // showMemberPopup=0，不弹窗
            } else {
                val currentUserType = UserManager.INSTANCE.memberName
                val displayName = if (TextUtils.isEmpty(currentUserType)) "" else currentUserType
                TextUtils.isEmpty(displayName) || displayName == "非会员" // 当前是非会员才弹窗
            }

            if (shouldShowDialog) {
                // The dialog runs executePayment with these same values once the user confirms.
                fragment.showCoinPayConfirmDialog(id, isWechat, payAmount)
            } else {
                fragment.executePayment(id, isWechat, payAmount)
            }
        }
    }

    fun getCoinListData() {
        // Runs in lifecycleScope, so the request is cancelled with the fragment's lifecycle.
        lifecycleScope.launch {
            val request = CoinListRequest()
            val resp = mRepository.listCoinAssets(request)
            when (resp) {
                is ApiResult.Success -> {
                    LogUtils.d(DialogHelper.successToString(resp, StringBuilder("--api getCoinListData() Success == ")))
                    // A null result returns early. The views keep their previous state and no
                    // error page is shown.
                    val result = resp.result ?: return@launch
                    //判断是否显示限时优惠
                    var limitDatas = result.limitedOfferData
                    //默认选中第一个限时优惠
                    if (limitDatas != null && limitDatas.isNotEmpty()) {
                        // The first limited offer is preselected by setting the same five values
                        // that handleCoinSelection writes.
                        limitDatas[0].isSelect = true
                        showMemberPopup = limitDatas[0].showMemberPopup
                        viewModel.selectedProductId.value = limitDatas[0].id
                        viewModel.selectedPrice.value = limitDatas[0].price
                        selectCoinNum = limitDatas[0].value
                        viewModel.selectedOriginalPrice.value = limitDatas[0].originalPrice
                    }
                    // Undoes the hiding done by an earlier failure.
                    mBinding.nestedScrollView.visibility = View.VISIBLE
                    mBinding.includePayBottomLine.visibility = View.VISIBLE
                    mBinding.includePayBottom.visibility = View.VISIBLE
                    var coinDatas = result.standardData

                    //获取默认选择的标准套餐
                    if (coinDatas != null && coinDatas.isNotEmpty() && limitDatas.isEmpty()) {
                        coinDatas[0].isSelect = true
                        showMemberPopup = coinDatas[0].showMemberPopup
                        viewModel.selectedProductId.value = coinDatas[0].id
                        viewModel.selectedPrice.value = coinDatas[0].price
                        selectCoinNum = coinDatas[0].value
                        viewModel.selectedOriginalPrice.value = coinDatas[0].originalPrice
                    }
                    setLimitDataLayout(limitDatas)
                    // Hiding the list also hides the payment options and the description, because
                    // bottomViewBinding is a footer inside this list.
                    if (!coinDatas.isNullOrEmpty()) {
                        coinsAdapter.setNewInstance(coinDatas)
                        mBinding.recharge.visibility = View.VISIBLE
                        mBinding.list.visibility = View.VISIBLE
                    } else {
                        mBinding.recharge.visibility = View.GONE
                        mBinding.list.visibility = View.GONE
                    }
                    // Limited offers come first, so setFeeExpireDays takes the first productType 2
                    // package from them before looking at the standard ones.
                    val list:ArrayList<FeeBean> = ArrayList()
                    list.addAll(limitDatas)
                    list.addAll(coinDatas)
                    setFeeExpireDays(list)
                    // The purchase description is fetched only after the package lists have been
                    // applied.
                    val siteConfigResult = mRepository.getRichConfig(
                        ConfigRichGetRequest("richPurchaseDesc")
                    )
                    when (siteConfigResult) {
                        is ApiResult.Success -> {
                            // If the coin section is missing, the coroutine returns and the
                            // description keeps its old text.
                            val siteConfig = siteConfigResult.result?.coin ?: return@launch
                            bottomViewBinding.purchaseDescTitle.text = siteConfig.title
                            val showHtml = siteConfig.content
                            // Empty content clears the text instead of converting an empty HTML
                            // string.
                            if (showHtml.isNotEmpty()) {
                                bottomViewBinding.purchaseDescContent.text =
                                    HtmlConverter.htmlToSpanned(showHtml)
                            } else {
                                bottomViewBinding.purchaseDescContent.text = ""
                            }
                        }

                        is ApiResult.Failure -> {
                            //获取本地配置信息
                            val coin = UserManager.INSTANCE.hmConfig?.purchaseDesc?.coin ?: return@launch
                            // When the request fails, the title and content come from the locally
                            // held hmConfig instead.
                            bottomViewBinding.purchaseDescTitle.text = coin.title
                            val showHtml = coin.content
                            bottomViewBinding.purchaseDescContent.text =
                                HtmlConverter.htmlToSpanned(showHtml)
                        }
                    }
                }

                is ApiResult.Failure -> {
                    LogUtils.d(DialogHelper.failureToString(resp, StringBuilder("--api getCoinListData() Failure == "), " , "))
                    mBinding.nestedScrollView.visibility = View.GONE
                    mBinding.includePayBottomLine.visibility = View.GONE
                    mBinding.includePayBottom.visibility = View.GONE
                    // Code -10001 gets error page style 1 and any other failure gets style 2. The
                    // retry listener from initView calls getCoinListData again.
                    if (resp.code == -10001) {
                        statePageManager.showError(mBinding.root, 1)
                    } else {
                        statePageManager.showError(mBinding.root, 2)
                    }
                    return@launch
                }
            }

        }
    }

    override fun onCreateView(inflater: LayoutInflater, root: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentCoinsBinding.inflate(inflater, root)
        return mBinding.root
    }

    override fun isViewpage2(): Boolean {
        // The fragment reports itself as a ViewPager2 page unless it was opened with isAct.
        return !isAct
    }

    override fun onVisible() {
        super.onVisible()
        LogUtils.d("--RechargeCoinsFragment  onVisible()")
        // Reloads every time the page becomes visible. Lists and selection therefore return to
        // their defaults when the user comes back, on top of the load in initData.
        getCoinListData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 清理LiveData观察者
        try {
            // Observers tied to the old view owner are removed, and the flag is reset so
            // observerData registers again for the next view.
            viewModel.selectedPrice.removeObservers(viewLifecycleOwner)
            viewModel.selectedOriginalPrice.removeObservers(viewLifecycleOwner)
            viewModel.selectedProductId.removeObservers(viewLifecycleOwner)
            // Removing these also lets the hasObservers check in observerData pass for the next
            // view.
            MainActivity.sharedViewModel?.myAsserts?.removeObservers(viewLifecycleOwner)
            observersRegistered = false
            LogUtils.d("--RechargeCoinsFragment observers cleaned up successfully")
        } catch (e: Exception) {
            LogUtils.e("--RechargeCoinsFragment error cleaning up observers: ${e.message}")
        }
    }

    override fun initData() {
        getCoinListData()
    }

    override fun initView() {
        // Missing arguments default to false, which counts as ViewPager2 hosting.
        isAct = arguments?.getBoolean(KEY_IS_ACT, false) ?: false
        if (isAct) {
            mBinding.spaceBar.visibility = View.GONE
            mBinding.spaceTop.visibility = View.GONE
        } else {
            mBinding.spaceBar.visibility = View.VISIBLE
            mBinding.spaceTop.visibility = View.VISIBLE
            // The spacer is sized to the status bar height so the content starts below the status
            // bar.
            mBinding.spaceBar.layoutParams.height =  BarUtils.getStatusBarHeight()
        }
        statePageManager = StatePageManager(requireContext())
        // Must be set before any load, because getCoinListData uses statePageManager when a
        // request fails.
        statePageManager.setOnRetryClickListener {
            getCoinListData()
        }
        //RecyclerView列数
        val spanCount = 3
        // Item spacing is 12 dp on phones and 16 dp on pads.
        mBinding.list.layoutManager = GridLayoutManager(requireActivity(), spanCount)
        mBinding.list.adapter = coinsAdapter
        val spacing = if (!AppDeviceUtils.isPad) {
            SizeUtils.dp2px(12f)
        } else {
            SizeUtils.dp2px(16f)
        }
        mBinding.list.addItemDecoration(SpacingItemDecoration(spacing, spanCount))
        mBinding.limitedOfferList.adapter = limitedOfferAdapter
        val spacingLimit = if (!AppDeviceUtils.isPad) {
            SizeUtils.dp2px(10f)
        } else {
            SizeUtils.dp2px(16f)
        }
        val edgeSpacingLimit = if (!AppDeviceUtils.isPad) {
            SizeUtils.dp2px(12f)
        } else {
            SizeUtils.dp2px(16f)
        }
        // No layout manager is set for this list here. setLimitDataLayout assigns one when data
        // arrives.
        mBinding.limitedOfferList.addItemDecoration(SpacingItemDecoration(spacingLimit, edgeSpacing = edgeSpacingLimit))
        //添加底部布局
        coinsAdapter.addFooterView(bottomViewBinding.root)
        // observerData observes with viewLifecycleOwner, so it has to run after the view exists.
        observerData()
        initListener()
        FontUtils.applyFontToTextView(requireContext(), mBinding.tvPayNum, "D-DIN-PRO-600-SemiBold.otf")
    }

    private fun initListener() {
        coinsAdapter.setOnItemClickListener(RechargeCoinsItemClickListener(this, 0))

        limitedOfferAdapter.setOnItemClickListener(RechargeCoinsItemClickListener(this, 1))
        bottomViewBinding.wechatOption.setOnClickListener(RechargeCoinsClickListener(this, 0))
        bottomViewBinding.alipayOption.setOnClickListener(RechargeCoinsClickListener(this, 1))
        mBinding.payAgreement.setOnClickListener(RechargeCoinsClickListener(this, 2))

        mBinding.goPayButton.setOnClickListener(RechargeCoinsClickListener(this, 3))
    }

    /**
     *  共享 ViewModel 数据更新逻辑
     */
    @SuppressLint("SetTextI18n")
    private fun observerData() {
        // 防止重复注册观察者
        if (observersRegistered) {
            // Guards against a second registration on the same view, which would apply every
            // update twice.
            LogUtils.d("--RechargeCoinsFragment observers already registered, skipping")
            return
        }

        //支付价格
        viewModel.selectedPrice.observe(viewLifecycleOwner) { price ->
            val priceStr = if (AppDeviceUtils.isPad) {
                // The price span uses size 24 on pads and 20 on phones, with the same value passed
                // for both size arguments.
                FormatUtils.buildPriceSpan(24, 24, price)
            } else{
                FormatUtils.buildPriceSpan(20, 20, price)
            }
            mBinding.tvPayNum.text = priceStr
        }
        //微信支付
        viewModel.loading.value = false
        // Setting loading to false just before observing makes each new view start with Alipay
        // selected. The observer then paints both options from that value.
        viewModel.loading.observe(viewLifecycleOwner) { isWechat ->
            selectWechat(isWechat)
            selectAlipay(!isWechat)
        }
        // This local viewModel shadows the fragment's own one and refers to the shared model from
        // MainActivity.
        val viewModel = MainActivity.sharedViewModel
        viewModel?.myAsserts?.let {
            // 只在没有观察者时注册
            if (!it.hasObservers()) {
                it.observe(viewLifecycleOwner) {
                    if (it != null) {
                        if (it.myCoinInfo != null) {
                            // Only a non-null myCoinInfo updates the stored balance and is
                            // broadcast over EventBus.
                            UserManager.updateCoinBalance(it.myCoinInfo?.remainCoin!!)
                            EventBus.getDefault().post(CoinInfoEvent(it.myCoinInfo!!))
                            //支付页面观察 余额并设置页面
                        }
                    }
                }
            }
        }

        // 标记观察者已注册
        observersRegistered = true
        LogUtils.d("--RechargeCoinsFragment observers registered successfully")
    }

    /**
     * Mirrors selectWechat. The selected option gets the checked card background, the check mark,
     * and white bold text, and the other option gets the plain background with default text.
     */
    private fun selectAlipay(selected: Boolean) {
        bottomViewBinding.alipayOption.setBackgroundResource(
            if (selected) R.drawable.shape_card_fee_checked else R.drawable.bg_17181c_r_8
        )
        bottomViewBinding.alipayChecked.visibility = if (selected) View.VISIBLE else View.GONE
        bottomViewBinding.alipayText?.setTextColor(
            Color.parseColor(if (selected) "#FFFFFF" else "#DEDCF1")
        )
        bottomViewBinding.alipayText?.typeface = if (selected) {
            Typeface.DEFAULT_BOLD
        } else {
            Typeface.DEFAULT
        }
    }

    private fun selectWechat(selected: Boolean) {
        bottomViewBinding.wechatOption.setBackgroundResource(
            if (selected) R.drawable.shape_card_fee_checked else R.drawable.bg_17181c_r_8
        )
        bottomViewBinding.wechatChecked.visibility = if (selected) View.VISIBLE else View.GONE
        bottomViewBinding.wechatText?.setTextColor(
            Color.parseColor(if (selected) "#FFFFFF" else "#DEDCF1")
        )
        bottomViewBinding.wechatText?.typeface = if (selected) {
            Typeface.DEFAULT_BOLD
        } else {
            Typeface.DEFAULT
        }
    }


    /**
     * Uses the first package with productType 2 for the expiry-days tip. If there is none, payTips
     * keeps its current visibility.
     */
    private fun setFeeExpireDays(feeList: List<FeeBean>) {
        // 找到 productType 为 2 的套餐
        val index = feeList.firstOrNull { it.productType == 2 }
        index?.let {
            // 设置 UI
            bottomViewBinding.payTips.text =
                getString(R.string.fee_pay_tips, it.ecExpireDays)
            bottomViewBinding.payTips.visibility = View.VISIBLE
        }
    }


    /**
     * 处理套餐选择与滚动的统一方法
     */
    private fun handleCoinSelection(adapter: CoinPriceAdapter, position: Int, isLimitList: Boolean) {
        // position is a data index, since header views are added back only when notifying.
        val clickedBean = adapter.data[position]

        // Tapping the item that is already selected does nothing, including no scroll.
        if (clickedBean.isSelect) return

        var targetPos = 0

        // The scroll target is the neighbour in the direction of movement, clamped to the list
        // bounds. With 5 items and the previous index 1, clicking 3 targets 4, and clicking 0
        // targets max(-1, 0) = 0.
        if (position > preSelectLimitIndex) {
            targetPos = (position + 1).coerceAtMost(adapter.data.size - 1)
        } else {
            targetPos = (position - 1).coerceAtLeast(0)
        }

        // Clearing both lists keeps exactly one package selected across the standard and
        // limited-offer lists.
        clearAllSelection()
        preSelectLimitIndex = position
        clickedBean.isSelect = true
        showMemberPopup = clickedBean.showMemberPopup

        // These must stay in step with getCoinListData. duration carries the package id, scale the
        // price, selectedOriginalPrice the original price and selectCoinNum the coin value that the pay
        // button and the result dialog read.
        viewModel.selectedProductId.value = clickedBean.id
        viewModel.selectedPrice.value = clickedBean.price
        selectCoinNum = clickedBean.value
        viewModel.selectedOriginalPrice.value = clickedBean.originalPrice

        // Only the clicked item is redrawn here. clearAllSelection has already redrawn the item
        // that lost its selection.
        adapter.notifyItemChanged(adapter.headerLayoutCount + position)
        // Only the limited-offer list scrolls, and it does so 200 ms after the item change is
        // posted.
        if (isLimitList) mBinding.limitedOfferList.postDelayed({
            val layoutManager = mBinding.limitedOfferList.layoutManager

            if (layoutManager is LinearLayoutManager) {
                // 标准列表
                val firstVisible = layoutManager.findFirstVisibleItemPosition()
                val lastVisible = layoutManager.findLastVisibleItemPosition()

                // A visible item triggers a scroll only when padding clips part of it. An item
                // outside the visible range always triggers a scroll.
                if (position in firstVisible..lastVisible) {
                    val view = layoutManager.findViewByPosition(position)
                    if (view != null) {
                        val itemLeft = view.left
                        val itemRight = view.right
                        val paddingLeft = mBinding.limitedOfferList.paddingLeft
                        val paddingRight = mBinding.limitedOfferList.paddingRight
                        val containerRight = mBinding.limitedOfferList.width - paddingRight

                        val isFullyVisible = itemLeft >= paddingLeft && itemRight <= containerRight

                        if (!isFullyVisible) {
                            mBinding.limitedOfferList.smoothScrollToPosition(targetPos)
                        }
                    }
                } else {
                    mBinding.limitedOfferList.smoothScrollToPosition(targetPos)
                }

            } else if (layoutManager is GridLayoutManager) {
                // --- [Grid] 网格列表 ---
                mBinding.limitedOfferList.smoothScrollToPosition(targetPos)
            }
        }, 200)
    }

    private fun setLimitDataLayout(limitDatas: MutableList<FeeBean>?) {
        if (!limitDatas.isNullOrEmpty()) {

            // Up to three offers use a grid with that many columns, which fills the row. More
            // offers use a horizontal row with a computed item width.
            if (limitDatas.size <= 3) {
                mBinding.limitedOfferList.layoutManager = GridLayoutManager(requireActivity(), limitDatas.size)
            } else {
                mBinding.limitedOfferList.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
                var calculateItemWidth = SizeUtils.dp2px(100f)

                val screenWidth = ScreenUtils.getScreenWidth()
                LogUtils.d("RechargeCoinsFragment", "计算item宽度 - 屏幕宽度: $screenWidth, 是否Pad: ${AppDeviceUtils.isPad}")

                if (screenWidth > 0) {
                    if (AppDeviceUtils.isPad) {
                        val paddingHorizontal = SizeUtils.dp2px(24f) * 2
                        val spacing = SizeUtils.dp2px(16f) * 3
                        val totalSpacing = paddingHorizontal + spacing
                        // Pad example with a 2000 px screen at density 2: padding 96 plus spacing
                        // 96 gives 192, and (2000 - 192) / 3.5 gives 516. This shows three and a
                        // half items.
                        calculateItemWidth = ((screenWidth - totalSpacing) / 3.5f).toInt()
                        LogUtils.d("RechargeCoinsFragment", "Pad模式 - 左右间距: $paddingHorizontal, item间距: $spacing, 计算宽度: $calculateItemWidth")
                    } else {
                        val paddingHorizontal = SizeUtils.dp2px(16f) * 2
                        val spacing = SizeUtils.dp2px(16f) * 3
                        val edgeSpacing = SizeUtils.dp2px(10f)
                        val totalSpacing = paddingHorizontal + spacing + edgeSpacing
                        // Phone example with a 1080 px screen at density 3: 96 + 144 + 30 gives
                        // 270, and (1080 - 270) / 3 gives 270. The clamp below then raises it to
                        // the 300 px minimum.
                        calculateItemWidth = (screenWidth - totalSpacing) / 3
                        LogUtils.d("RechargeCoinsFragment", "手机模式 - 左右间距: $paddingHorizontal, item间距: $spacing, 额外空间: $edgeSpacing, 计算宽度: $calculateItemWidth")
                    }

                    // The width is kept between 100 dp and half the screen width.
                    calculateItemWidth = calculateItemWidth.coerceIn(SizeUtils.dp2px(100f), screenWidth / 2)
                    LogUtils.d("RechargeCoinsFragment", "最终item宽度: $calculateItemWidth (范围: ${SizeUtils.dp2px(100f)} - ${screenWidth / 2})")
                } else {
                    LogUtils.w("RechargeCoinsFragment", "屏幕宽度无效: $screenWidth")
                }

                // Set before setNewInstance so that the rebound items use the new width. When the
                // screen width is invalid, the 100 dp default is used.
                limitedOfferAdapter.mItemWidth = calculateItemWidth

            }
            limitedOfferAdapter.setNewInstance(limitDatas)

            // 显示限时优惠布局
            mBinding.clLimited.visibility = View.VISIBLE
        } else {
            mBinding.clLimited.visibility = View.GONE
        }
    }

    /**
     * 显示角币支付确认弹窗
     */
    private fun showCoinPayConfirmDialog(
        id: Long,
        isWechat: Boolean,
        payAmount: Long
    ) {
        // The dialog takes the payment as its confirm action, and the payment runs only if the
        // user confirms.
        CoinPayConfirmDialog(requireContext()) {
            executePayment(id, isWechat, payAmount)
        }.show()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The screen width can change with the configuration, so the layout manager and item width
        // are recomputed from the adapter's current data. Selection flags stay on the beans.
        if(limitedOfferAdapter.data.size > 0) {
            setLimitDataLayout(limitedOfferAdapter.data)
        }
    }

}
