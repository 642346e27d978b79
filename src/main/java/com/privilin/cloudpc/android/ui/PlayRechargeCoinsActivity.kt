/*
 * Shows a bottom-anchored dialog where the user picks a coin package and a payment method, then
 * starts payment through PayCenterViewModel. createBinding inflates the layout and builds the
 * binding by hand, failing fast when a required view is absent. onCreate sizes the window,
 * attaches the lazily created adapter to a horizontal list, observes the goods list and subtitle,
 * and starts loading. The isPaying flag links the pay button to the user-info observer: a tap sets
 * it, and the next user-info emission while it is set closes the screen.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.ui.adapter.RechargeCoinsAdapter
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.ui.vm.PayCenterViewModel
import com.privilin.cloudpc.android.widget.shape.view.ShapeTextView
import com.privilin.cloudpc.mobile.R
import app.ui.binding.ActivityPlayRechargeCoinsBinding
import kotlinx.coroutines.launch
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import androidx.lifecycle.lifecycleScope

class PlayRechargeCoinsActivity : BaseActivity<ViewBinding>() {

    /**
     * True from a pay tap until the next user-info emission, which clears it and finishes the
     * activity.
     */
    private var isPaying: Boolean = false

    /**
     * 适配器代理
     */
    private val adapterDelegate = lazy {
        RechargeCoinsAdapter()
    }

    /**
     * viewmodel的代理对象
     */
    private val viewModelDelegate = lazy {
        ViewModelProvider(this).get(
            PayCenterViewModel::class.java
        )
    }

    /**
     * 获取viewModel示例
     */
    fun getViewModel(): PayCenterViewModel {
        return viewModelDelegate.value
    }

    /**
     * 获取适配器实例
     */
    fun getAdapter(): RechargeCoinsAdapter {
        return adapterDelegate.value
    }

    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_play_recharge_coins, null, false)
        // 依次查找必需的子视图，缺少任一视图时抛出异常
        var id = R.id.cl_alipay
        // return@missingId leaves only this block and falls through to the throw, while the return
        // below exits createBinding with the finished binding.
        run missingId@{
            val clAlipay = view.findViewById<ConstraintLayout>(id) ?: return@missingId
            id = R.id.cl_bottom_view
            view.findViewById<ConstraintLayout>(id) ?: return@missingId
            id = R.id.cl_pay
            view.findViewById<ConstraintLayout>(id) ?: return@missingId
            id = R.id.cl_wechat
            val clWechat = view.findViewById<ConstraintLayout>(id) ?: return@missingId
            id = R.id.iv_alpay_checked
            val ivAlpayChecked = view.findViewById<ImageView>(id) ?: return@missingId
            id = R.id.iv_close_icon
            val ivCloseIcon = view.findViewById<ImageView>(id) ?: return@missingId
            id = R.id.iv_icon_alipay
            view.findViewById<ImageView>(id) ?: return@missingId
            id = R.id.iv_icon_wechat
            view.findViewById<ImageView>(id) ?: return@missingId
            id = R.id.iv_wechat_checked
            val ivWechatChecked = view.findViewById<ImageView>(id) ?: return@missingId
            id = R.id.rv_card_list
            val rvCardList = view.findViewById<RecyclerView>(id) ?: return@missingId
            id = R.id.tv_go_pay
            val tvGoPay = view.findViewById<ShapeTextView>(id) ?: return@missingId
            id = R.id.tv_pay_num
            val tvPayNum = view.findViewById<TextView>(id) ?: return@missingId
            id = R.id.tv_pay_subtitle
            val tvPaySubtitle = view.findViewById<TextView>(id) ?: return@missingId
            id = R.id.tv_pay_title
            view.findViewById<TextView>(id) ?: return@missingId
            id = R.id.tv_pay_way
            view.findViewById<TextView>(id) ?: return@missingId
            id = R.id.tv_rel_pay
            view.findViewById<TextView>(id) ?: return@missingId
            id = R.id.tv_rel_pay_unit
            view.findViewById<TextView>(id) ?: return@missingId
            id = R.id.tv_title
            view.findViewById<TextView>(id) ?: return@missingId
            // Only ten of the looked-up views go into the binding; the rest are checked for
            // presence only. The root must be a ConstraintLayout or the cast throws.
            return ActivityPlayRechargeCoinsBinding(
                view as ConstraintLayout,
                clAlipay, clWechat, ivAlpayChecked, ivCloseIcon, ivWechatChecked,
                rvCardList, tvGoPay, tvPayNum, tvPaySubtitle
            )
        }
        // Turns the last attempted ID into its full resource name for the error message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setDimAmount(0.8f)
        // Width is the screen width minus 100dp and height is a fixed 332dp. For example, a
        // 1080px-wide screen at density 3 gives 780px by 996px.
        window?.setLayout(
            ScreenUtils.getScreenWidth() - SizeUtils.dp2px(
                100F
            ), SizeUtils.dp2px(332F)
        )
        window?.setGravity(Gravity.BOTTOM)
        (binding as ActivityPlayRechargeCoinsBinding).run {
            val layoutManager = LinearLayoutManager(
                this@PlayRechargeCoinsActivity, RecyclerView
                    .HORIZONTAL, false
            )
            rvCardList.layoutManager = layoutManager
            rvCardList.adapter = getAdapter()
        }

        getViewModel().goodsList.observe(this) {
            // The emitted list replaces the adapter's contents.
            getAdapter().setNewInstance(it)
            // On an empty list nothing is selected and the shown price keeps its previous text.
            if (it.isNotEmpty()) {
                //默认选中第一个
                getAdapter().setSelectedPos(it[0].id)
                (binding as ActivityPlayRechargeCoinsBinding).tvPayNum.text =
                    it[0].price.toString()
            }
        }
        getViewModel().paySubtitle.observe(this) {
            (binding as ActivityPlayRechargeCoinsBinding).tvPaySubtitle.text = it
        }
        //用户信息更新后结束支付流程
        MainActivity.pageModel?.userInfo?.observe(this) {
            if (isPaying) {
                isPaying = false
                finish()
            }
        }
        // The coroutine is cancelled when the activity is destroyed; results arrive through the
        // goodsList observer above.
        this.lifecycleScope.launch {
            getViewModel().loadGoodsList()
        }

        (binding as ActivityPlayRechargeCoinsBinding).ivCloseIcon.setOnClickListener {
            finish()
        }
        // Selection is tracked by item id, and the price comes from the same clicked item,
        // matching the default selection.
        getAdapter().setOnItemClickListener { _, _, position ->
            getAdapter().setSelectedPos(getAdapter().getItem(position).id)
            (binding as ActivityPlayRechargeCoinsBinding).tvPayNum.text =
                getAdapter().getItem(position).price.toString()
        }
        (binding as ActivityPlayRechargeCoinsBinding).clWechat.setOnClickListener {
            (binding as ActivityPlayRechargeCoinsBinding).run {
                ivWechatChecked.visibility = View.VISIBLE
                // INVISIBLE keeps the icon's space, so the row layout does not shift.
                ivAlpayChecked.visibility = View.INVISIBLE
            }
            // The view model keeps the chosen method; this screen sets no default.
            getViewModel().setPayWay("wx")
        }
        (binding as ActivityPlayRechargeCoinsBinding).clAlipay.setOnClickListener {
            (binding as ActivityPlayRechargeCoinsBinding).run {
                ivAlpayChecked.visibility = View.VISIBLE
                ivWechatChecked.visibility = View.INVISIBLE
            }
            getViewModel().setPayWay("alipay")
        }
        (binding as ActivityPlayRechargeCoinsBinding).tvGoPay.setOnClickListener {
            //防止重复发起支付
            if (!isPaying) {
                isPaying = true
                // The payment result is not observed here; the screen closes only through the
                // user-info observer.
                getViewModel().pay()
            }
        }
    }

}
