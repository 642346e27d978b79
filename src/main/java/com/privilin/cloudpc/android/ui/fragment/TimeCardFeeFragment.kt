/*
 * Shows the time-card purchase page. It loads card packages from the repository, shows each
 * package's fee options in two horizontal lists, lets the user pick a payment method, and starts
 * payment through PayCenter. The chosen fee is kept in currentTimeCardFee, and setFeeDetail pushes
 * it into the activity-scoped MonitorViewModel: product id, price and original price. The view
 * model's loading flag doubles as the payment-method choice, where true means WeChat and false
 * means Alipay. Click handling goes through companion functions that take the fragment explicitly.
 * startPay reads all of these values back from the view model when the pay button is tapped.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.google.gson.reflect.TypeToken
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.QueryOrderResult
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.entity.TimeCardFee
import com.privilin.cloudpc.android.network.entity.TimeCardLabel
import com.privilin.cloudpc.android.network.entity.TimeCardPackage
import com.privilin.cloudpc.android.network.request.CommonRequest
import com.privilin.cloudpc.android.network.request.TimeCardRequest
import com.privilin.cloudpc.android.ui.MainActivity
import com.privilin.cloudpc.android.ui.WebActivity
import com.privilin.cloudpc.android.ui.adapter.CardFeeAdapter
import com.privilin.cloudpc.android.ui.adapter.TimeCardAdapter
import com.privilin.cloudpc.android.ui.vm.MonitorViewModel
import com.privilin.cloudpc.android.utils.FontUtils
import com.privilin.cloudpc.android.utils.FormatUtils
import com.privilin.cloudpc.android.utils.PayCenter
import com.privilin.cloudpc.android.utils.PayResultCallback
import com.privilin.cloudpc.android.utils.ProductExtUtil
import com.privilin.cloudpc.android.utils.SolarEngineTracker
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.animation.SlideInLeftAnimation
import app.ui.binding.TimeCardFeeFragmentBinding
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils
import com.privilin.cloudpc.android.utils.ToastUtils2
import com.blankj.utilcode.util.GsonUtils

class TimeCardFeeFragment : BaseFragment() {

    private lateinit var mBinding: TimeCardFeeFragmentBinding
    /**
     * Starts at 0 to match the first package, which getTimeCardList marks as selected. Because of
     * this, tapping position 0 is ignored until a different package has been chosen.
     */
    private var currentCardPackagePosition: Int? = 0
    /**
     * Its id is passed to PayCenter as the card package id. While it is null, a null id is sent.
     */
    private var currentCardPackage: TimeCardPackage? = null
    /**
     * Read by setFeeDetail and startPay, so it must be assigned before either runs. Reading a
     * lateinit property before assignment throws.
     */
    private lateinit var currentTimeCardFee: TimeCardFee
    private lateinit var cardStyleAdapter: TimeCardAdapter
    private lateinit var cardFeeAdapter: CardFeeAdapter
    private lateinit var viewModel: MonitorViewModel
    private lateinit var gridLayoutManager: GridLayoutManager
    /**
     * Assigned only by getTimeCardLabel, and only when the returned list is non-empty.
     * getMatchedLabels filters against it.
     */
    private var timeCardLabelList: List<TimeCardLabel> = emptyList()
    /**
     * Copied from the selected product's value, with "0" when that is missing. startPay turns it
     * into a Long for the pay result dialog.
     */
    var selectCoinNum = "0" //当前选择的金币数

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = TimeCardFeeFragmentBinding.inflate(inflater, container)
        // The view model is scoped to the host activity, so any other owner that uses
        // requireActivity() sees the same selection state. CardFeeAdapter is also given this
        // instance.
        viewModel = ViewModelProvider(requireActivity()).get(MonitorViewModel::class.java)

        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers are bound to viewLifecycleOwner, which only exists once the view has been
        // created, so they are registered here rather than in onCreateView.
        observerData()
    }

    private fun observerData() {
        // selectedPrice carries the selected price; each change redraws the pay amount at size 20.
        viewModel.selectedPrice.observe(
            viewLifecycleOwner
        ) {
            mBinding.includePayWay!!.tvPayNum.text = FormatUtils.buildPriceSpan(
                20,
                20,
                it
            )
        }
        viewModel.selectedOriginalPrice.observe(
            viewLifecycleOwner
        ) {
        }

        // Setting false before observing makes the first delivered value highlight Alipay and
        // un-highlight WeChat. Alipay is therefore the default payment method.
        viewModel.loading.setValue(false)
        // true highlights WeChat and false highlights Alipay; the two calls always receive
        // opposite values. startPay reads this same value to decide the pay channel.
        viewModel.loading.observe(viewLifecycleOwner) {
            selectWechat(it)
            selectAlipay(!it)
        }
    }

    override fun isViewpage2(): Boolean {
        return false
    }

    /**
     * These functions are static entry points that receive the fragment as a parameter. The
     * listeners set in initListener call the public on* functions, which forward to the private
     * ones.
     */
    companion object {
        @JvmStatic
        fun newInstance(): TimeCardFeeFragment {
            val fragment = TimeCardFeeFragment()
            return fragment
        }

        fun onWechatClick(
            fragment: TimeCardFeeFragment,
            view: View
        ) {
            chooseWechatPay(fragment, view)
        }

        fun onAlipayClick(
            fragment: TimeCardFeeFragment,
            view: View
        ) {
            chooseAlipay(fragment, view)
        }

        fun onDurationAgreementClick(
            fragment: TimeCardFeeFragment,
            view: View
        ) {
            openDurationAgreement(fragment, view)
        }

        fun onRenewalAgreementClick(
            fragment: TimeCardFeeFragment,
            view: View
        ) {
            openRenewalAgreement(fragment, view)
        }

        fun onPayClick(
            fragment: TimeCardFeeFragment,
            view: View
        ) {
            startPay(fragment, view)
        }

        private fun chooseWechatPay(
            fragment: TimeCardFeeFragment,
            view: View
         ) {
            // Storing true triggers the loading observer, which highlights WeChat and
            // un-highlights Alipay.
            fragment.viewModel.loading.setValue(true)
        }
        private fun chooseAlipay(
            fragment: TimeCardFeeFragment,
            view: View
         ) {
            // Storing false selects Alipay through the same observer.
            fragment.viewModel.loading.setValue(false)
        }
        private fun openDurationAgreement(
            fragment: TimeCardFeeFragment,
            view: View
         ) {
            // The page is chosen by device type: one variant for pads and one for phones.
            val url = if (AppDeviceUtils.isPad) {
                "https://pc.service.example/agreement/duration?device=pad"
            } else {
                "https://pc.service.example/agreement/duration?device=mobile"
            }
            WebActivity.start(fragment.requireActivity(), url, 0, "auto_get_title")
        }
        private fun openRenewalAgreement(
            fragment: TimeCardFeeFragment,
            view: View
         ) {
            // Same pad/phone choice as the duration agreement, but the host part is rewritten
            // before the page is opened.
            val url = if (AppDeviceUtils.isPad) {
                "http://172.16.209.11:3333/agreement/renewal-android?device=pad"
            } else {
                "http://172.16.209.11:3333/agreement/renewal-android?device=mobile"
            }
            // The page's host is the backend that the base URL setting names.
            WebActivity.start(fragment.requireActivity(), url.replace("http://172.16.209.11:3333/", UserManager.getUrlSuffix("")), 0, "auto_get_title")
        }
        /**
         * Gathers product id, payment method and price from the view model. If any of these is
         * missing it returns without doing anything. Otherwise it reports a click event and hands
         * off to PayCenter. Success and failure arrive through the callback, which reports
         * analytics and, on success, refreshes assets and shows the result dialog.
         */
        private fun startPay(
            fragment: TimeCardFeeFragment,
            view: View
         ) {
            // selectedProductId carries the selected product id, as set in setFeeDetail. -1 is
            // treated the same as no selection.
            val id = fragment.viewModel.selectedProductId.value
            val isWechat = fragment.viewModel.loading.value
            val payAmount = fragment.viewModel.selectedPrice.value
            LogUtils.d("id = $id,isWechat = $isWechat, payAmount = $payAmount selectCoinNum== ${fragment.selectCoinNum}")
            // The view model value is checked, not currentTimeCardFee. A product id of null or -1
            // means nothing was selected. For example, if setFeeDetail has not yet run, the id is
            // null and no payment is started.
            if (id == null || id == -1L || isWechat == null || payAmount == null) {
                LogUtils.d("param is null ,return")

                return
            }
            // WeChat is channel "1" and Alipay is channel "2" in the reported params. The tracker
            // calls below use the names "weixin" and "alipay" instead.
            val purchaseChannel = if (isWechat) "1" else "2"
            val params: MutableMap<String, String> = mutableMapOf()
            // The callbacks reuse this same map and add keys to it. So the success and failure
            // reports also carry type and payWay, along with price/orderId or fail/failReason.
            params["type"] = "2"
            params["payWay"] = purchaseChannel
            EventReporter.reportWithParams(ReportEvent.A_PAY_CENTER_CLICK, params)
            val cardPackageId = fragment.currentCardPackage?.id

            // Whether this is a subscription comes from the selected fee's product, defaulting to
            // false when there is no product. The id and isWechat values here are non-null because
            // the guard above returned otherwise.
            PayCenter.startPayWithoutSpec("BUY_CARD", fragment.currentTimeCardFee.product?.getisSubscription() ?: false, 2585,
                    id, isWechat, payAmount, 2585, cardPackageId, object : PayResultCallback {
                    override fun onSuccess(orderId: String?) {
                        // The price and order id are added only on success, just before the
                        // success event is reported.
                        params["price"] = payAmount.toString()
                        params["orderId"] = orderId as String
                        EventReporter.reportWithParams(ReportEvent.A_PAY_SUCCESS, params)
                        val purchaseChannel = if (isWechat) "weixin" else "alipay"
                        // The fifth argument marks the outcome: 1 on success here, 2 in onFailed,
                        // where msg is also passed.
                        SolarEngineTracker.trackPurchase2(payAmount, orderId, purchaseChannel, id.toString(), 1, null)
                        LogUtils.log(3, "PayCenter", "Pay success")
                        // Asset refresh only happens if the shared view model exists; the safe
                        // call skips it when it is null.
                        MainActivity.sharedViewModel?.getMyAsserts2()
                        // The dialog is shown on whatever activity is on top and is given the coin
                        // count of the chosen fee.
                        DialogManager.showPayResultDialog(ActivityUtils.getTopActivity(), 2585, true, fragment.selectCoinNum.toLong(), confirmBlock = {})
                    }

                    // The extra value is ignored; this behaves exactly like the single-argument
                    // success.
                    override fun onSuccess(orderId: String?, extra: String?) {
                        onSuccess(orderId)
                    }

                    override fun onCdkSuccess(orderId: String?, queryOrderResult: QueryOrderResult?) {
                    }

                    override fun onFailed(code: Int, msg: String?) {
                        LogUtils.log(3, "PayCenter", "Pay failed code = $code, msg = $msg")
                        // The failure code and message are added to the shared params. A null
                        // message is stored as an empty string.
                        params["fail"] = code.toString()
                        params["failReason"] = msg ?: ""
                        EventReporter.reportWithParams(ReportEvent.A_PAY_FAILED, params)
                        val purchaseChannel = if (isWechat) "weixin" else "alipay"
                        SolarEngineTracker.trackPurchase2(payAmount, SolarEngineTracker.lastFailReason, purchaseChannel, id.toString(), 2, msg)
                        // The toast text is looked up from the failure code, not from msg.
                        ToastUtils2.show(PayCenter.getPayErrorText(code))
                    }
                })
        }
    }

    override fun initView() {
        mBinding.includePayWay.tvPay.text = StringUtils.getString(R.string.my_buff_goto_pay, null)

        cardStyleAdapter = TimeCardAdapter()
        // A horizontal linear layout is used only until packages load. getTimeCardList then swaps
        // in a grid.
        val layoutManager = requireContext().let { LinearLayoutManager(it, LinearLayoutManager.HORIZONTAL, false) }
        mBinding.cardStyleList.layoutManager = layoutManager
        mBinding.cardStyleList.adapter = cardStyleAdapter

        cardStyleAdapter.listener = object: TimeCardAdapter.OnClickItemListener {
            override fun onClickItem(position: Int) {
                // Only a change of package runs this block. Every package is cleared, the tapped
                // one is marked, and the list is redrawn; then the fee list is refilled with that
                // package's fees, with its first fee preselected.
                if (currentCardPackagePosition == null || currentCardPackagePosition != position) {
                    currentCardPackagePosition = position

                    for (i in 0 until cardStyleAdapter.data.size) {
                        cardStyleAdapter.data[i].isSelect = false
                        if (position == i) {
                            cardStyleAdapter.data[i].isSelect = true
                        }
                    }

                    cardStyleAdapter.notifyDataSetChanged()

                    currentCardPackage = cardStyleAdapter.data[position]

                    if (cardStyleAdapter.data != null && cardStyleAdapter.data.isNotEmpty()) {
                        // The package's fees are reset so only its first fee is selected, and that
                        // fee becomes currentTimeCardFee. When the package has no fees,
                        // currentTimeCardFee is left unchanged.
                        if (cardStyleAdapter.data[position].cardList != null && cardStyleAdapter.data[position].cardList.isNotEmpty()) {
                            for (i in 0 until cardStyleAdapter.data[position].cardList.size) {
                                cardStyleAdapter.data[position].cardList[i].isSelect = false
                            }
                            cardStyleAdapter.data[position].cardList[0].isSelect = true

                            currentTimeCardFee = cardStyleAdapter.data[position].cardList[0]
                        }

                        cardFeeAdapter.setNewInstance(cardStyleAdapter.data[position].cardList)
                    }

                    // Publishes the now-current fee's price and id to the view model.
                    setFeeDetail()
                }
            }
        }

        cardFeeAdapter = CardFeeAdapter(viewModel)

        val adapterAnimation = SlideInLeftAnimation()
        // Items in the fee list slide in from the left when it is refilled.
        cardFeeAdapter.adapterAnimation = adapterAnimation

        // If the binding has no fee list, this setup is skipped.
        mBinding.feeList?.apply {
            this.layoutManager = LinearLayoutManager(
                context, LinearLayoutManager.HORIZONTAL, false
            )
            adapter = cardFeeAdapter
        }

        cardFeeAdapter.listener = object: CardFeeAdapter.CardFeeClickListener {
            override fun onClickItem(position: Int) {
                // Exactly one fee is selected after a tap: the one at position. Unlike the package
                // list, tapping the fee that is already selected still re-runs setFeeDetail.
                for (i in 0 until cardFeeAdapter.data.size) {
                    cardFeeAdapter.data[i].isSelect = i == position
                }
                cardFeeAdapter.notifyDataSetChanged()

                currentTimeCardFee = cardFeeAdapter.data[position]
                setFeeDetail()
            }
        }

        initListener()

        // Sets the font used for the price amount.
        FontUtils.applyFontToTextView(requireContext(), mBinding.includePayWay!!.tvPayNum, "D-DIN-PRO-600-SemiBold.otf")
    }

    private fun initListener() {
        mBinding.includePayWay.clWechat.setOnClickListener { onWechatClick(this, it) }

        mBinding.includePayWay.clAlipay.setOnClickListener { onAlipayClick(this, it) }

        mBinding.includePayWay.tvPayAgreement.setOnClickListener { onDurationAgreementClick(this, it) }

        mBinding.includePayWay!!.tvPayAgreementAuto.setOnClickListener { onRenewalAgreementClick(this, it) }

        mBinding.includePayWay!!.llGoPay.setOnClickListener { onPayClick(this, it) }
    }

    /**
     * Copies the selected fee into the view model and updates the benefit text, price label and
     * subscription views to match. If the fee has no product, it returns early and none of this
     * changes. Callers must assign currentTimeCardFee before calling it.
     */
    private fun setFeeDetail() {
        if (currentTimeCardFee.product == null) {
            return
        }

        LogUtils.d("当前选中资费详情 $currentTimeCardFee")

        viewModel.selectedProductId.setValue(currentTimeCardFee.product?.id)

        // Example: a product whose value is "300" sets selectCoinNum to "300". A null value resets
        // it to "0".
        selectCoinNum = currentTimeCardFee.product?.value ?: "0"

        // Setting the price runs the selectedPrice observer, which draws it at size 20. The explicit
        // span below comes after that, so on pads the size-24 version is the one left showing.
        viewModel.selectedPrice.setValue(currentTimeCardFee.product?.price)
        viewModel.selectedOriginalPrice.setValue(currentTimeCardFee.product?.originalPrice)

        // The benefits row is shown only when the fee's "cardBenefit" extension value is
        // non-empty; otherwise it is hidden.
        val rights = ProductExtUtil.findExtValue("cardBenefit", currentTimeCardFee.productExtDataList)
        if (TextUtils.isEmpty(rights)) {
            mBinding.rightsLayout.visibility = View.GONE
        } else {
            mBinding.rightsLayout.visibility = View.VISIBLE
            mBinding.rightsText.text = rights
        }

        if (AppDeviceUtils.isPad) {
            mBinding.includePayWay!!.tvPayNum.text = FormatUtils.buildPriceSpan(
                24,
                24,
                currentTimeCardFee.product?.price!!
            )
        } else {
            mBinding.includePayWay!!.tvPayNum.text = FormatUtils.buildPriceSpan(
                20,
                20,
                currentTimeCardFee.product?.price!!
            )
        }

        // Subscription fees show the "renewalPrompt" extension text and the renewal agreement
        // link. Non-subscription fees hide both.
        if (currentTimeCardFee.product?.getisSubscription() == true) {
            mBinding.includePayWay.tvPurchaseDescTitle.visibility = View.VISIBLE
            mBinding.includePayWay.tvPurchaseDescTitle.text = ProductExtUtil.findExtValue("renewalPrompt", currentTimeCardFee.productExtDataList)
            mBinding.includePayWay.tvPayAgreementAuto.visibility = View.VISIBLE
        } else {
            mBinding.includePayWay.tvPurchaseDescTitle.visibility = View.GONE
            mBinding.includePayWay.tvPayAgreementAuto.visibility = View.GONE
        }
    }

    /**
     * The two loads are independent. The card list is fetched asynchronously, while the purchase
     * description is read from config right away.
     */
    override fun initData() {
        getTimeCardList()

        getPurchaseDesc()
    }

    private fun selectWechat(isSelect: Boolean) {
        // Checked and unchecked states differ in background, the check icon and text colour.
        val bgRes = if (isSelect) R.drawable.shape_card_fee_checked else R.drawable.bg_17181c_r_8
        mBinding.includePayWay.clWechat.setBackgroundResource(bgRes)
        mBinding.includePayWay.ivWechatChecked.visibility = if (isSelect) View.VISIBLE else View.GONE
        mBinding.includePayWay.tvWechat.setTextColor(Color.parseColor(if (isSelect) "#ccFFFFFF" else "#DEDCF1"))
    }

    private fun selectAlipay(isSelect: Boolean) {
        val bgRes = if (isSelect) R.drawable.shape_card_fee_checked else R.drawable.bg_17181c_r_8
        mBinding.includePayWay.clAlipay.setBackgroundResource(bgRes)
        mBinding.includePayWay.ivAlpayChecked.visibility = if (isSelect) View.VISIBLE else View.GONE
        mBinding.includePayWay.tvAlipay.setTextColor(Color.parseColor(if (isSelect) "#ccFFFFFF" else "#DEDCF1"))
    }

    /**
     * Fetches the labels and then loads the card list whether the request succeeds or fails. On
     * success, a non-empty label list replaces timeCardLabelList. If the result comes back null,
     * the card list is not loaded.
     */
    private fun getTimeCardLabel() {
        lifecycleScope.launch {
            val result = mRepository.listTimeCardLabels(CommonRequest())
            if (result is ApiResult.Success) {
                LogUtils.d(DialogHelper.successToString(result, StringBuilder("--api getTimeCardLabel() Success == ")))

                val labelList = result?.result
                labelList?.takeIf { it != null }?.run {
                    getTimeCardList()

                    if (isNotEmpty()) {
                        timeCardLabelList = this
                    }
                }
                return@launch
            }

            if (result is ApiResult.Failure) {
                LogUtils.d(DialogHelper.failureToString(result, StringBuilder("--api getTimeCardLabel() Failure == "), " , "))
                getTimeCardList()
            }
        }
    }

    /**
     * Requests the card groups with fixed arguments. On success it preselects the first package
     * and its first fee, then publishes them through setFeeDetail. Failures are only logged, and
     * the lists keep whatever they showed before.
     */
    private fun getTimeCardList() {
        lifecycleScope.launch {
            val result = mRepository.listCardGroups(
                TimeCardRequest(
                    "BUY_CARD",
                    "1"
                )
            )
            if (result is ApiResult.Success) {
                LogUtils.d(DialogHelper.successToString(result, StringBuilder("--api getTimeCardList() Success == ")))

                val cardPackageList = result?.result
                cardPackageList?.takeIf { it != null }?.run {
                    // If the package list is empty, nothing is replaced and setFeeDetail is not
                    // called.
                    if (this.cardPackageList.isNotEmpty()) {
                        currentCardPackage = this.cardPackageList[0]

                        val tmpCardPackageList = this.cardPackageList
                        LogUtils.d("--api cardPackageList == ${tmpCardPackageList.size}")
                        val labelCardPackageList = ArrayList<TimeCardPackage>()
                        // The items are copied into a new list. The package objects themselves are
                        // shared, so marking isSelect here also changes currentCardPackage.
                        labelCardPackageList.addAll(0, this.cardPackageList)
                        if (labelCardPackageList.isNotEmpty()) { labelCardPackageList[0].isSelect = true }

                        // The span count equals the number of packages, so every package takes one
                        // column and all of them sit in a single row. For example, 3 packages give
                        // 3 columns. The list is non-empty here, so the span count is at least 1.
                        gridLayoutManager = GridLayoutManager(requireContext(), labelCardPackageList.size)
                        mBinding.cardStyleList.layoutManager = gridLayoutManager
                        cardStyleAdapter.setNewInstance(labelCardPackageList)

                        var cardFeeList = labelCardPackageList[0].cardList
                        // Only the first fee of the first package is marked as selected, to match
                        // the package preselected above.
                        if (cardFeeList != null && cardFeeList.isNotEmpty()) {
                            cardFeeList[0].isSelect = true
                        }

                        cardFeeAdapter.setNewInstance(cardFeeList)

                        // currentTimeCardFee is reassigned only when the first package has fees.
                        if (cardFeeAdapter.data != null && cardFeeAdapter.data.isNotEmpty()) {
                            currentTimeCardFee = cardFeeAdapter.data[0]
                        }

                        setFeeDetail()
                    }
                }
                return@launch
            }

            if (result is ApiResult.Failure) {
                LogUtils.d(DialogHelper.failureToString(result, StringBuilder("--api getTimeCardList() Failure == "), " , "))
            }
        }
    }

    /**
     * Parses jsonStr as a JSON array of label values and returns the entries of timeCardLabelList
     * whose value appears in it. Example: for ["X","ARM_GAME"] with games hidden, only labels
     * valued "X" remain. Any exception, such as malformed JSON, gives an empty list.
     */
    private fun getMatchedLabels(jsonStr: String): List<TimeCardLabel> {
        try {
            val needGameList = GsonUtils.fromJson<List<String>>(jsonStr, object : TypeToken<List<String>>() {}.type)

            var filterGameList = needGameList
            // When games are not visible, "ARM_GAME" is removed before matching, so no label with
            // that value can be returned.
            if (!UserManager.isGameVisible()) {
                filterGameList = filterGameList?.filter { it != "ARM_GAME" }
            }

            val filteredResults = timeCardLabelList.filter { item ->
                filterGameList?.any { it == item.value } == true
            }.toList()

            return filteredResults
        } catch (e: Exception) {
            e.printStackTrace()
            return arrayListOf<TimeCardLabel>()
        }
    }

    private fun getPurchaseDesc() {
        // Reads the time-card purchase description from the loaded config. If any part of the
        // chain is missing, both views keep their layout text.
        val timeCardDesc = UserManager.INSTANCE.hmConfig?.purchaseDesc?.timeCard
        if (timeCardDesc != null) {
            mBinding.includePayWay.tvPurchaseDescContent.text = timeCardDesc.title

            // The content is rendered as HTML into the pay-way text, and only when it is non-null.
            timeCardDesc.content?.takeIf { it != null }?.run {
                mBinding.includePayWay.tvPayWay.text = Html.fromHtml(this)
            }
        }
    }

}
