/*
 * Shows a grid of coin amounts, with a header and a bottom view, and lets the user pick an amount
 * and a pay way, then starts payment from the pay button. The activity and its views share state
 * through MonitorViewModel. selectedPrice holds the chosen amount, and loading holds the pay way:
 * true, false, or null when none is chosen. onCreate wires the observers and click handlers first
 * and then calls loadData, so the values that arrive are already shown. A pay tap checks both
 * choices, makes a fresh order id, reports the click, hands off to RechargeClickListener, and
 * finally reports which amount slot was chosen.
 */
package com.privilin.cloudpc.android.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.ui.adapter.CoinPriceAdapter
import com.privilin.cloudpc.android.ui.vm.MonitorViewModel
import com.privilin.cloudpc.mobile.R
import app.ui.binding.RechargeBottomBinding
import app.ui.binding.RechargeCoinsBinding
import app.ui.binding.RechargeHeaderBinding
import kotlinx.coroutines.launch
import java.util.UUID
import com.blankj.utilcode.util.StringUtils

class RechargeCoinsActivity : BaseActivity<RechargeCoinsBinding>() {

    /**
     * Obtained through ViewModelProvider for this activity, so the same instance survives
     * configuration changes and is shared by every observer below.
     */
    internal val viewModel by lazy {
        ViewModelProvider(this)[MonitorViewModel::class.java]
    }

    /**
     * Inflated lazily and added to the adapter as a header in onCreate, so the grid scrolls it
     * together with the amounts.
     */
    internal val headerBinding by lazy {
        RechargeHeaderBinding.inflate(layoutInflater)
    }

    /**
     * Holds the WeChat and Alipay options; it is added to the adapter as a footer.
     */
    internal val bottomBinding by lazy {
        RechargeBottomBinding.inflate(layoutInflater)
    }

    internal val adapter by lazy { CoinPriceAdapter() }

    /**
     * Keeps 5 only until onCreate runs, which replaces it with the intent extra, or with 3 when
     * that extra is missing.
     */
    internal var payFrom: Int = 5
    internal var isLoaded: Boolean = false

    /** Pay id of the pending order; choosing another amount clears it. */
    internal var payGuid: String? = null

    /** Order id sent with the pay click reports; emptied before each pay tap so a new one is made. */
    private var orderGuid = ""

    /**
     * Makes a random UUID only when the field is empty, so calls between two pay taps return the
     * same id.
     */
    internal fun getOrderGuid(): String {
        if (orderGuid.isEmpty()) orderGuid = UUID.randomUUID().toString()
        return orderGuid
    }

    /**
     * Starts paying for the chosen amount; the pay way is the one the loading flag holds, which the
     * caller has just matched to payWay, and the source is payFrom.
     */
    private fun MonitorViewModel.getPayUrls(from: Int, payWay: String) {
        // The work is delegated to a RechargeClickListener built with this activity and 3, run as
        // a click on the pay button.
        RechargeClickListener(this@RechargeCoinsActivity, 3).onClick(binding.tvGoPay)
    }
    override fun createBinding(): RechargeCoinsBinding {
        return RechargeCoinsBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Added before super.onCreate so the flag is already on the window when the base class
        // runs its setup.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        super.onCreate(savedInstanceState)
        intent?.let {
            // onNewIntent re-reads the same extra, with the same default of 3.
            payFrom = it.getIntExtra("KEY_PAY_FROM", 3)
        }
        binding.titleBar.tvHeaderTitle.text =
            StringUtils.getString(R.string.recharge, null)
        binding.rvList.layoutManager = GridLayoutManager(this, 3)
        binding.rvList.adapter = adapter
        adapter.addHeaderView(headerBinding.root)
        adapter.addFooterView(bottomBinding.root)

        // selectedPrice holds the chosen amount; -1L marks a failed load and shows the error instead
        // of a number.
        viewModel.selectedPrice.observe(this) {
            if (it == -1L) {
                Toast.makeText(this, "接口异常 code:-1", Toast.LENGTH_SHORT).show()
            } else {
                binding.tvCoinNum.text = it.toString()
            }
        }

        // true: WeChat Pay, false: Alipay
        viewModel.loading.observe(this) {
            // When loading is null, both options are unselected, which matches the "choose a pay
            // way" check on the pay button.
            bottomBinding.wechatOption.isSelected = it == true
            bottomBinding.alipayOption.isSelected = it == false
        }

        // This and the selectedPrice observer both write tvCoinNum, so the last one to emit wins.
        // Without a sharedViewModel, only selectedPrice sets it.
        MainActivity.sharedViewModel?.let {
            it.coinInfo.observe(this) {
                binding.tvCoinNum.text = it.toString()
            }
        }

        loadData()

        binding.titleBar.ivHeaderIcon.setOnClickListener {
            onBackPressed()
        }

        // Selection is exclusive. For example, tapping position 2 sets isSelect to false on items
        // 0 and 1 and true on item 2, then redraws everything. payGuid is cleared first so the new
        // amount does not reuse the earlier order.
        adapter.setOnItemClickListener { _, _, position ->
            payGuid = null
            adapter.data.forEachIndexed { index, coinPriceBean ->
                coinPriceBean.isSelect = index == position
            }
            adapter.notifyDataSetChanged()
            viewModel.selectedPrice.value = adapter.getItem(position).price
        }

        bottomBinding.wechatOption.setOnClickListener {
            viewModel.loading.value = true
        }
        bottomBinding.alipayOption.setOnClickListener {
            viewModel.loading.value = false
        }

        binding.tvGoPay.setOnClickListener {
            // The checks run in order: no amount, then no pay way, then a failed load (-1L). Each
            // returns before any order id is made or any report is sent.
            if (viewModel.selectedPrice.value == null) {
                Toast.makeText(this, "请选择充值金额", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (viewModel.loading.value == null) {
                Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (viewModel.selectedPrice.value == -1L) {
                Toast.makeText(this, "接口异常 code:-2", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            val tag = RechargeConfigHelper.getUrlTag(payFrom)

            // Emptying the id before getOrderGuid forces a new UUID on every tap, so two taps
            // never share an order id.
            orderGuid = ""

            val orderId = getOrderGuid()
            val orderIdTag = RechargeConfigHelper.getOrderTag(tag.toString(), orderId)

            // The value cannot be null here because the check above returned on null.
            when (viewModel.loading.value!!) {
                true -> { //微信支付
                    EventReporter.reportWithExtend(ReportEvent.WEIXIN_PAY_CLICK, "wx", orderIdTag)
                    viewModel.getPayUrls(payFrom, "wx")
                }

                false -> { // 支付宝支付
                    EventReporter.reportWithExtend(ReportEvent.ALIPAY_CLICK, "zfb", orderIdTag)
                    viewModel.getPayUrls(payFrom, "alipay")
                }
            }

            // Reads indexes 0 to 5 in order until one is selected, so the list must reach the
            // selected index. For example, if item 3 is selected, the id is "4". If no item in the
            // first six is selected, the id is "0".
            val id = if (adapter.data[0].isSelect) {
                "1"
            } else if (adapter.data[1].isSelect) {
                "2"
            } else if (adapter.data[2].isSelect) {
                "3"
            } else if (adapter.data[3].isSelect) {
                "4"
            } else if (adapter.data[4].isSelect) {
                "5"
            } else if (adapter.data[5].isSelect) {
                "6"
            } else {
                "0"
            }

            // Sent after the pay-way report, and using the same tag from payFrom.
            val tagId = RechargeConfigHelper.getAmountTag(tag.toString(), id)
            EventReporter.reportWithExtend(ReportEvent.AMOUNT_SELECT_CLICK, "tag", tagId)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            // Only payFrom changes; the list and the selections on screen stay as they are.
            payFrom = intent.getIntExtra("KEY_PAY_FROM", 3)
        }
    }

    internal fun loadData() {
        // Both coroutines run in lifecycleScope, so they are cancelled when the activity is
        // destroyed. The two calls are independent and may finish in either order.
        lifecycleScope.launch {
            expireDataCoroutine(this@RechargeCoinsActivity)
        }
        lifecycleScope.launch {
            getCoinListData()
        }
    }

    companion object {

    }
}
