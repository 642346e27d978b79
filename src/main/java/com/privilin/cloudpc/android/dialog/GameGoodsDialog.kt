/*
 * Confirms purchase of a GameGoods order against the user's coin balance. The constructor
 * registers the dialog as an observer of the activity's lifecycle when the activity is a
 * LifecycleOwner. onCreate shows the subject, the price and the balance, picks the buy or the pay
 * button, and reports an exposure event. Buy starts StartPayCoroutine with the orderId in the
 * owner's lifecycleScope. Every other button closes the dialog, reports onResult(false, false) and
 * then notifies either the cancel or the dismiss listener.
 */
package com.privilin.cloudpc.android.dialog

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.GameGoods
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.mobile.R
import app.ui.binding.BuyGoodsDialogBinding
import java.util.HashMap
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class GameGoodsDialog(
    private val activity: Activity,
    val goods: GameGoods,//订单
    private val coinBalance: Long//用户余额
) : BaseDialog(activity, R.style.CommonDialog), LifecycleObserver, View.OnClickListener {

    lateinit var binding: BuyGoodsDialogBinding
    /**
     * Assigned only when the activity implements LifecycleOwner; the buy handler reads it, so
     * buying needs such an activity.
     */
    private lateinit var lifecycleOwner: LifecycleOwner
    val networkClient = lazy { NetworkApiImpl }
    var resultListener: ResultListener? = null

    init {
        // 获取LifecycleOwner，这里是Activity
        (activity as? LifecycleOwner)?.let {
            lifecycleOwner = it
            it.lifecycle.addObserver(this)
        }
    }


    override fun dismiss() {
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setOwnerActivity(activity)

        binding = BuyGoodsDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(false)
        // window, setDimAmount, setGravity
        window!!.setDimAmount(0.8f)
        window?.setGravity(Gravity.CENTER)

        // 展示订单，金币不足时选择支付
        binding.resultDescText.text = goods.subject
        // The price is the raw totalFee string followed by the coin unit string; the balance line
        // below is built the same way.
        binding.priceText.text = goods.totalFee + com.blankj.utilcode.util.StringUtils.getString(R.string.coin, null)
        binding.numText.text = coinBalance.toString() + com.blankj.utilcode.util.StringUtils.getString(R.string.coin, null)
        // Buy shows only when the balance is positive and at least the fee. For example, balance
        // 100 and fee "80" show buy, balance 50 and fee "80" show pay, and balance 0 with fee "0"
        // shows pay. parseInt throws if totalFee is not an integer string.
        if (!(coinBalance >= Integer.parseInt(goods.totalFee) && coinBalance > 0)) {
            //余额不足
            binding.buyButton.visibility = View.GONE
            binding.payButton.visibility = View.VISIBLE
            binding.noCoinDescText.visibility = View.VISIBLE
        } else {
            binding.buyButton.visibility = View.VISIBLE
            binding.payButton.visibility = View.GONE
            binding.noCoinDescText.visibility = View.GONE
        }
        // The dialog always opens on the payment view, with the failure view hidden.
        binding.payFailLayout.visibility = View.GONE
        binding.payLayout.visibility = View.VISIBLE
        binding.closeIcon.setOnClickListener(this)
        binding.buyButton.setOnClickListener(this)
        binding.payButton.setOnClickListener(this)
        binding.leftButton.setOnClickListener(this)
        binding.rightButton.setOnClickListener(this)

        // Reported on every onCreate, so once for each time the dialog is shown.
        EventReporter.report(ReportEvent.A_STREAMING_INTERMODAL_PAY_EX)
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onDestroy() {

    }

    /**
     * The close and left buttons end with baseDialogDismissListener.onCancel; the pay and right
     * buttons end with dismissListener.onDismiss. Each calls super.dismiss before the result
     * callback.
     */
    override fun onClick(v: View) {
        when (v.id) {

            R.id.iv_close_icon -> {
                super.dismiss()
                resultListener?.onResult(false, false)
                baseDialogDismissListener?.onCancel()//用户主动点击
            }

            R.id.btn_buy -> {
                //执行真实购买逻辑
                EventReporter.reportWithExtend(
                    ReportEvent.A_STREAMING_INTERMODAL_PAY_CLICK,
                    "orderId",
                    goods.orderId
                )

                val orderParams = HashMap<String, String>()
                orderParams["orderId"] = goods.orderId
                // The coroutine is tied to the owner's lifecycleScope, so it is cancelled when
                // that owner is destroyed; the dialog itself stays open while the coroutine runs.
                lifecycleOwner.lifecycleScope.launch { StartPayCoroutine(this@GameGoodsDialog, orderParams).run() }
            }

            R.id.btn_pay -> {
                super.dismiss()
                resultListener?.onResult(false, false)
                dismissListener?.onDismiss()//用户主动点击
            }

            R.id.btn_left -> {
                super.dismiss()
                resultListener?.onResult(false, false)
                baseDialogDismissListener?.onCancel()
            }

            R.id.btn_right -> {
                super.dismiss()
                resultListener?.onResult(false, false)
                dismissListener?.onDismiss()
            }
        }
    }


    /**
     * As a fun interface it can be assigned as a lambda; every path in this dialog except buy
     * reports (false, false).
     */
    fun interface ResultListener {
        fun onResult(paySuccess: Boolean, closePage: Boolean)
    }
}
