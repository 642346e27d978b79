/*
 * Lists orders page by page with pull-to-refresh and pull-up loading. createBinding checks the
 * layout's views, and onCreate sets up listeners that move pageNumber and call getOrderList.
 * getOrderList fetches the page captured at launch from repository.listOrders and merges it into
 * the adapter. Unlike ConsumeHistoryActivity, this screen attaches the layout manager and adapter
 * to the RecyclerView only the first time data arrives.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.ui.adapter.OrderListAdapter
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.dialog.PaymentDialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.OrderListRequest
import com.privilin.cloudpc.mobile.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.ui.binding.OrderListBinding
import kotlinx.coroutines.launch

class OrderListActivity : BaseActivity<ViewBinding>() {

    /**
     * Page counter counted from 1 and shared by the listeners and getOrderList. It never drops
     * below 1, because a rollback only happens for pages above 1.
     */
    private var pageNumber: Int = 1
    private val pageSize: Int = 20

    lateinit var orderListAdapter: OrderListAdapter

    // Inflates the layout and binds the required child views, failing with the missing view's name.
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_order_list, null, false)
        // id tracks the lookup in progress, so the thrown message names the first missing view.
        // The footer and header lookups only prove that those views exist.
        var id = R.id.list_footer
        if (ViewBindings.findChildViewById<View>(view, R.id.list_footer) != null) {
            id = R.id.list_header
            if (ViewBindings.findChildViewById<View>(view, R.id.list_header) != null) {
                id = R.id.rv_order_list
                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_order_list)
                if (recyclerView != null) {
                    id = R.id.smartrefreshlayout_search_list
                    val refreshLayout = ViewBindings.findChildViewById<SmartRefreshLayout>(
                        view,
                        R.id.smartrefreshlayout_search_list
                    )
                    if (refreshLayout != null) {
                        id = R.id.tv_empty_tips
                        val emptyTips = ViewBindings.findChildViewById<TextView>(view, R.id.tv_empty_tips)
                        if (emptyTips != null) {
                            // Requires a RelativeLayout root. The binding gets that root plus the
                            // three child views found above.
                            return OrderListBinding(
                                view as RelativeLayout,
                                recyclerView,
                                refreshLayout,
                                emptyTips
                            )
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageNumber = 1
        orderListAdapter = OrderListAdapter(mutableListOf(), this)

        (binding as OrderListBinding).refreshLayout.apply {
            setOnRefreshListener {
                pageNumber = 1
                getOrderList()
                // Closes the refresh animation after 500 ms, regardless of when the request
                // returns.
                it.finishRefresh(500, true, null)
            }
            setOnLoadMoreListener {
                // Incremented before the call, so getOrderList requests the page after the last
                // one asked for.
                pageNumber++
                getOrderList()
                it.finishLoadMore(true)
            }
        }

        findViewById<TextView>(R.id.tv_header_title)!!.setText(R.string.order_manage)
        findViewById<ImageView>(R.id.iv_header_icon)!!.setOnClickListener {
            finish()
        }

        getOrderList()
    }

    fun getOrderList() {
        lifecycleScope.launch {
            val requestPage = pageNumber
            val result = repository.listOrders(
                OrderListRequest(requestPage, pageSize)
            )
            // The page-1 checks use the page number that was sent, not pageNumber's value when the
            // response arrives.
            when (result) {
                is ApiResult.Success -> {
                    val decryptResult = result.result
                    LogUtils.d("--api getOrderList() decryptResult == $decryptResult")
                    val orderList = decryptResult?.data
                    if (!orderList.isNullOrEmpty()) {
                        (binding as OrderListBinding).emptyTips.visibility = View.GONE

                        val layoutManager = LinearLayoutManager(this@OrderListActivity).apply {
                            orientation = LinearLayoutManager.VERTICAL
                        }

                        (binding as OrderListBinding).recyclerView.apply {
                            // Identity check, so the first non-empty page attaches the layout
                            // manager and adapter and later pages only update the adapter's data.
                            if (adapter !== orderListAdapter) {
                                this.layoutManager = layoutManager
                                adapter = orderListAdapter
                            }
                        }

                        orderListAdapter.apply {
                            val list = data
                            // Only page 1 clears existing rows, so a refresh replaces the list
                            // while load-more appends. notifyDataSetChanged redraws every row
                            // either way.
                            if (requestPage == 1 && list.size > NO_INDEX) {
                                list.clear()
                            }
                            list.addAll(orderList)
                            notifyDataSetChanged()
                        }
                    } else {
                        // An empty page 1 shows the tip but leaves any old rows in the adapter. An
                        // empty later page steps the counter back only if it still equals the page
                        // sent: for example, 4 goes back to 3, so the next pull-up retries page 4.
                        if (requestPage == 1) {
                            (binding as OrderListBinding).emptyTips.visibility = View.VISIBLE
                        } else if (pageNumber == requestPage) {
                            pageNumber = requestPage - 1
                        }
                    }
                }

                is ApiResult.Failure -> {
                    // A failed request leaves the list and the tip unchanged. The same guarded
                    // rollback applies, so a failed page 1, or a page overtaken by a refresh,
                    // leaves pageNumber alone.
                    val errorMessage = result.msg
                    LogUtils.d("--api getOrderList() Failure == $result , $errorMessage")
                    if (requestPage > 1 && pageNumber == requestPage) {
                        pageNumber = requestPage - 1
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Cancels through PaymentDialogHelper before the base class's own teardown runs.
        PaymentDialogHelper.cancel()
        super.onDestroy()
    }

    companion object {
        const val NO_INDEX = 0
    }
}
