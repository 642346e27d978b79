/*
 * Runs the duration-card purchase screen: a grid of purchasable type-8 cards, a tips line, a
 * WeChat/Alipay pay-way toggle, and a looping pager of the user's own type-8 cards. onCreateView
 * inflates the binding and gets the activity-scoped MonitorViewModel and the shared MainViewModel.
 * initView builds the adapters and listeners, and initData starts the requests whose results are
 * written into them. The chosen pay way lives in viewModel.loading (true for WeChat, false for
 * Alipay), and observerData restyles both options whenever it changes. A card click stores the
 * card's id and price in viewModel's timeCard fields, so other observers of that activity-scoped
 * model can read the selection.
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
import app.ui.binding.FragmentPaymentTimeCardBinding
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.dialog.DialogHelper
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
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.SizeUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

class PaymentTimeCardFragment : BaseFragment() {
    private lateinit var mBinding: FragmentPaymentTimeCardBinding
    private lateinit var viewModel: MonitorViewModel
    private lateinit var mainViewMode: MainViewModel
    private lateinit var durationGpuAdapter: GpuGroupAdapter
    private lateinit var durationCardAdapter: FeeCardAdapter2
    private lateinit var userCardAdapter: MyCardPagerAdapter
    private lateinit var myDurationCardList: List<MyCardInfo>
    companion object {
        @JvmStatic
        fun newInstance() = PaymentTimeCardFragment()

        /** Item click of the price list (PaymentItemClickListener). */
        @JvmStatic
        fun onDurationCardItemClick(fragment: PaymentTimeCardFragment, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Tapping the already selected card returns at once, so it is neither cleared nor
            // redrawn; the casts assume the adapter's data holds Card items.
            if ((fragment.durationCardAdapter.data[position] as Card).isSelect) return
            //复原上一个点击item的背景
            fragment.durationCardAdapter.data.forEachIndexed { index, cardInfo ->
                if ((cardInfo as Card).isSelect) {
                    cardInfo.isSelect = false
                    // Data indices exclude header rows, so the header count is added to get the
                    // adapter position: with one header, data index 2 is redrawn at position 3.
                    fragment.durationCardAdapter.notifyItemChanged(index +  fragment.durationCardAdapter.headerLayoutCount)
                }
            }
            //选择点击的item
            (fragment.durationCardAdapter.data[position] as Card).run {
                isSelect = true
                fragment.viewModel.timeCardId.value = this.id
                fragment.viewModel.timeCardPrice.value = this.price
                // The original price is reset to 0 on every new selection, whatever the previous
                // card held.
                fragment.viewModel.timeCardOriginalPrice.value = 0
            }
            fragment.durationCardAdapter.notifyItemChanged(position +  fragment.durationCardAdapter.headerLayoutCount)
        }

        /** WeChat pay option (PaymentTimeCardClickListener): true marks WeChat as the chosen pay way. */
        @JvmStatic
        fun onWechatClick(fragment: PaymentTimeCardFragment, view: View) {
            // The loading observer reads true as WeChat selected, so this checks WeChat and
            // unchecks Alipay.
            fragment.viewModel.loading.value = true
        }

        /** Alipay pay option (PaymentTimeCardClickListener). */
        @JvmStatic
        fun onAlipayClick(fragment: PaymentTimeCardFragment, view: View) {
            // False makes the observer check Alipay and uncheck WeChat.
            fragment.viewModel.loading.value = false
        }
    }

    override fun initData() {
        // mainViewMode is only assigned in onCreateView, so this must run after it; the result
        // reaches the pager through the myAsserts observer.
        mainViewMode.getMyAsserts2()
        getDurationCardData()
        getDurationCardTipData()
    }

    override fun initView() {
        // The purchasable cards are laid out in three columns.
        val gpuLayoutManager = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
        mBinding.cardList.layoutManager = gpuLayoutManager
        durationCardAdapter = FeeCardAdapter2(viewModel, 1)
        mBinding.cardList.adapter = durationCardAdapter
        durationCardAdapter.adapterAnimation = SlideInLeftAnimation()

        // GPU groups are laid out in two columns.
        val layoutManager = GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)
        mBinding.gpuList.layoutManager = layoutManager
        //gpu分组适配器
        durationGpuAdapter = GpuGroupAdapter(durationCardAdapter)
        mBinding.gpuList.adapter = durationGpuAdapter
        initMyCardView()
        initListener()
    }

    /**
     * 查询时长卡可购买数据
     */
    private fun getDurationCardData() {
        lifecycleScope.launch() {
            // Card type 8 is requested here and is also the type filtered from the user's owned
            // cards in observerData.
            val reqData = CardRequest(8)
            // The coroutine is bound to the fragment's lifecycle, so the request is cancelled if
            // the fragment is destroyed.
            val retData = mRepository.listCards(reqData)
            if (retData is ApiResult.Success){
                LogUtils.d(DialogHelper.successToString(retData, StringBuilder("--api getDurationCardData() Success == ")))
                val body = retData.result
                if (body!=null){
                    // An empty list leaves the adapter as it was, and nothing is preselected.
                    if (body.data.isEmpty()){
                        return@launch
                    }
                    //初始化默认选中第一项
                    body.data[0].isSelect = true
                    durationGpuAdapter.setNewInstance(body.data)
                }
            }else if (retData is ApiResult.Failure){
                LogUtils.d(DialogHelper.failureToString(retData, StringBuilder("--api getDurationCardData() Failure == "), " , "))
                // On failure the server message is shown to the user as a toast.
                ToastUtils2.show(retData.msg)
            }
        }
    }


    /**
     * 查询时长卡提示信息
     */
    private fun getDurationCardTipData() {
        lifecycleScope.launch {
            val reqData = CardTipsRequest(8)
            val retData = mRepository.getCardTips(reqData)
            if (retData is ApiResult.Success){
                LogUtils.d("--api getDurationCardTipData() Success == ${retData.result}")
                val body = retData.result
                if (body!=null){
                    // The tip is the card_tips string with the result's string form appended after
                    // it.
                    mBinding.payTips.text = getString(R.string.card_tips) + body
                }
            }else if (retData is ApiResult.Failure){
                LogUtils.d(DialogHelper.failureToString(retData, StringBuilder("--api getDurationCardTipData() Failure == "), " , "))
                ToastUtils2.show(retData.msg)
            }
        }
    }


    override fun isViewpage2(): Boolean {
        return false
    }
    private fun initListener(){
        durationCardAdapter.setOnItemClickListener(PaymentItemClickListener(this, 1))

        //时长卡 - 微信支付
        mBinding.wechatLayout.setOnClickListener(PaymentTimeCardClickListener(this, 0))
        //时长卡 - 支付宝支付
        mBinding.alipayLayout.setOnClickListener(PaymentTimeCardClickListener(this, 1))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentPaymentTimeCardBinding.inflate(inflater, container, false)
        viewModel = ViewModelProvider(requireActivity()).get(MonitorViewModel::class.java)
        // The !! throws if MainActivity has not set sharedViewModel before this fragment builds
        // its view.
        mainViewMode = MainActivity.sharedViewModel!!
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observerData()
    }

    private fun initMyCardView() {
        // Keeps up to three pages loaded on each side of the current one, so neighbouring cards
        // show beside it together with the 16dp gap.
        mBinding.viewPager.offscreenPageLimit = 3
        // 添加页面间距
        val pageMargin = SizeUtils.dp2px(16.0f)
        mBinding.viewPager.pageMargin = pageMargin

        userCardAdapter = MyCardPagerAdapter(requireActivity())
        mBinding.viewPager.adapter = userCardAdapter
        mBinding.viewPager.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
                // The loop jump runs only once the scroll has fully stopped, so it never
                // interrupts a drag or fling.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    val currentItem = mBinding.viewPager.currentItem
                    val totalCount = userCardAdapter.count

                    // 真实的卡片数量（排除复制的）
                    val realCount = totalCount - 2

                    // With 3 real cards, stopping on page 0 jumps to page 3 and stopping on page 4
                    // jumps to page 1, both without animation so the jump is not seen.
                    if (currentItem == 0) {
                        // 滚动到最左边的复制页，跳转到最后一张真实卡片
                        mBinding.viewPager.setCurrentItem(realCount, false)
                    } else if (currentItem == totalCount - 1) {
                        // 滚动到最右边的复制页，跳转到第一张真实卡片
                        mBinding.viewPager.setCurrentItem(1, false)
                    }
                }
            }
        })
    }


    private fun observerData() {
        // A single Boolean drives both options, so exactly one of them always appears checked.
        viewModel.loading.observe(viewLifecycleOwner) { prepareStart ->
            selectWechat(prepareStart)
            selectAlipay(!prepareStart)
        }

        mainViewMode.myAsserts.observe(viewLifecycleOwner) {
            val myCardInfo = it?.myCardInfo
            // A null asset object and a null or empty card list are both handled by hiding the
            // pager.
            if (myCardInfo.isNullOrEmpty()) {
                mBinding.viewPager.visibility = View.GONE
            } else {
                // Only type-8 cards are kept, matching the type requested for purchase.
                myDurationCardList = myCardInfo.filter { it.cardType==8 }
                if (myDurationCardList.isNotEmpty()) {
                    userCardAdapter.cards = myDurationCardList
                    userCardAdapter.notifyDataSetChanged()

                    // Page 1 is the first real card, because page 0 is the copy of the last one.
                    mBinding.viewPager.setCurrentItem(1)
                    userCardAdapter.notifyDataSetChanged()
                }

                // The pager also stays hidden when the user has cards, but none of them is type 8.
                mBinding.viewPager.visibility = if (myDurationCardList.isNotEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Here true means Alipay is checked, because the observer passes the inverse of loading.
     */
    private fun selectAlipay(prepareStart: Boolean) {
        mBinding.alipayLayout.setBackgroundResource(if (prepareStart) R.drawable.shape_my_buff_pay_method_checked else R.drawable.shape_my_buff_pay_method_uncheck)
        mBinding.alipayChecked.visibility = if (prepareStart) View.VISIBLE else View.GONE
    }

    private fun selectWechat(prepareStart: Boolean) {
        mBinding.wechatLayout.setBackgroundResource(if (prepareStart) R.drawable.shape_my_buff_pay_method_checked else R.drawable.shape_my_buff_pay_method_uncheck)
        mBinding.wechatChecked.visibility = if (prepareStart) View.VISIBLE else View.GONE
    }
}
