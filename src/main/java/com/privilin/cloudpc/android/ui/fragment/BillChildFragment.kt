/*
 * Shows one paged bill list in a pull-to-refresh list, choosing one of four list kinds from an
 * integer in the fragment arguments. The kind decides which adapter is built, which analytics
 * value is reported, which view-model request getData sends and which empty message is shown.
 * Pages of 20 are requested through the view model, and results come back through LiveData
 * observers that replace the list on page 1, append later pages and advance the shared page
 * counter. A shared isLoading flag, set by getData and cleared by any observer, drops refreshes
 * and load-mores while a request is pending. getData and refreshData depend on the view model,
 * binding and adapters that initView and onCreateView set up.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.request.GoodsOrderListRequest
import com.privilin.cloudpc.android.network.request.OrderListRequest
import com.privilin.cloudpc.android.ui.adapter.ConsumeHistoryAdapter
import com.privilin.cloudpc.android.ui.adapter.FreeTimeAdapter
import com.privilin.cloudpc.android.ui.adapter.GoodsOrderAdapter
import com.privilin.cloudpc.android.ui.adapter.OrderListAdapter
import com.privilin.cloudpc.android.ui.vm.getFreeConsumeList
import com.privilin.cloudpc.android.ui.vm.getGoodsOrderList
import com.privilin.cloudpc.android.ui.vm.NavViewModel
import com.privilin.cloudpc.mobile.R
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.ui.binding.BillChildFragmentBinding
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.StringUtils

class BillChildFragment : BaseFragment() {

    /**
     * List kind: 0 orders, 1 consume history, 2 goods orders, 3 free-time use; it picks the
     * adapter, request and empty text.
     */
    private var type = 0
    /**
     * Next page to request, 1-based; refreshData resets it to 1 and each non-null result moves it
     * up by one.
     */
    private var pageNo = 1
    private val pageSize = 20
    /**
     * Set just before a request is sent and cleared by whichever observer receives a result, so
     * getData and refreshData ignore calls in between.
     */
    private var isLoading = false
    /**
     * Only the adapter that matches type is created; the others stay uninitialised.
     */
    private lateinit var orderNewAdapter: OrderListAdapter
    private lateinit var consumeHistoryAdapter: ConsumeHistoryAdapter
    private lateinit var goodsOrderAdapter: GoodsOrderAdapter
    private lateinit var freeTimeConsumeAdapter: FreeTimeAdapter
    private lateinit var mBinding: BillChildFragmentBinding
    private lateinit var viewModel: NavViewModel

    override fun isViewpage2(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // Without arguments, or without the key, type stays 0, the order list.
            type = arguments?.getInt(KEY_GAME_TYPE, 0) ?: 0
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = BillChildFragmentBinding.inflate(inflater, container)
        return mBinding.rootLayout
    }


    /**
     * The header is inflated with no parent, which is why the InflateParams lint warning is
     * suppressed.
     */
    @SuppressLint("InflateParams")
    override fun initView() {
        viewModel = ViewModelProvider(this)[NavViewModel::class.java]
        // Only types 1 and 3 attach this header, above their rows.
        val headerView = LayoutInflater.from(context)
            .inflate(R.layout.layout_consume_query_tip_header, null)
        // Reports the page view with extend value one higher than type, so type 0 reports 1 and
        // type 3 reports 4.
        when (type) {
            0 -> {
                EventReporter.reportWithExtend(
                    ReportEvent.MY_BILL_PAGE_EX,
                    "My_Bill_Page_ex",
                    "1"
                )
                orderNewAdapter = OrderListAdapter(mutableListOf(), requireActivity())
            }
            1 -> {
                EventReporter.reportWithExtend(
                    ReportEvent.MY_BILL_PAGE_EX,
                    "My_Bill_Page_ex",
                    "2"
                )
                consumeHistoryAdapter = ConsumeHistoryAdapter(null, requireActivity())
                consumeHistoryAdapter.addHeaderView(headerView)
            }
            2 -> {
                EventReporter.reportWithExtend(
                    ReportEvent.MY_BILL_PAGE_EX,
                    "My_Bill_Page_ex",
                    "3"
                )
                goodsOrderAdapter = GoodsOrderAdapter(null, requireActivity())
            }
            3 -> {
                EventReporter.reportWithExtend(
                    ReportEvent.MY_BILL_PAGE_EX,
                    "My_Bill_Page_ex",
                    "4"
                )
                freeTimeConsumeAdapter = FreeTimeAdapter(null, requireActivity())
                freeTimeConsumeAdapter.addHeaderView(headerView)
            }
        }
        // The adapter set here must be the same instance the matching observer and setEmptyData
        // use, so items and empty view appear in this list.
        mBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            when (type) {
                0 -> this.adapter = orderNewAdapter
                1 -> this.adapter = consumeHistoryAdapter
                2 -> this.adapter = goodsOrderAdapter
                3 -> this.adapter = freeTimeConsumeAdapter
            }
        }

        // All four observers are registered whatever the type, and each one writes to its own
        // adapter; getData only requests the list for the current type.
        viewModel.orderList.observe(viewLifecycleOwner) {
            isLoading = false
            if (it != null) {
                // Page 1 replaces the whole list, so a pull-to-refresh drops old rows; later pages
                // are appended.
                if (pageNo == 1) {
                    if (it.data.isNullOrEmpty())
                        setEmptyData()
                    orderNewAdapter.setList(it.data)
                } else {
                    orderNewAdapter.addData(it.data)
                }
                // The counter only moves on a non-null result; an empty page also stops load-more.
                // Example: page 1 with 20 rows sets pageNo to 2, and if page 2 then comes back
                // empty, pageNo becomes 3 and no more loads are offered.
                pageNo++
                if (it.data.isEmpty())
                    mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                // A null result on page 1 shows the empty view and clears the list; on a later
                // page nothing changes and pageNo stays, so the same page is asked for again on
                // the next load-more.
                if (pageNo == 1) {
                    setEmptyData()
                    orderNewAdapter.setList(null)
                }
            }
        }

        // Same paging rules as the order list, applied to consume history.
        viewModel.consumeList.observe(viewLifecycleOwner) {
            isLoading = false
            if (it != null) {
                if (pageNo == 1) {
                    if (it.data.isNullOrEmpty())
                        setEmptyData()
                    consumeHistoryAdapter.setList(it.data)
                } else {
                    consumeHistoryAdapter.addData(it.data)
                }
                pageNo++
                if (it.data.isEmpty())
                    mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                if (pageNo == 1) {
                    setEmptyData()
                    consumeHistoryAdapter.setList(null)
                }
            }
        }

        // Same paging rules, applied to goods orders.
        viewModel.goodsOrderList.observe(viewLifecycleOwner) {
            isLoading = false
            if (it != null) {
                if (pageNo == 1) {
                    if (it.data.isNullOrEmpty())
                        setEmptyData()
                    goodsOrderAdapter.setList(it.data)
                } else {
                    goodsOrderAdapter.addData(it.data)
                }
                pageNo++
                if (it.data.isEmpty())
                    mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                if (pageNo == 1) {
                    setEmptyData()
                    goodsOrderAdapter.setList(null)
                }
            }

        }

        // Same paging rules, applied to free-time use.
        viewModel.freeTimeList.observe(viewLifecycleOwner) {
            isLoading = false
            if (it != null) {
                if (pageNo == 1) {
                    if (it.data.isNullOrEmpty())
                        setEmptyData()
                    freeTimeConsumeAdapter.setList(it.data)
                } else {
                    freeTimeConsumeAdapter.addData(it.data)
                }
                pageNo++
                if (it.data.isEmpty())
                    mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                if (pageNo == 1) {
                    setEmptyData()
                    freeTimeConsumeAdapter.setList(null)
                }
            }
        }

        mBinding.refreshLayout.run {
            setRefreshFooter(ClassicsFooter(requireActivity()).apply {
                setTextSizeTitle(12f)
                setAccentColorId(R.color.color_7177AB)
            })

            // Separate listener objects serve refresh and load-more, each holding this fragment
            // and forwarding to the companion refresh and loadMore functions.
            setOnRefreshListener(BillChildRefreshListener(this@BillChildFragment)) // refresh 刷新
            setOnLoadMoreListener(BillChildRefreshListener(this@BillChildFragment)) // loadMore 加载更多
        }

    }

    /**
     * Each time the page becomes visible the list reloads from page 1, unless a request is still
     * pending.
     */
    override fun onVisible() {
        if (!isLoading) {
            refreshData()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Sends one request for pageNo; the result arrives later through the observer for this type,
     * which clears isLoading.
     */
    private fun getData() {
        if (isLoading)
            return
        isLoading = true
        when (type) {
            0 -> viewModel.getOrderList(pageNo, pageSize)
            1 -> viewModel.getConsumeList(pageNo, pageSize)
            // Goods orders and free-time use are requested inside a coroutine in the view model's
            // scope, with the page passed in a request object instead of as two arguments.
            2 -> viewModel.viewModelScope.launch {
                viewModel.getGoodsOrderList(GoodsOrderListRequest(pageNo, pageSize))
            }
            3 -> viewModel.viewModelScope.launch {
                viewModel.getFreeConsumeList(OrderListRequest(pageNo, pageSize))
            }
        }
    }

    /**
     * Builds a fresh empty-data view on each call, sets the text for this type and hands it to the
     * matching adapter.
     */
    private fun setEmptyData() {
        val inflater = LayoutInflater.from(context).inflate(R.layout.layout_empty_data, null)
        val emptyText = inflater.findViewById<TextView>(R.id.tv_empty)!!

        when (type) {
            0 -> {
                emptyText.text = StringUtils.getString(R.string.order_list_no_data, null)
                orderNewAdapter.setEmptyView(inflater)
            }
            1 -> {
                emptyText.text = StringUtils.getString(R.string.consume_list_no_data, null)
                consumeHistoryAdapter.setEmptyView(inflater)
            }
            2 -> {
                emptyText.text = StringUtils.getString(R.string.game_goods_list_no_data, null)
                goodsOrderAdapter.setEmptyView(inflater)
            }
            3 -> {
                emptyText.text = StringUtils.getString(R.string.free_time_list_no_data, null)
                freeTimeConsumeAdapter.setEmptyView(inflater)
            }
        }
    }

    /**
     * A refresh asked for while a request is pending is dropped, not queued.
     */
    private fun refreshData() {
        if (isLoading)
            return
        // Clears the no-more-data state that an empty page set, so load-more works again after a
        // refresh.
        mBinding.refreshLayout.setNoMoreData(false)
        mBinding.recyclerView.scrollToPosition(0)
        // Resets paging before getData, so the result is treated as page 1 and replaces the list.
        pageNo = 1
        getData()
    }

    override fun initData() {
        refreshData()
    }

    companion object {
        /**
         * Argument key under which newInstance stores the list kind that onCreate reads back.
         */
        val KEY_GAME_TYPE = "KEY_GAME_TYPE"

        @JvmStatic
        fun makeArgs(gameType: Int) = Bundle().apply {
            putInt(KEY_GAME_TYPE, gameType)
        }

        @JvmStatic
        fun newInstance(gameType: Int) = BillChildFragment().apply {
            arguments = makeArgs(gameType)
        }

        /** Refresh callback (BillChildRefreshListener): closes the indicator at once, then reloads from the start. */
        @JvmStatic
        fun refresh(fragment: BillChildFragment, refreshLayout: SmartRefreshLayout) {
            // The refresh indicator is closed before any data returns; the list updates later
            // through the observer.
            refreshLayout.finishRefresh(true)
            fragment.refreshData()
        }

        /** Load-more callback (BillChildRefreshListener): closes the indicator at once, then asks for the next page. */
        @JvmStatic
        fun loadMore(fragment: BillChildFragment, refreshLayout: RefreshLayout) {
            // If a request is already pending, getData returns at once and this load-more does
            // nothing.
            refreshLayout.finishLoadMore(true)
            fragment.getData()
        }
    }
}
