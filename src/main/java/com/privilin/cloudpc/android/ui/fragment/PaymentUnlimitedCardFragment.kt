/*
 * Shows the purchase page for unlimited cards (type 9 in the card requests), the user's own cards
 * of that type, and a choice between WeChat and Alipay. Card lists come from the repository in
 * coroutines on lifecycleScope; the price cards sit in a grid adapter that the GPU group adapter
 * is built around, and the first card is marked selected. Selection state lives in the
 * activity-scoped MonitorViewModel. Tapping a price card publishes its id and price there, and the
 * loading flag records the pay method: true for WeChat, false for Alipay. Owned cards arrive
 * through MainViewModel.myAsserts and fill a looping ViewPager.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.Card
import com.privilin.cloudpc.android.network.entity.MyCardInfo
import com.privilin.cloudpc.android.network.request.CardRequest
import com.privilin.cloudpc.android.network.request.CardTipsRequest
import com.privilin.cloudpc.android.ui.MainActivity
import com.privilin.cloudpc.android.ui.MainViewModel
import com.privilin.cloudpc.android.ui.adapter.FeeCardAdapter2
import com.privilin.cloudpc.android.ui.adapter.GpuGroupAdapter
import com.privilin.cloudpc.android.ui.adapter.MyCardPagerAdapter
import com.privilin.cloudpc.android.ui.vm.MonitorViewModel
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.animation.SlideInLeftAnimation
import app.ui.binding.PaymentUnlimitedCardBinding
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.SizeUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

class PaymentUnlimitedCardFragment : BaseFragment() {

    private lateinit var viewModel: MonitorViewModel
    private lateinit var mainViewMode: MainViewModel
    private lateinit var unlimitedCardAdapter: FeeCardAdapter2
    private lateinit var userCardAdapter: MyCardPagerAdapter
    private lateinit var gpuAdapter: GpuGroupAdapter
    /**
     * Assigned only when myAsserts carries non-empty card info, and then holds just the entries
     * whose cardType is 9.
     */
    private lateinit var myUnlimitedCardList: List<MyCardInfo>
    private lateinit var mBinding: PaymentUnlimitedCardBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = PaymentUnlimitedCardBinding.inflate(inflater, container)
        // The model is scoped to the activity, so the card id, price and pay-method flag set here
        // are shared with anything else in that activity that uses MonitorViewModel.
        viewModel = ViewModelProvider(requireActivity()).get(MonitorViewModel::class.java)
        // The !! throws if MainActivity has not set its shared view model before this view is
        // created, and observerData depends on this field.
        mainViewMode = MainActivity.sharedViewModel!!
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observerData()
    }

    /**
     * 初始化数据
     */
    override fun initData() {
        // Nothing is returned here; the refreshed assets reach the myAsserts observer registered
        // in observerData.
        mainViewMode.getMyAsserts2()
        getUnlimitedCardData()
        getDurationCardTipData()
    }

    /**
     * 初始化 界面
     */
    override fun initView() {
        // 无限时卡列表
        mBinding.rvCardList.layoutManager = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
        // This adapter is also handed to GpuGroupAdapter below, so it must exist before gpuAdapter
        // is built.
        unlimitedCardAdapter = FeeCardAdapter2(viewModel, 2)
        mBinding.rvCardList.adapter = unlimitedCardAdapter
        unlimitedCardAdapter.adapterAnimation = SlideInLeftAnimation()

        // 卡分类列表
        mBinding.rvGpuList.layoutManager = GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)
        gpuAdapter = GpuGroupAdapter(unlimitedCardAdapter)
        mBinding.rvGpuList.adapter = gpuAdapter

        initMyCardView()

        //初始化监听
        initListener()
    }

    private fun initListener() {

        // The WeChat and Alipay rows below differ only in the second argument given to the shared
        // listener class.
        unlimitedCardAdapter.setOnItemClickListener(PaymentItemClickListener(this, 2))
        //微信
        mBinding.clWechat.setOnClickListener(PaymentUnlimitedClickListener(this, 0))

        //支付宝
        mBinding.clAlipay.setOnClickListener(PaymentUnlimitedClickListener(this, 1))
    }

    /**
     * 初始化 界面
     */
    private fun initMyCardView() {
        // Keeps up to three pages on each side of the current one alive, and puts a 16dp gap,
        // converted to pixels, between pages.
        mBinding.viewPagerMyTimeCards.offscreenPageLimit = 3
        mBinding.viewPagerMyTimeCards.pageMargin = SizeUtils.dp2px(16f)
        userCardAdapter = MyCardPagerAdapter(requireActivity())
        mBinding.viewPagerMyTimeCards.adapter = userCardAdapter
        mBinding.viewPagerMyTimeCards.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(i: Int) {}

            // The jumps assume the first and last positions are edge pages of the loop. With 5
            // pages, coming to rest on 0 moves to 3 and resting on 4 moves to 1, both without
            // animation.
            override fun onPageScrollStateChanged(state: Int) {
                // 停在首尾页时跳转到对应页，实现循环滚动
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    val cur = mBinding.viewPagerMyTimeCards.currentItem
                    val realCount = userCardAdapter.count
                    if (cur == 0) {
                        mBinding.viewPagerMyTimeCards.setCurrentItem(realCount - 2, false)
                    } else if (cur == realCount - 1) {
                        mBinding.viewPagerMyTimeCards.setCurrentItem(1, false)
                    }
                }
            }
        })
    }

    /**
     * 获取当前页面的 无限时卡
     */
    private fun getUnlimitedCardData() {

        lifecycleScope.launch {
            // Asks only for type 9 cards, the same type the owned-card filter in observerData
            // keeps.
            when (val result = mRepository.listCards(CardRequest(9))) {
                is ApiResult.Success -> {
                    LogUtils.d("--api getDurationCardData() Success == ${result.result.toString()}")
                    result.result?.let { cardList ->
                        if (cardList.data.isNullOrEmpty()) {
                            // An empty or null list leaves the GPU list as it was and skips the
                            // selection below.
                            return@launch
                        }
                        (cardList.data[0]).isSelect = true
                        gpuAdapter.setNewInstance(cardList.data)
                    }
                }
                is ApiResult.Failure -> {
                    LogUtils.d("--api getDurationCardData() Failure == ${result.code} , ${result.msg}")
                    // On failure the server message is shown as a toast and the lists stay
                    // unchanged.
                    ToastUtils2.show(result.msg)
                }
            }
        }
    }


    private fun getDurationCardTipData() {
        lifecycleScope.launch {
            when (val result = mRepository.getCardTips(CardTipsRequest(8))) {
                is ApiResult.Success -> {
                    LogUtils.d("--api getDurationCardTipData() Success == ${result.result}")
                    result.result?.let {
                        // The tip text is the card_tips string resource followed by the returned
                        // value's text.
                        val tips = getString(R.string.card_tips) + it
                        mBinding.tvCardType.text = tips
                    }
                }
                is ApiResult.Failure -> {
                    LogUtils.d("--api getDurationCardTipData() Failure == ${result.code} , ${result.msg}")
                    ToastUtils2.show(result.msg)
                }
            }
        }
    }

    override fun isViewpage2() = false

    private fun observerData() {
        // One flag drives both rows, so exactly one pay method appears checked: true highlights
        // WeChat and false highlights Alipay.
        viewModel.loading.observe(viewLifecycleOwner, { selectWechat(it); selectAlipay(!it) })

        // The owner is this fragment's view, so this observer is removed with that view.
        mainViewMode.myAsserts.observe(viewLifecycleOwner, { myAsserts ->
            val myCardInfo = myAsserts?.myCardInfo
            if (!myCardInfo.isNullOrEmpty()) {
                myUnlimitedCardList = myCardInfo.filter { it.cardType == 9 }
                if (myUnlimitedCardList.isNotEmpty()) {
                    // The adapter is refreshed before the jump to page 1, so the pager already
                    // counts the new pages when it moves there.
                    userCardAdapter.cards = myUnlimitedCardList
                    userCardAdapter.notifyDataSetChanged()
                    // Starts on page 1 rather than 0, so the looping logic in initMyCardView does
                    // not jump away at once.
                    mBinding.viewPagerMyTimeCards.setCurrentItem(1)
                    userCardAdapter.notifyDataSetChanged()
                }
                // Hidden when no card of type 9 survives the filter.
                mBinding.viewPagerMyTimeCards.visibility =
                    if (myUnlimitedCardList.isEmpty()) View.GONE else View.VISIBLE
            } else {
                // Null or empty card info hides the pager and leaves myUnlimitedCardList
                // unassigned.
                mBinding.viewPagerMyTimeCards.visibility = View.GONE
            }
        })
    }

    private fun selectWechat(selected: Boolean) {
        val background = if (selected) {
            R.drawable.shape_my_buff_pay_method_checked
        } else {
            R.drawable.shape_my_buff_pay_method_uncheck
        }
        // The checked and unchecked drawables are swapped, and the check icon is shown only while
        // selected.
        mBinding.clWechat.setBackgroundResource(background)
        mBinding.ivWechatChecked.visibility = if (selected) View.VISIBLE else View.GONE
    }

    private fun selectAlipay(selected: Boolean) {
        val background = if (selected) {
            R.drawable.shape_my_buff_pay_method_checked
        } else {
            R.drawable.shape_my_buff_pay_method_uncheck
        }
        // Same switch as selectWechat, applied to the Alipay row.
        mBinding.clAlipay.setBackgroundResource(background)
        mBinding.ivAlipayChecked.visibility = if (selected) View.VISIBLE else View.GONE
    }

    companion object {
        @JvmStatic
        fun newInstance(): PaymentUnlimitedCardFragment {
            return PaymentUnlimitedCardFragment()
        }

        /** Item click of the price list (PaymentItemClickListener). */
        @JvmStatic
        fun onUnlimitedCardItemClick(fragment: PaymentUnlimitedCardFragment, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val selectList = fragment.unlimitedCardAdapter
            // Tapping the card that is already selected returns at once, so nothing is republished
            // to the view model.
            if ((selectList.data[position] as Card).isSelect) {
                return
            } else {
                selectList.data.forEachIndexed { index, card ->
                    if ((card as Card).isSelect) {
                        card.isSelect = false
                        // Adapter positions count the header rows. With one header, data index 2
                        // is refreshed at position 3.
                        selectList.notifyItemChanged(selectList.headerLayoutCount + index)
                    }
                }
            }
            (selectList.data[position] as Card).isSelect = true
            // The id and price of the tapped card are published, and unlimitedCardOriginalPrice is reset to 0 on
            // every new selection.
            fragment.viewModel.unlimitedCardId.setValue((selectList.data[position] as Card).id)
            fragment.viewModel.unlimitedCardPrice.setValue((selectList.data[position] as Card).price)
            fragment.viewModel.unlimitedCardOriginalPrice.setValue(0)
            // Redraws the newly selected row, using the same header offset as the rows cleared
            // above.
            selectList.notifyItemChanged(selectList.headerLayoutCount + position)
        }

        /** WeChat pay option (PaymentUnlimitedClickListener): true marks WeChat as the chosen pay way. */
        @JvmStatic
        fun onWechatClick(fragment: PaymentUnlimitedCardFragment, view: View) {
            // Setting true makes the loading observer check WeChat and uncheck Alipay.
            fragment.viewModel.loading.setValue(true)
        }

        /** Alipay pay option (PaymentUnlimitedClickListener). */
        @JvmStatic
        fun onAlipayClick(fragment: PaymentUnlimitedCardFragment, view: View) {
            // Setting false makes the loading observer check Alipay and uncheck WeChat.
            fragment.viewModel.loading.setValue(false)
        }
    }
}
