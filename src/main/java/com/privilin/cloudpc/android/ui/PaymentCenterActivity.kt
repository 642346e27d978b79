/*
 * Runs the recharge screen: three payment fragments sit in a ViewPager tied to a TabLayout with
 * custom tab views, and a price area shows values from LiveData. onCreate must run its steps in
 * order. It reads the pay source from the intent, builds the pager and tabs, then registers
 * observers that are handed this activity. The pay button reads the chosen card and pay mode from
 * SubscribeViewModel, maps the mode to payFrom and passes both to PaymentViewModel. Each
 * ViewModelProvider(this) lookup returns the activity-scoped instance for that class, so repeated
 * lookups in the click handler all reach one object.
 */
package com.privilin.cloudpc.android.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.ui.adapter.CoinPriceAdapter
import com.privilin.cloudpc.android.ui.adapter.FragmentListPagerAdapter
import com.privilin.cloudpc.android.ui.fragment.PaymentCoinFragment
import com.privilin.cloudpc.android.ui.fragment.PaymentTimeCardFragment
import com.privilin.cloudpc.android.ui.fragment.PaymentUnlimitedCardFragment
import com.privilin.cloudpc.android.ui.vm.MonitorViewModel
import com.privilin.cloudpc.android.utils.FormatUtils
import com.privilin.cloudpc.mobile.R
import app.ui.binding.PaymentCenterBinding
import app.ui.binding.RechargeBottomBinding
import app.ui.binding.RechargeHeaderBinding
import java.text.DecimalFormat
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ColorUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

class PaymentCenterActivity : BaseActivity<PaymentCenterBinding>() {
    internal var hasPendingPayment = false

    private val tabTitles = arrayOf("金币", "小时卡", "无限卡")
    internal val tabIds = arrayOf(0, 1, 2)
    /**
     * Source code of the payment that is sent as orderFrom. It is overwritten from the
     * KEY_PAY_FROM extra in onCreate and onNewIntent, which use 3 when the extra is absent, and
     * again from the chosen pay mode on each successful pay click.
     */
    internal var payFrom: Int = 5

    private lateinit var mainPagerAdapter: FragmentListPagerAdapter
    /**
     * Pager pages in the same order as tabTitles. onCreate clears the list before adding, so
     * fragment index i always matches title i.
     */
    private val fragments = arrayListOf<Fragment>()

    /**
     * Created on first use, when onCreate registers the observers, and scoped to this activity.
     */
    internal val viewModel by lazy { ViewModelProvider(this).get(MonitorViewModel::class.java) }
    internal val headerBinding by lazy { RechargeHeaderBinding.inflate(layoutInflater) }
    private val bottomBinding by lazy { RechargeBottomBinding.inflate(layoutInflater) }
    internal val coinPriceAdapter by lazy { CoinPriceAdapter() }

    companion object

    /**
     * 显示原价（带删除线），价格为 0 时隐藏
     */
    fun updateOriginalPrice(price: Long) {
        if (price == 0L) {
            mBinding.originalPriceText.visibility = View.GONE
        } else {
            mBinding.originalPriceText.visibility = View.VISIBLE
            // The price is in hundredths. For example 1999 becomes 1999 / 100.0 = 19.99 and is
            // formatted as "19.99". If formatting fails, the error is logged and no number is
            // inserted.
            val priceStr = try {
                DecimalFormat("0.00").format(price / 100.0)
            } catch (e: Exception) {
                LogUtils.e("payPriceStyle:: has exception , price = $price", e)
                ""
            }
            val result = StringUtils.getString(R.string.fee_original_price, priceStr)
            val ss = SpannableString(result)
            // Styling needs more than five characters so the fixed offsets fit. Bold runs from
            // index 2 to the end, everything but the last two characters is 12dp, and the last two
            // are 10dp. For a 7-character result, indexes 0–4 are 12dp and 5–6 are 10dp.
            if (ss.length > 5) {
                ss.setSpan(StyleSpan(Typeface.BOLD), 2, result.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                ss.setSpan(AbsoluteSizeSpan(12, true), 0, ss.length - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                ss.setSpan(AbsoluteSizeSpan(10, true), ss.length - 2, ss.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            LogUtils.d("payPriceStyle:: price = $price , maxSize = 12 , minSize = 10 , result = $result , ss = $ss")
            mBinding.originalPriceText.text = ss
            // The strike-through bit is OR-ed into the existing paint flags, so other flags on the
            // view stay set. Repeating it on later calls changes nothing.
            mBinding.originalPriceText.paintFlags = mBinding.originalPriceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
    }

    fun updatePrice(price: Long) {
        // Sizes 20 and 12 are passed to FormatUtils.buildPriceSpan. Unlike updateOriginalPrice,
        // this method has no zero check and never hides the view.
        mBinding.priceText.text = FormatUtils.buildPriceSpan(20, 12, price)
    }

    override fun createBinding(): PaymentCenterBinding = PaymentCenterBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Added before super.onCreate runs. The translucent status flag lets the layout extend
        // under the status bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        super.onCreate(savedInstanceState)

        intent?.let {
            payFrom = it.getIntExtra("KEY_PAY_FROM", 3)
        }
        mBinding.titleBar.titleText.text = StringUtils.getString(R.string.recharge, null)
        mBinding.titleBar.ivHeaderIcon.setOnClickListener { finish() }
        val spannableString = SpannableString(getString(R.string.payment_agreement))
        spannableString.setSpan(UnderlineSpan(), 0, spannableString.length, 0)
        mBinding.payNumText.text = spannableString

        fragments.run {
            clear()
            add(PaymentCoinFragment.newInstance())
            add(PaymentTimeCardFragment.newInstance())
            add(PaymentUnlimitedCardFragment.newInstance())
        }
        mainPagerAdapter = FragmentListPagerAdapter(supportFragmentManager, fragments)
        mBinding.viewPager.run {
            adapter = mainPagerAdapter
            // Setting the offscreen limit to the fragment count (3) keeps all pages alive, so
            // switching tabs does not recreate them and their state is kept.
            offscreenPageLimit = fragments.size
        }
        // setupWithViewPager creates one tab per adapter page. getTabAt(index) is therefore
        // non-null only while the adapter has at least as many pages as tabTitles; otherwise the
        // !! throws.
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager)
        tabTitles.forEachIndexed { index, _ ->
            mBinding.tabLayout.getTabAt(index)!!.apply {
                view.isLongClickable = false
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    view.tooltipText = null // 移除长按提示
                }
                val tabView: View = LayoutInflater.from(this@PaymentCenterActivity).inflate(R.layout.item_tab_payment, null)
                val tabTitleTextView: TextView = tabView.findViewById(R.id.tab_title) as TextView
                val lineView: View = tabView.findViewById(R.id.view_line)
                tabTitleTextView.text = tabTitles[index]
                // Only the first tab gets the selected look (visible line, white bold text) here,
                // matching the pager's start page. Later selections are handed to
                // PaymentCenterTabListener.
                if (index == 0) {
                    lineView.isVisible = true
                    tabTitleTextView.setTextColor(ColorUtils.getColor(com.just.agentweb.R.color.white))
                    tabTitleTextView.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD))
                }
                customView = tabView
            }
        }
        mBinding.tabLayout.addOnTabSelectedListener(PaymentCenterTabListener(this, mBinding.viewPager))

        //初始化数据
        viewModel.selectedPrice.observe(this, PaymentCenterPriceObserver(this))
        // selectedPrice and timeCardPrice use separate instances of the same
        // PaymentCenterPriceObserver class, while the other streams each get their own class. All
        // observers stop with this activity's lifecycle.
        viewModel.selectedOriginalPrice.observe(this, PaymentCenterAmountCallback(this))
        viewModel.timeCardPrice.observe(this, PaymentCenterPriceObserver(this))
        viewModel.timeCardOriginalPrice.observe(this, PaymentCenterLongHandler(this))
        viewModel.unlimitedCardPrice.observe(this, PaymentCenterLongAction(this))
        viewModel.unlimitedCardOriginalPrice.observe(this, PaymentCenterIdCallback(this))
        viewModel.loading.observe(this, PaymentMethodSelectionObserver(this))
        // When sharedViewModel is null, no coin info observer is registered for this screen. The
        // handler is passed as an invoke function reference.
        MainActivity.sharedViewModel?.apply {
            coinInfo.observe(this@PaymentCenterActivity, PaymentCoinsHandler(this@PaymentCenterActivity)::invoke)
        }

        //点击监听
        mBinding.titleBar.ivHeaderIcon.setOnClickListener {
            finish()
        }
        mBinding.payNumText.setOnClickListener {
        }
        mBinding.payButton.setOnClickListener {
            // The click stops with a toast if no card is selected, or if the pay mode is neither
            // WEIXIN nor APLIPAY. payFrom changes only after both checks pass.
            if (ViewModelProvider(this)[SubscribeViewModel::class.java].selectCard == null) {
                ToastUtils2.show(R.string.choose_recharge_tip)
                return@setOnClickListener
            }
            payFrom = when (ViewModelProvider(this)[SubscribeViewModel::class.java].curPayMode) {
                SupportPayMode.WEIXIN -> WindowConstants.FROM_WEIXIN
                SupportPayMode.APLIPAY -> WindowConstants.FROM_ALIPAY
                else -> {
                    ToastUtils2.show(R.string.pls_pick_payment_method)
                    return@setOnClickListener
                }
            }
            // orderFrom is set before selectPriceType is called. The selected card's price is
            // converted with toInt() before being passed.
            ViewModelProvider(this)[PaymentViewModel::class.java].orderFrom = payFrom
            ViewModelProvider(this)[PaymentViewModel::class.java].selectPriceType(
                ViewModelProvider(this)[SubscribeViewModel::class.java].selectCard!!.price.toInt()
            )
        }
    }

    /**
     * Runs when this activity is reused with a new intent. Only payFrom is refreshed, so the
     * pager, tabs and observers from onCreate stay as they are. The activity's stored intent is
     * not replaced, so later reads of intent still see the first one.
     */
    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            payFrom = it.getIntExtra("KEY_PAY_FROM", 3)
        }
    }
}
