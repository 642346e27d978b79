/*
 * Shows a grid of coin price options, the user's coin balance with the nearest coin expiry, and a
 * choice between WeChat and Alipay as the pay way. Balance and expiry are loaded by calling
 * MainViewModel, and their results come back through LiveData observers registered in
 * observerData. The price list is fetched from the repository in a coroutine and fed straight into
 * the adapter. The chosen product and the chosen pay way are written into the activity-scoped
 * MonitorViewModel, so other code sharing that model can read them. initView and initData use
 * mBinding and both view models, so they depend on onCreateView having run first.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.FeeBean
import com.privilin.cloudpc.android.network.entity.FeeInfo
import com.privilin.cloudpc.android.network.request.CommonRequest
import com.privilin.cloudpc.android.ui.MainActivity
import com.privilin.cloudpc.android.ui.MainViewModel
import com.privilin.cloudpc.android.ui.adapter.CoinPriceAdapter
import com.privilin.cloudpc.android.ui.vm.MonitorViewModel
import com.privilin.cloudpc.android.utils.DateUtils
import com.privilin.cloudpc.mobile.R
import app.ui.binding.PaymentCoinBinding
import app.event.CoinInfoEvent
import kotlinx.coroutines.launch

class PaymentCoinFragment : BaseFragment() {
    /**
     * Taken from the activity's ViewModelProvider, so it is the same instance other fragments of
     * that activity get; the selected product fields and the pay way flag live here.
     */
    private lateinit var viewModel: MonitorViewModel
    private val coinsAdapter by lazy {
        CoinPriceAdapter()
    }
    private lateinit var mBinding: PaymentCoinBinding
    /**
     * Last remaining coin count received from mainViewModel.coinInfo; stays 0 until a non-null
     * value arrives.
     */
    private var remainCoin: Long = 0
    private lateinit var mainViewModel: MainViewModel

    override fun isViewpage2(): Boolean {
        return false
    }

    override fun initData() {
        getCoinData()
    }

    override fun initView() {
        // Three price options per row.
        mBinding.rvList.layoutManager = GridLayoutManager(requireActivity(), 3)
        mBinding.rvList.adapter = coinsAdapter
        initListener()
    }

    /**
     * The three loads run independently with no ordering between their results.
     */
    private fun getCoinData() {
        getCoinBalanceData()
        getExpireData()
        getCoinListData()
    }

    private fun getCoinListData() {
        // Runs in the fragment's lifecycleScope, so the request is cancelled if the fragment is
        // destroyed before it returns.
        lifecycleScope.launch {
            val params = CommonRequest()
            val coinResult: ApiResult<FeeInfo> = mRepository.listAssets(params)
            if (coinResult is ApiResult.Success) {
                LogUtils.d(
                    DialogHelper.successToString(
                        coinResult,
                        StringBuilder("--api getCoinListData() Success == ")
                    )
                )
                // A null result or an empty data list leaves the adapter, the selection and the
                // tip text untouched.
                coinResult.result?.let { feeInfo ->
                    if (feeInfo.data.isNotEmpty()) {
                        // The first option is preselected as a default, e.g. with three options
                        // index 0 gets isSelect and its id, price and original price are pushed to
                        // viewModel before the adapter receives the list.
                        feeInfo.data[0].isSelect = true
                        viewModel.selectedProductId.value = feeInfo.data[0].id
                        viewModel.selectedPrice.value = feeInfo.data[0].price
                        viewModel.selectedOriginalPrice.value = feeInfo.data[0].originalPrice
                        coinsAdapter.setNewInstance(feeInfo.data as MutableList<FeeBean>)
                        setFeeExpireDays(feeInfo)
                    }
                }
            } else if (coinResult is ApiResult.Failure) {
                // A failure is only logged; the grid keeps whatever it showed before.
                LogUtils.d(
                    DialogHelper.failureToString(
                        coinResult,
                        StringBuilder("--api getCoinListData() Failure == "),
                        " , "
                    )
                )
            }
        }

    }

    private fun getExpireData() {
        mainViewModel.getMyAsserts2()
    }

    private fun getCoinBalanceData() {
        mainViewModel.getUserCoinInfo2()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        mBinding = PaymentCoinBinding.inflate(inflater, container)
        viewModel = ViewModelProvider(requireActivity())[MonitorViewModel::class.java]
        // The !! throws if MainActivity has not set sharedViewModel before this view is created.
        mainViewModel = MainActivity.sharedViewModel!!
        return mBinding.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observerData()
    }

    @SuppressLint("SetTextI18n")
    private fun observerData() {
        // A null coinInfo or a null remainCoin is ignored, so the previous balance stays on
        // screen.
        mainViewModel.coinInfo.observe(viewLifecycleOwner) { coinInfo ->
            if (coinInfo != null) {
                coinInfo.remainCoin?.let { remainCoin ->
                    this.remainCoin = remainCoin
                    mBinding.tvCoinLeftAmount.text = remainCoin.toString()
                    // Posts to the default EventBus so other subscribers receive the same coin
                    // info.
                    org.greenrobot.eventbus.EventBus.getDefault().post(CoinInfoEvent(coinInfo))
                }
            }
        }

        mainViewModel.myAsserts.observe(viewLifecycleOwner) { myAsserts ->
            val hintCount = myAsserts?.userStatus?.expireHintList?.size
            if (hintCount != null && hintCount > 0) {
                // Only the first expire hint is shown; later entries are ignored.
                val expireCoin = myAsserts?.userStatus?.expireHintList?.get(0)
                val expireDate = expireCoin?.expireTime?.let { expireTime ->
                    DateUtils.formatExpireTime(
                        expireTime, myAsserts?.userStatus!!.currentTime
                    )
                }
                mBinding.tvCoinExpireAmount.text = expireCoin?.coins.toString()
                val expireStatus = getString(R.string.left_coin_expire, expireDate)
                mBinding.tvCoinExpireStatus.text = expireStatus

                // If expireTime is null, expireDate is null and TextUtils.isEmpty returns true, so
                // both views are hidden even though their text was just set.
                mBinding.tvCoinExpireAmount.visibility =
                    if (TextUtils.isEmpty(expireDate)) View.GONE else View.VISIBLE
                mBinding.tvCoinExpireStatus.visibility =
                    if (TextUtils.isEmpty(expireDate)) View.GONE else View.VISIBLE
            } else {
                mBinding.tvCoinExpireAmount.visibility = View.GONE
                mBinding.tvCoinExpireStatus.visibility = View.GONE
            }
        }
        // The flag picks the pay way: true marks WeChat checked and Alipay unchecked, false does
        // the reverse, so exactly one option always looks selected.
        viewModel.loading.observe(viewLifecycleOwner) { isWeChat ->
            selectWechat(isWeChat)
            selectAlipay(!isWeChat)
        }
    }

    private fun initListener() {
        coinsAdapter.setOnItemClickListener(PaymentItemClickListener(this, 0))
        mBinding.clWechat.setOnClickListener(PaymentCoinClickListener(this, 0))
        mBinding.clAlipay.setOnClickListener(PaymentCoinClickListener(this, 1))
    }

    private fun selectWechat(isWeChat: Boolean) {
        mBinding.clWechat.setBackgroundResource(
            if (isWeChat) R.drawable.shape_my_buff_pay_method_checked else R.drawable.shape_my_buff_pay_method_uncheck
        )
        mBinding.ivWechatChecked.visibility = if (isWeChat) View.VISIBLE else View.GONE
    }

    private fun selectAlipay(isAlipay: Boolean) {
        mBinding.clAlipay.setBackgroundResource(
            if (isAlipay) R.drawable.shape_my_buff_pay_method_checked else R.drawable.shape_my_buff_pay_method_uncheck
        )
        mBinding.ivAlipayChecked.visibility = if (isAlipay) View.VISIBLE else View.GONE
    }

    private fun setFeeExpireDays(feeInfo: FeeInfo) {
        // Only the first option with productType 2 supplies the expire days; if there is none,
        // tvPayTips keeps the visibility it has in the layout.
        val tipItem = feeInfo.data.find { it.productType == 2 }
        tipItem?.apply {
            mBinding.tvPayTips.text = getString(R.string.fee_pay_tips, this.ecExpireDays)
            mBinding.tvPayTips.visibility = View.VISIBLE
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = PaymentCoinFragment()

        /** Item click of the price list (PaymentItemClickListener). */
        @JvmStatic
        fun onCoinItemClick(fragment: PaymentCoinFragment, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Tapping the option that is already selected does nothing and triggers no redraw.
            if (fragment.coinsAdapter.data[position].isSelect) {
                return
            } else {
                // Clears every selected flag and redraws each cleared row, so only one option
                // stays selected.
                fragment.coinsAdapter.data.forEachIndexed { index, feeBean ->
                    if (feeBean.isSelect) {
                        feeBean.isSelect = false
                        // Adapter positions count header rows, so the data index is shifted by
                        // headerLayoutCount, e.g. with one header, data index 2 is adapter row 3.
                        fragment.coinsAdapter.notifyItemChanged(index + fragment.coinsAdapter.headerLayoutCount)
                    }
                }
                fragment.coinsAdapter.data[position].isSelect = true
                // Selection values are written to the shared viewModel in the same order as the
                // default set in getCoinListData.
                fragment.viewModel.selectedProductId.value = fragment.coinsAdapter.data[position].id
                fragment.viewModel.selectedPrice.value = fragment.coinsAdapter.data[position].price
                fragment.viewModel.selectedOriginalPrice.value = fragment.coinsAdapter.data[position].originalPrice
                fragment.coinsAdapter.notifyItemChanged(position + fragment.coinsAdapter.headerLayoutCount)
            }
        }

        /** WeChat pay option (PaymentCoinClickListener): true marks WeChat as the chosen pay way. */
        @JvmStatic
        fun onWechatClick(fragment: PaymentCoinFragment, view: View) {
            // The loading observer in observerData turns this value into the checked styling.
            fragment.viewModel.loading.value = true
        }

        /** Alipay pay option (PaymentCoinClickListener). */
        @JvmStatic
        fun onAlipayClick(fragment: PaymentCoinFragment, view: View) {
            fragment.viewModel.loading.value = false
        }
    }
}
