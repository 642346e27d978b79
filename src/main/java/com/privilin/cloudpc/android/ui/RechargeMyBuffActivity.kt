/*
 * Shows a two-column grid of cards, the balance and the pay ways, and starts paying for the chosen
 * card. MonitorViewModel carries the shared state. selectedPrice is shown as the balance,
 * selectedOriginalPrice holds the chosen card's position plus one, and loading holds the pay way,
 * preset to false (Alipay). Card taps and pay-way taps only update these values, and the observers
 * redraw the screen from them. The pay button checks the values, makes a fresh order id, reports
 * the click with a fixed tag source of 1, hands off to RechargeMyBuffClickListener, and then
 * reports the chosen card slot.
 */
package com.privilin.cloudpc.android.ui

import android.graphics.Paint
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.ui.adapter.BuffCoinAdapter
import com.privilin.cloudpc.android.ui.vm.MonitorViewModel
import com.privilin.cloudpc.android.utils.FontUtils
import com.privilin.cloudpc.mobile.R
import app.ui.binding.ActivityRechargeMyBuffBinding
import kotlinx.coroutines.launch
import java.util.UUID
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.BarUtils

class RechargeMyBuffActivity : BaseActivity<ActivityRechargeMyBuffBinding>() {

    internal val viewModel by lazy {
        ViewModelProvider(this)[MonitorViewModel::class.java]
    }

    /**
     * Items expose isSelect, which the card tap handler and the pay button both read.
     */
    internal val adapter by lazy { BuffCoinAdapter() }
    internal var isFirstLoad = false

    /** Pay id of the pending order; choosing another card clears it. */
    internal var payGuidBuff: String? = null

    /** Order id sent with the pay click reports; emptied before each pay tap so a new one is made. */
    private var orderGuidBuff = ""

    /**
     * Creates a UUID only when the field is empty; the pay tap empties it first, so each tap gets
     * a new id.
     */
    internal fun getOrderGuidBuff(): String {
        if (orderGuidBuff.isEmpty()) orderGuidBuff = UUID.randomUUID().toString()
        return orderGuidBuff
    }

    /**
     * Starts paying for the chosen card; the pay way is the one the loading flag holds, which the
     * caller has just matched to payWay.
     */
    private fun MonitorViewModel.getPayUrls(from: Int, payWay: String) {
        // The work goes to a RechargeMyBuffClickListener built with this activity and 5, run as a
        // click on tvGoPay.
        RechargeMyBuffClickListener(this@RechargeMyBuffActivity, 5).onClick(binding.tvGoPay)
    }
    override fun createBinding(): ActivityRechargeMyBuffBinding {
        return ActivityRechargeMyBuffBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sent once per creation of the activity, before any data is loaded.
        EventReporter.report(ReportEvent.MY_BUFF_PAGE_EX)
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_202126))
        binding.titleBar.tvHeaderTitle.text =
            StringUtils.getString(R.string.my_buff_recharge, null)

        binding.rvList.layoutManager = GridLayoutManager(this, 2)
        binding.rvList.adapter = adapter

        // The same font file is applied to both price views so they match.
        FontUtils.applyFontToTextView(this, binding.tvPayNum, "D-DIN-PRO-600-SemiBold.otf")
        FontUtils.applyFontToTextView(
            this,
            binding.tvOriginalPrice,
            "D-DIN-PRO-600-SemiBold.otf"
        )

        // selectedPrice is the balance here. -1L marks a failed load and blocks payment below.
        viewModel.selectedPrice.observe(this) {
            // Shows whatever value is set. A failed load (-1L) is shown as it is, and only the pay
            // button checks for it.
            binding.tvBalance.text = "余额¥$it"
        }

        // selectedOriginalPrice is the selected card position plus one.
        viewModel.selectedOriginalPrice.observe(this) {
            binding.tvCountToDiscount.text = "购满$it"
        }

        // true: WeChat Pay, false: Alipay
        viewModel.loading.value = false
        viewModel.loading.observe(this) {
            binding.clWechat.isSelected = it == true
            binding.clAlipay.isSelected = it == false
            binding.ivWechat.isSelected = it == true
            binding.ivAlipay.isSelected = it == false
        }

        lifecycleScope.launch {
            getCoinListData()
        }

        binding.titleBar.ivHeaderIcon.setOnClickListener {
            finish()
        }

        binding.tvPayWay.setOnClickListener {
            Toast.makeText(this, it.toString(), Toast.LENGTH_SHORT).show()
        }

        binding.tvPayTips.setOnClickListener {
            // Assigning flags replaces every paint flag with strike-through alone, which also
            // clears anti-aliasing, so that is turned back on next.
            binding.tvOriginalPrice.paint.flags =
                Paint.STRIKE_THRU_TEXT_FLAG
            binding.tvOriginalPrice.paint.isAntiAlias = true
        }

        // Selection is exclusive, and payGuidBuff is cleared so the new card starts a new order.
        // For example, tapping position 0 sets selectedOriginalPrice to 1, which the observer
        // shows as "购满1".
        adapter.setOnItemClickListener { _, _, position ->
            payGuidBuff = null
            adapter.data.forEachIndexed { index, coinPriceBean ->
                coinPriceBean.isSelect = index == position
            }
            adapter.notifyDataSetChanged()
            viewModel.selectedOriginalPrice.value = (position + 1).toLong()
        }

        binding.clWechat.setOnClickListener {
            viewModel.loading.value = true
        }
        binding.clAlipay.setOnClickListener {
            viewModel.loading.value = false
        }

        binding.tvGoPay.setOnClickListener {
            // Only the value -11111L counts as no selection in this check.
            if (viewModel.selectedOriginalPrice.value == -11111L) {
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

            // Cleared before getOrderGuidBuff so this tap gets a new UUID, reused for both the pay
            // report and nothing earlier.
            orderGuidBuff = ""
            // The tag source is fixed at 1 here; it does not come from the intent.
            val tag = RechargeConfigHelper.getUrlTag(1)
            val orderId = getOrderGuidBuff()
            val orderIdTag = RechargeConfigHelper.getOrderTag(tag.toString(), orderId)

            // The value cannot be null here because the check above returned on null.
            when (viewModel.loading.value!!) {
                true -> {
                    EventReporter.reportWithExtend(ReportEvent.WEIXIN_PAY_CLICK, "wx", orderIdTag)
                    viewModel.getPayUrls(1, "wx")
                }

                false -> {
                    EventReporter.reportWithExtend(ReportEvent.ALIPAY_CLICK, "zfb", orderIdTag)
                    viewModel.getPayUrls(1, "alipay")
                }
            }

            // Reads indexes 0 to 3 in order, so the list must reach the selected index. For
            // example, if item 1 is selected, the id is "2". If none of the first four is
            // selected, the id is "0".
            val id = if (adapter.data[0].isSelect) {
                "1"
            } else if (adapter.data[1].isSelect) {
                "2"
            } else if (adapter.data[2].isSelect) {
                "3"
            } else if (adapter.data[3].isSelect) {
                "4"
            } else {
                "0"
            }

            val tagId = RechargeConfigHelper.getAmountTag(tag.toString(), id)
            EventReporter.reportWithExtend(ReportEvent.AMOUNT_SELECT_CLICK, "tag", tagId)
        }

    }

    companion object {

    }

}
