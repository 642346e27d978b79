/*
 * Drives a purchase screen for a buff product. It shows the optional MyBuffInfo groups passed in
 * the intent, loads fee groups from the repository, and lets the user pick a period and a payment
 * mode before paying. Loading the fee groups fills selectedIds and groups and then calls
 * requestPrice, which does nothing until a period item has been tapped and has set selectedTime.
 * Price results go into MonitorViewModel LiveData, whose observers format them into the header
 * texts, while payNumText is written directly. The pay button builds an OrderRequest from
 * selectedIds and the chosen period's duration and passes it to PayUtils.go2Pay.
 */
package com.privilin.cloudpc.android.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.MyBuffFeeGroup
import com.privilin.cloudpc.android.network.entity.MyBuffFeePrice
import com.privilin.cloudpc.android.network.entity.MyBuffFeeTime
import com.privilin.cloudpc.android.network.entity.MyBuffGroup
import com.privilin.cloudpc.android.network.entity.MyBuffInfo
import com.privilin.cloudpc.android.network.request.CommonRequest
import com.privilin.cloudpc.android.network.request.MyBuffPriceRequest
import com.privilin.cloudpc.android.ui.adapter.MyBuffAdapter
import com.privilin.cloudpc.android.ui.adapter.MyBuffPeriodAdapter
import com.privilin.cloudpc.android.ui.adapter.MyBuffServiceAdapter
import com.privilin.cloudpc.android.ui.adapter.MyBuffServiceAdapter2
import com.privilin.cloudpc.android.ui.vm.MonitorViewModel
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.android.utils.FormatUtils
import com.privilin.cloudpc.mobile.R
import app.ui.binding.MyBuffActivityBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MyBuffActivity : BaseActivity<MyBuffActivityBinding>() {

    companion object

    /**
     * Filled only by showGroups, from the info passed in the intent.
     */
    private val groupAdapter: MyBuffAdapter by lazy { MyBuffAdapter() }
    internal val descAdapter: MyBuffServiceAdapter by lazy { MyBuffServiceAdapter() }
    internal val feeAdapter: MyBuffServiceAdapter2 by lazy { MyBuffServiceAdapter2() }
    internal val timeAdapter: MyBuffPeriodAdapter by lazy { MyBuffPeriodAdapter() }
    /**
     * Obtained through ViewModelProvider(this), so the same MonitorViewModel and its price
     * LiveData survive recreation of the activity on configuration changes.
     */
    internal val viewModel by lazy { ViewModelProvider(this).get(MonitorViewModel::class.java) }
    internal var selectedGroup: MyBuffFeeGroup? = null
    /**
     * Null until a period item is tapped; both requestPrice and the pay button return early while
     * it is null.
     */
    internal var selectedTime: MyBuffFeeTime? = null
    private var info: MyBuffInfo? = null
    /**
     * Holds the running price request so that requestPrice can cancel it before starting another,
     * which keeps a slower older response from overwriting a newer one.
     */
    private var priceJob: Job? = null

    internal var initialLoad = true

    /**
     * Gets the id of every fee group loaded in onCreate and is sent unchanged in both the price
     * request and the order request; nothing in this class removes ids from it.
     */
    internal val selectedIds = ArrayList<Int>()

    /**
     * Copied into feeAdapter once loading finishes.
     */
    internal val groups = ArrayList<MyBuffFeeGroup>()

    override fun createBinding() = MyBuffActivityBinding.inflate(layoutInflater)

////////////////////////////////////////////////////////////////////////////////////////////////////

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // The extra is optional; without it info stays null and showGroups hides the info layout.
        if (intent.hasExtra("KEY_INFO")) {
            info = intent.getSerializableExtra("KEY_INFO") as MyBuffInfo
        }

        binding.infoList.layoutManager = LinearLayoutManager(this)
        binding.infoList.adapter = groupAdapter

        // The description and fee grids use three columns, and the period grid below uses two.
        binding.firstLineDescList.layoutManager = GridLayoutManager(this, 3)
        binding.firstLineDescList.adapter = descAdapter

        binding.secondLineList.layoutManager = GridLayoutManager(this, 3)
        binding.secondLineList.adapter = feeAdapter

        binding.periodList.layoutManager = GridLayoutManager(this, 2)
        binding.periodList.adapter = timeAdapter

        showGroups(info)

        viewModel.selectedPrice.observe(this) {
            binding.myBuffFlowText.text = FormatUtils.formatPrice(it)
        }
        viewModel.selectedOriginalPrice.observe(this) {
            binding.myBuffFlowSubText.text = FormatUtils.formatPrice(it)
        }
        viewModel.loading.observe(this) {
            binding.payNumText.visibility = if (it) View.GONE else View.VISIBLE
        }

        // When sharedViewModel is null, the header flow texts keep their layout values. On each
        // update, the first list entry whose textType contains the text "2" supplies the used and
        // total values, which default to "0B" when the data, that entry or its vipContentVo is
        // missing.
        MainActivity.sharedViewModel?.myAsserts?.observe(this) { data ->

            binding.headerUsedFlowText.text =
                data?.list
                    ?.find { e -> e.textType.contains(2.toString()) }
                    ?.vipContentVo
                    ?.usedValue ?: "0B"

            binding.headerTotalFlowText.text =
                data?.list
                    ?.find { e -> e.textType.contains(2.toString()) }
                    ?.vipContentVo
                    ?.totalValue ?: "0B"
        }

        // Every returned group id is appended, so all groups start out included in pricing.
        // requestPrice also runs after a failed call, but it has no effect until a period has been
        // chosen.
        lifecycleScope.launch {
            val result = repository.getMyBuffFee(CommonRequest())
            if (result is ApiResult.Success) {
                val data = result.result?.groupList
                data?.forEach { i ->
                    selectedIds.add(i.id)
                    groups.add(i)
                }
                feeAdapter.setNewInstance(groups.toMutableList())
            }
            requestPrice()
        }

        // The purchase description texts are overwritten only when the config carries a myBuff
        // entry; otherwise the layout's own text stays.
        val purchaseDesc = UserManager.INSTANCE.hmConfig?.purchaseDesc
        if (purchaseDesc?.myBuff != null) {
            binding.purchaseDescTitle.text = purchaseDesc.myBuff.title
            binding.purchaseDescContent.text = purchaseDesc.myBuff.content
        }

        binding.headerIcon.setOnClickListener {
            finish()
        }

        binding.firstLineLayout.setOnClickListener {
            // Reads the title's current selected state and passes its opposite, so each tap flips
            // every selection flag together.
            updateSelectAll(!binding.firstLineTitle.isSelected)
        }

        // Stores the tapped group in selectedGroup before repricing; the price request itself is
        // built from selectedIds and selectedTime.
        feeAdapter.setOnItemClickListener { adapter, view, position ->
            selectedGroup = adapter.getItem(position) as MyBuffFeeGroup
            requestPrice()
        }

        // The first tap here is what enables pricing, because requestPrice exits while
        // selectedTime is null.
        timeAdapter.setOnItemClickListener { adapter, view, position ->
            selectedTime = adapter.getItem(position) as MyBuffFeeTime
            requestPrice()
        }

        // The second assignment reads the WeChat state that was just flipped, so after any tap the
        // two icons are opposite; for example, tapping WeChat while it is selected deselects it
        // and selects Alipay.
        binding.wechatLayout.setOnClickListener {
            binding.payWechatIcon.isSelected =
                !binding.payWechatIcon.isSelected
            binding.payAlipayIcon.isSelected =
                !binding.payWechatIcon.isSelected
        }
        binding.alipayLayout.setOnClickListener {
            binding.payAlipayIcon.isSelected =
                !binding.payAlipayIcon.isSelected
            binding.payWechatIcon.isSelected =
                !binding.payAlipayIcon.isSelected
        }
        binding.goPayButton.setOnClickListener {
            // Does nothing until a period has been picked.
            val time = selectedTime ?: return@setOnClickListener
            // Any state in which the WeChat icon is not selected pays with AliPay.
            val mode = if (binding.payWechatIcon.isSelected) PayMode.WechatPay else PayMode.AliPay
            val request = OrderRequest(selectedIds, time.duration, mode)
            lifecycleScope.launch {
                PayUtils.go2Pay(this@MyBuffActivity, request, true)
            }
        }
    }

////////////////////////////////////////////////////////////////////////////////////////////////////

    internal fun updateSelectAll(select: Boolean) {
        // The title's selected state also serves as the stored all-selected flag that the
        // firstLineLayout click listener reads back.
        binding.firstLineTitle.isSelected = select
        binding.firstLineSubTitle.isSelected = select
        binding.firstLineLayout.setBackgroundResource(
            if (select) R.drawable.shape_007aff_r12 else R.drawable.bg_17181c_radius_12
        )

        // Copies the flag onto every item in descAdapter's data and asks for a rebind by index.
        descAdapter.data.forEachIndexed { index, e ->
            e.isSelect = select
            feeAdapter.notifyItemChanged(index)
        }
    }

    internal fun requestPrice() {

        if (selectedTime == null) {
            return
        }
        // Only the newest request may update the price views.
        priceJob?.cancel()
        priceJob = lifecycleScope.launch {
            // Built from the current selectedIds and the duration of the selected period.
            val result = repository.queryWebuffPrice(
                request = MyBuffPriceRequest(selectedIds, selectedTime!!.duration))
            when (result) {
                is ApiResult.Success -> {
                    LogUtils.d("--api getMyBuffPrice() Success == ${result.result}")
                    // A Success whose result is null leaves the shown price unchanged.
                    val data = result.result as MyBuffFeePrice?
                    data?.let { e ->
                        val price = e.price
                        val fee = e.originalPrice
                        // Both prices go through toLong before they are formatted or stored.
                        binding.payNumText.text = FormatUtils.formatPrice(price.toLong())
                        // Here selectedPrice carries the current price and selectedOriginalPrice the
                        // original price; their observers show both through formatPrice.
                        viewModel.selectedPrice.value = price.toLong()
                        viewModel.selectedOriginalPrice.value = fee.toLong()
                        viewModel.selectedProductId.value = e.productId
                    }
                }
                is ApiResult.Failure -> {
                    // Failures are only logged, so the price shown before stays.
                    LogUtils.d("--api getMyBuffPrice() Failure == ${result.code} , ${result.msg}")
                }
                else -> {}
            }
        }
    }

    internal fun showGroups(it: MyBuffInfo?) {
        if (it != null) {
            val group = it.group
            // The info layout is visible only when info is non-null and has at least one group;
            // the group list is cast to MutableList and handed to the adapter.
            if (group != null && group.size > 0) {
                binding.myBuffInfoLayout.visibility = View.VISIBLE
                groupAdapter.setNewInstance(it.group as MutableList<MyBuffGroup>)
            } else {
                binding.myBuffInfoLayout.visibility = View.GONE
            }
        } else {
            binding.myBuffInfoLayout.visibility = View.GONE
        }
    }

}
