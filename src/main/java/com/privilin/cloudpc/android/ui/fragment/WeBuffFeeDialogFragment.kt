/*
 * Loads a list of purchasable cards and starts payment for the card the user picks. initData
 * fetches the list through mRepository inside lifecycleScope. On success, fillFeeData binds the
 * list to a horizontal grid, preselects the first card and shows its price. Item clicks update
 * currentSelectedFeeBeen and the adapter highlight, and the two pay-way icons toggle
 * payWayIsWechat. onConfirmPayClick later reads both pieces of state and passes them to
 * PaymentDialogHelper, while the help and service-center links open WebViewActivity with a url
 * extra.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.dialog.PaymentDialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.WeBuffCard
import com.privilin.cloudpc.android.network.entity.WeBuffCardList
import com.privilin.cloudpc.android.network.request.CommonRequest
import com.privilin.cloudpc.android.ui.PaymentViewModel
import com.privilin.cloudpc.android.ui.WebViewActivity
import com.privilin.cloudpc.mobile.R
import app.ui.binding.FragmentWeBuffFeeDialogBinding
import kotlinx.coroutines.launch
import com.privilin.cloudpc.android.ui.adapter.FeeListAdapter
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.FormatUtils

/**
 * initView copies onCloseButtonClickListener into ivClose only once. The listener must therefore
 * be set through setOnCloseButtonClickListener before initView runs, because a later call does not
 * rebind the close icon.
 */
class WeBuffFeeDialogFragment : BaseFragment() {
    private lateinit var mBinding: FragmentWeBuffFeeDialogBinding
    private lateinit var viewModel: PaymentViewModel
    private var onCloseButtonClickListener: View.OnClickListener? = null
    /**
     * This stays null until a list has loaded, and onConfirmPayClick shows a not-selected toast
     * while it is null.
     */
    private var currentSelectedFeeBeen: WeBuffCard? = null
    private var from: String = "6"
    private var remainCoin: String = "0"
    /**
     * true means WeChat and false means Alipay. initView marks the WeChat icon as selected to
     * match the true default.
     */
    private var payWayIsWechat: Boolean = true
    private lateinit var feeListAdapter: FeeListAdapter
    companion object {
        @JvmStatic
        fun newInstance(args: Bundle? = null): WeBuffFeeDialogFragment {
            // A null bundle is replaced by makeArgs("6"), so an instance built here always has an
            // arguments bundle.
            return WeBuffFeeDialogFragment().apply { arguments = args ?: makeArgs("6") }
        }

        val KEY_FROM = "KEY_FROM"

        @JvmStatic
        fun makeArgs(from: String): Bundle {
            return Bundle().apply {
                putString(KEY_FROM, from)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // ViewModelProvider(this) scopes the payment view model to this fragment rather than to
        // its activity.
        viewModel = ViewModelProvider(this).get(PaymentViewModel::class.java)
        val view = inflater.inflate(R.layout.fragment_we_buff_fee_dialog, container, false)
        mBinding = FragmentWeBuffFeeDialogBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A null arguments bundle and a missing KEY_FROM both give "6". The value is set before
        // super.onViewCreated is called.
        from = arguments?.getString(KEY_FROM, "6") ?: "6"
        super.onViewCreated(view, savedInstanceState)
    }

    override fun isViewpage2(): Boolean {
        return false
    }

    override fun initData() {
        getFeeData()
    }

    override fun initView() {
        mBinding.ivClose.setOnClickListener(onCloseButtonClickListener)
        mBinding.sllPay.setOnClickListener { onConfirmPayClick(it) }
        mBinding.ivWechat.isSelected = true
        mBinding.ivWechat.setOnClickListener { onWechatPaySelected(it) }
        mBinding.ivAlipay.setOnClickListener { onAlipayPaySelected(it) }
        mBinding.tvVipDesc.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        mBinding.tvVipDesc.setOnClickListener { onServiceCenterClick(it) }
        mBinding.tvHelp.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        mBinding.tvHelp.setOnClickListener { onPaymentHelpLinkClick(it) }
        mBinding.ivPayHelp.setOnClickListener { onPayHelpIconClick(it) }
    }

    /**
     * For a null or empty list, only a toast is shown and the grid stays unbound. Otherwise
     * cards[0] becomes currentSelectedFeeBeen, the adapter highlights position 0 and tvAmount
     * shows its price. Because of this, paying works even if the user never taps an item.
     */
    private fun fillFeeData(feeList: WeBuffCardList?) {
        // 处理 null 和 empty 情况
        if (feeList?.cards.isNullOrEmpty()) {
            ToastUtils.showShort(StringUtils.getString(R.string.fee_list_empty))
            return
        }

        // 配置横向 GridLayoutManager（4行）
        val gridLayoutManager = GridLayoutManager(requireContext(), 4, GridLayoutManager.HORIZONTAL, false)

        // 创建 Adapter
        feeListAdapter = FeeListAdapter(requireContext()).apply {
            data = feeList?.cards!!
            notifyDataSetChanged()
        }
        val defaultFeeBeen = feeList?.cards!![0]
        currentSelectedFeeBeen =defaultFeeBeen
        feeListAdapter.selectedPosition = 0
        feeListAdapter.notifyDataSetChanged()
        // The price is force-unwrapped and converted with toLong before formatting.
        mBinding.tvAmount.text = FormatUtils.formatPrice(defaultFeeBeen.price!!.toLong())

        // 绑定 RecyclerView
        mBinding.rvFeeList.apply {
            // With HORIZONTAL orientation and a span of 4, items fill four rows and the grid
            // scrolls sideways. For example, 10 cards take ceil(10/4) = 3 columns.
            layoutManager = gridLayoutManager
            adapter = feeListAdapter
        }

        // 设置点击事件
        feeListAdapter.onItemClick = { position, feeBeen ->
            onFeeItemSelected(position, feeBeen as WeBuffCard)
        }
    }

    /**
     * The help link and the help icon both call this, so they open the same page. The page opens
     * with show_title set to false.
     */
    private fun startPaymentHelpPage(){
        val intent = Intent(requireActivity(), WebViewActivity::class.java)
        val url = "https://pc-rel.gamehost.example/paymybuffintro?device=pad"
        intent.putExtra("url", url)
        intent.putExtra("type", "TYPE_MY_BUFF_PAYMENT_HELP")
        intent.putExtra("show_title", false)
        startActivity(intent)
    }

    /**
     * The request runs in lifecycleScope, so it is cancelled along with the fragment's lifecycle.
     * A success whose result is null is dropped without any message. A failure shows the server
     * message, or the empty-list text when that message is null or empty.
     */
    private fun getFeeData(){
        lifecycleScope.launch {
            when (val result = mRepository.listWebuffCards(CommonRequest(
            )))
            {
                is ApiResult.Success -> {
                    val decryptResult: WeBuffCardList?
                            = result?.result
                    LogUtils.d("--api getFeeData() decryptResult == $result")
                    if (decryptResult == null) return@launch
                    fillFeeData(decryptResult)
                }
                is ApiResult.Failure -> {
                    // Failures are logged, and the user is told the list could not be shown.
                    LogUtils.d("--api gameDetail() Failure == ${result.msg ?: ""} , ")
                    ToastUtils.showShort(result.msg.takeIf { !it.isNullOrEmpty() }
                        ?: StringUtils.getString(R.string.fee_list_empty))
                }
            }
        }
    }

    /**
     * This keeps the stored card, the adapter highlight and the shown price in step.
     * notifyDataSetChanged redraws every item, which clears the previous highlight.
     */
    private fun onFeeItemSelected(position: Int, feeBeen: WeBuffCard) {
        currentSelectedFeeBeen = feeBeen
        feeListAdapter.selectedPosition = position
        feeListAdapter.notifyDataSetChanged()
        mBinding.tvAmount.text = FormatUtils.formatPrice(feeBeen.price!!.toLong())
    }
    // Event Handling
    private fun onConfirmPayClick(view: View) {
        // The method returns at once when FormatUtils.isDoubleClick reports true, before any
        // dialog opens.
        if (FormatUtils.isDoubleClick()) return
        currentSelectedFeeBeen?.let {
            val payWay = if(payWayIsWechat) "w" else "a"
            val params = HashMap<String, String>()
            params["pID"] = "${it.id}"
            params["pWay"] = payWay
            // The selected card's id, its formatted price, the pay-way flag and the
            // fragment-scoped viewModel are passed to PaymentDialogHelper.showPayDialog.
            PaymentDialogHelper.showPayDialog(
                requireActivity(), viewModel,
                it.id,
                FormatUtils.formatPrice(it.price!!.toLong()),
                2580,
                payWayIsWechat,
                "5",
                "")
        } ?: ToastUtils.showLong(StringUtils.getString(R.string.fee_have_not_selected))
    }
    /**
     * This handler and onAlipayPaySelected keep payWayIsWechat and the two icons' selected states
     * mutually exclusive.
     */
    private fun onWechatPaySelected(view: View) {
        payWayIsWechat = true
        mBinding.ivWechat.isSelected = true
        mBinding.ivAlipay.isSelected = false
    }
    private fun onAlipayPaySelected(view: View) {
        payWayIsWechat = false
        mBinding.ivWechat.isSelected = false
        mBinding.ivAlipay.isSelected = true
    }
    /**
     * This opens WebViewActivity with a title extra and type TYPE_HELP, whereas
     * startPaymentHelpPage passes show_title false instead of a title.
     */
    private fun onServiceCenterClick(view: View) {
        // 服务中心点击事件
        val intent = Intent(requireActivity(), WebViewActivity::class.java)
        val url = "https://pc.cloudhost.example/mobile/h5helpcenter/detail?type=mybuff"
        intent.putExtra("url", url)
        intent.putExtra("title", StringUtils.getString(R.string.service_center))
        intent.putExtra("type", "TYPE_HELP")
        startActivity(intent)
    }
    private fun onPaymentHelpLinkClick(view: View) {
        // 支付帮助链接点击事件
        startPaymentHelpPage()
    }
    private fun onPayHelpIconClick(view: View) {
        // 支付帮助图标点击事件
        startPaymentHelpPage()
    }
    /**
     * This only stores the listener; initView is what attaches it to the close icon.
     */
    fun setOnCloseButtonClickListener(onCloseButtonClickListener: View.OnClickListener) {
        this.onCloseButtonClickListener = onCloseButtonClickListener
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
