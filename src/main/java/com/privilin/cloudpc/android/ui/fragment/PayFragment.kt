/*
 * Shows the user's coin balance, coin-expiry hints and a grid of purchasable fee items, and opens
 * a QR code payment dialog for the chosen item. onCreateView fetches two activity-scoped view
 * models and binds the layout, and onViewCreated reads the showBack and from arguments. initData
 * starts the network loads, each in its own lifecycleScope coroutine through mRepository, and
 * observes the shared coin info. The selected fee and the latest balance string are kept in fields
 * that the pay button hands to the dialog.
 */
package com.privilin.cloudpc.android.ui.fragment

import app.ui.binding.FragmentPayBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import com.privilin.cloudpc.android.dialog.DialogHelper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.dialog.QrCodeDialog
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.CoinInfo
import com.privilin.cloudpc.android.network.entity.ExpireHint
import com.privilin.cloudpc.android.network.entity.FeeBean
import com.privilin.cloudpc.android.network.entity.FeeInfo
import com.privilin.cloudpc.android.network.entity.WXPayInfo
import com.privilin.cloudpc.android.network.request.CardRequest
import com.privilin.cloudpc.android.network.request.CommonRequest
import com.privilin.cloudpc.android.ui.MainViewModel
import com.privilin.cloudpc.android.ui.PayViewModel
import com.privilin.cloudpc.android.ui.WebActivity
import com.privilin.cloudpc.android.ui.adapter.FeeListAdapter
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.FormatUtils

class PayFragment : BaseFragment() {

    /**
     * Null until fillFeeData loads a non-empty list. After that it holds the default first item or
     * the last tapped one, and the pay button only opens the dialog while it is non-null.
     */
    private var currentSelectedFeeBeen: FeeBean? = null

    private lateinit var mBinding: FragmentPayBinding

    private var orderPayInfo: WXPayInfo? = null

    private var showBack: Boolean = false

    private lateinit var feeListAdapter: FeeListAdapter

    private lateinit var viewModel: PayViewModel
    private lateinit var mainViewModel: MainViewModel

    private var firstShow = true
    /**
     * The balance is kept as a string and starts at "0". The coinInfo observer replaces it, and
     * the pay button passes its value at click time to QrCodeDialog.
     */
    private var remainCoin  = "0"
    /**
     * Defaults to "2" and is overwritten from the arguments in onViewCreated.
     */
    private var from  = "2"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Scoping to the activity means every fragment of the same activity shares these view
        // model instances.
        viewModel = ViewModelProvider(requireActivity())[PayViewModel::class.java]
        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        return inflater.inflate(R.layout.fragment_pay, container, false).also {
            mBinding = FragmentPayBinding.bind(it)
        }
    }

    override fun isViewpage2(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        showBack = arguments?.getBoolean(KEY_SHOW_BACK) ?: false
        // With no arguments at all the chain yields "". With arguments that lack the key,
        // getString returns the default "2".
        from = arguments?.getString(KEY_FROM, "2")?:  ""
        LogUtils.d("--test showBack == $showBack")
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initData() {
        // Only a payload with code 0 updates the screen, the cached balance and remainCoin. In
        // that case remainCoin is expected to be non-null, since the !! throws otherwise.
        mainViewModel.coinInfo.observe(viewLifecycleOwner) {
            if (it != null && it.code != null && it.code == 0) {

                setRemainCoin(it)
                UserManager.updateCoinBalance(it.remainCoin!!)
                remainCoin = it.remainCoin.toString()
            }
        }
        getFeeData()
        getExpireCoinStatus()
        getCardList()
        if (firstShow) {
            val map: MutableMap<String, Any> = HashMap()
            map["type"] = "0"
            map["from"] =  from
            map["remainCoin"] =  remainCoin
            firstShow = false
        }
    }

    /**
     * Both card queries run one after the other in the same coroutine, so the type-9 request
     * starts only after the type-8 one returns. Either result is only logged.
     */
    private fun getCardList() {
        lifecycleScope.launch {
            val result = mRepository.listCards(CardRequest(8))
            when (result) {
                is ApiResult.Success -> {
                    LogUtils.d(DialogHelper.successToString(result, StringBuilder("--api getCardList() decryptResult == ")))

                }
                is ApiResult.Failure -> {
                    LogUtils.d(DialogHelper.failureToString(result, StringBuilder("--api getCardList() Failure == "), " , "))
                }
            }
            val result2 = mRepository.listCards(CardRequest(9))
            when (result2) {
                is ApiResult.Success -> {
                    LogUtils.d(DialogHelper.successToString(result2, StringBuilder("--api getCardList() decryptResult == ")))

                }
                is ApiResult.Failure -> {
                    LogUtils.d(DialogHelper.failureToString(result2, StringBuilder("--api getCardList() Failure == "), " , "))
                }
            }

        }
    }

    /**
     * 检查金币的过期状态
     */
    private fun getExpireCoinStatus() {
        // The coroutine is tied to the fragment's lifecycle scope. A success stores the user
        // status, and only a non-empty hint list changes the expiry text.
        lifecycleScope.launch {
            val result = mRepository.getUserStatus(CommonRequest())
            when (result) {
                is ApiResult.Success -> {
                    LogUtils.d(DialogHelper.successToString(result, StringBuilder("--api checkGameStatus()  == ")))

                    result.result!!.also {
                        UserManager.updateUserStatus(it)
                        // 即将过期的时候，需要展示给用户
                        if (it.expireHintList != null && it.expireHintList.isNotEmpty()) {
                            val expireCoinHint = it.expireHintList
                            setExpireCoinStatus(expireCoinHint.filterNotNull())
                        }
                    }
                }
                is ApiResult.Failure -> {
                    LogUtils.d(DialogHelper.failureToString(result, StringBuilder("--api checkGameStatus() Failure == "), " , "))
                }
            }
        }
    }

    private fun getFeeData() {
        lifecycleScope.launch {
            val result = mRepository.listAssets(CommonRequest())
            when (result) {
                is ApiResult.Success -> {
                    LogUtils.d(DialogHelper.successToString(result, StringBuilder("--api getFeeData() decryptResult == ")))
                    // A null payload leaves the pay layout exactly as it was before the call.
                    if (result.result == null) {
                        return@launch
                    }
                    fillFeeData(result.result)
                }
                is ApiResult.Failure -> {
                    LogUtils.d(DialogHelper.failureToString(result, StringBuilder("--api gameDetail() Failure == "), " , "))
                }
            }
        }
    }

    private fun fillFeeData(info: FeeInfo?) {
        // A null info, null data or an empty list all hide the pay area and show a toast.
        if (info?.data == null || info.data.isEmpty()) {
            ToastUtils.showShort(StringUtils.getString(R.string.fee_list_empty))
            mBinding.llPayLayout.visibility = GONE
            return
        }
        mBinding.llPayLayout.visibility = VISIBLE
        setFeeExpireDays(info) // 展示待过期天数信息
        // Six items per row. A new adapter is built on every load, so the click handler below is
        // attached to the new adapter each time.
        val layoutManager = GridLayoutManager(requireContext(), 6, GridLayoutManager.VERTICAL, false)
        feeListAdapter = FeeListAdapter(requireContext())
        feeListAdapter.data = info.data
        feeListAdapter.notifyDataSetChanged()
        // 设置默认的选择项
        currentSelectedFeeBeen = info.data[0]
        feeListAdapter.selectedPosition = 0
        feeListAdapter.notifyDataSetChanged()
        mBinding.rvFeeList.layoutManager = layoutManager
        mBinding.rvFeeList.adapter = feeListAdapter
        // The tapped item becomes the selection, and its position moves the highlight. The whole
        // list is refreshed so the old highlight clears.
        feeListAdapter.onItemClick = { position, item ->
            currentSelectedFeeBeen = item as FeeBean
            feeListAdapter.selectedPosition = position
            feeListAdapter.notifyDataSetChanged()
        }
    }

    private fun setFeeExpireDays(info: FeeInfo) {
        // Only the first item with productType 2 sets the hint. If none exists, the hint keeps
        // whatever text and visibility the layout gave it.
        info.data.find { it.productType == 2 }?.also {
            mBinding.tvExpireHint.text = getString(R.string.fee_pay_tips, it.ecExpireDays)
            mBinding.tvExpireHint.visibility = VISIBLE
        }
    }

    override fun initView() {
        // 初始化的时候就需要设置一个默认的余币额度
        if (UserManager.getUserInfo().conInfo != null) {
            val userCoinInfo = UserManager.getUserInfo().conInfo
            setRemainCoin(userCoinInfo)
        }
        if (showBack) {
            mBinding.commonHeader.visibility = VISIBLE
        } else {
            mBinding.commonHeader.visibility = GONE
        }
        mBinding.ivHeaderIcon.setOnClickListener {
            requireActivity().finish()
        }
        mBinding.btnGotoPay.setOnClickListener {
            // A rapid second tap is ignored, so two dialogs do not open.
            if (FormatUtils.isDoubleClick()) {
                return@setOnClickListener
            }
            if (currentSelectedFeeBeen != null) {
                // 叫拉起二维码弹窗
                QrCodeDialog(requireActivity(), viewModel, currentSelectedFeeBeen!!,from, remainCoin).show()
            } else {
                ToastUtils.showLong(StringUtils.getString(R.string.fee_have_not_selected))
            }
        }
        mBinding.ivPayHelp.setOnClickListener {
            WebActivity.start(
                requireActivity(), "", 0, StringUtils.getString(R.string.payment_help)
            )
        }
    }

    private fun setExpireCoinStatus(expireCoinHint: List<ExpireHint>?) {
        // A null or empty list returns early and leaves the current expiry text unchanged.
        if (expireCoinHint == null || expireCoinHint.isEmpty()) {
            return
        }
        // Only the first hint is shown. Its expireTime is passed to Date(long), so it is read as
        // epoch milliseconds and formatted as year-month-day hour:minute in the device's default
        // time zone.
        val firstHint = expireCoinHint[0]
        val text = getString(R.string.user_coin_expire, firstHint.coins, SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(
                Date(firstHint.expireTime)))
        mBinding.tvExpireCoin.text = text
    }

    private fun setRemainCoin(info: CoinInfo) {
        // The text is whatever toString gives for remainCoin, so a null value would appear as
        // "null".
        mBinding.tvCoinAmount.text = info.remainCoin.toString()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        /**
         * These are the bundle keys that onViewCreated reads back.
         */
        val KEY_SHOW_BACK = "KEY_SHOW_BACK"
        val KEY_FROM = "KEY_FROM"

        @JvmStatic
        fun makeArgs(showBack: Boolean, from:String) = Bundle().apply {
            putBoolean(KEY_SHOW_BACK, showBack)
            putString(KEY_FROM, from)
        }

        @JvmStatic
        fun newInstance(bundle: Bundle? = null): PayFragment {
            val fragment = PayFragment()
            // Passing no bundle gives a fragment that hides the header and uses from "2".
            fragment.arguments = bundle ?: makeArgs(showBack = false, from = "2")
            return fragment
        }
    }
}
