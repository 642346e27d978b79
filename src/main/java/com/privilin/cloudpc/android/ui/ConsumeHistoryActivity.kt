/*
 * Shows a paged, pull-to-refresh list of consume-history records fetched through the base
 * activity's repository. createBinding builds the view binding. onCreate wires the refresh layout
 * so that pulling down resets pageNumber to 1 and pulling up advances it, and each gesture, like
 * the first screen, calls getConsumeList. That method reads pageNumber when its coroutine starts
 * and then replaces or appends the adapter's data on success. When a later page comes back empty
 * or fails, it steps pageNumber back, so the next pull-up asks for the same page again.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.ui.adapter.ConsumeHistoryAdapter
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
import com.privilin.cloudpc.android.network.request.ConsumeListRequest
import com.privilin.cloudpc.mobile.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.ui.binding.ConsumeHistoryBinding
import kotlinx.coroutines.launch

class ConsumeHistoryActivity : BaseActivity<ViewBinding>() {

    /**
     * Next page to request, counted from 1. The refresh and load-more listeners write it, and
     * getConsumeList reads it and may step it back.
     */
    private var pageNumber: Int = 1
    private val pageSize: Int = 20

    /**
     * Created in onCreate before any request runs. Its data list is cleared on page 1 and appended
     * to on later pages.
     */
    lateinit var orderListAdapter: ConsumeHistoryAdapter

    // Inflates the layout and binds the required child views, failing with the missing view's name.
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_consume_list, null, false)
        // id always holds the view being checked, so when a lookup fails the exception names that
        // view. list_footer and list_header are only checked for presence and are not passed to
        // the binding.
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
                            // The root cast assumes the layout's top element is a RelativeLayout;
                            // any other root type throws ClassCastException here.
                            return ConsumeHistoryBinding(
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
        orderListAdapter = ConsumeHistoryAdapter(mutableListOf(), this)

        (binding as ConsumeHistoryBinding).refreshLayout.apply {
            setOnRefreshListener {
                pageNumber = 1
                getConsumeList()
                // The refresh indicator is closed after 500 ms without waiting for the request,
                // which completes later on its own.
                it.finishRefresh(500, true, null)
            }
            setOnLoadMoreListener {
                // The counter is advanced before the request, so getConsumeList sends the next
                // page, for example page 2 after the first screen.
                pageNumber++
                getConsumeList()
                it.finishLoadMore(true)
            }
        }

        // The header views come from the inflated layout, and the !! makes a missing header crash
        // at startup.
        findViewById<TextView>(R.id.tv_header_title)!!.setText(R.string.consume_details)
        findViewById<ImageView>(R.id.iv_header_icon)!!.setOnClickListener {
            finish()
        }

        getConsumeList()
    }

    fun getConsumeList() {
        lifecycleScope.launch {
            val requestedPage = pageNumber
            val result = repository.listConsumeHistory(
                ConsumeListRequest(requestedPage, pageSize)
            )
            // The page sent is kept in requestedPage, so the page-1 checks below see the value
            // sent rather than the current counter.
            when (result) {
                is ApiResult.Success -> {
                    val decryptResult = result.result
                    LogUtils.d("--api getOrderList() decryptResult == $decryptResult")
                    val consumeList = decryptResult?.data
                    if (!consumeList.isNullOrEmpty()) {
                        (binding as ConsumeHistoryBinding).emptyTips.visibility = View.GONE

                        // A new LinearLayoutManager and the adapter are attached on each non-empty
                        // response rather than once in onCreate.
                        val layoutManager =
                            LinearLayoutManager(this@ConsumeHistoryActivity).apply {
                                orientation = LinearLayoutManager.VERTICAL
                            }

                        (binding as ConsumeHistoryBinding).recyclerView.apply {
                            this.layoutManager = layoutManager
                            adapter = orderListAdapter
                        }

                        orderListAdapter.apply {
                            val list = data
                            // Page 1 replaces the list and later pages append: page 1 with 20
                            // items followed by page 2 with 20 gives 40 rows. NO_INDEX is 0, so
                            // the clear runs only when rows exist.
                            if (requestedPage == 1 && list.size > NO_INDEX) {
                                list.clear()
                            }
                            list.addAll(consumeList)
                            notifyDataSetChanged()
                        }
                    } else {
                        if (requestedPage == 1) {
                            (binding as ConsumeHistoryBinding).emptyTips.visibility = View.VISIBLE
                        }
                        // The counter is rolled back only if no other gesture moved it meanwhile.
                        // If page 3 comes back empty while pageNumber is still 3, it becomes 2 and
                        // the next pull-up asks for page 3 again. If a refresh already set it to
                        // 1, it stays 1.
                        if (requestedPage > 1 && pageNumber == requestedPage) {
                            pageNumber--
                        }
                    }
                }

                is ApiResult.Failure -> {
                    // Failures are logged and a later page's counter is stepped back; the list and
                    // the empty tip stay as they were.
                    val errorMessage = result.msg
                    LogUtils.d("--api getOrderList() Failure == $result , $errorMessage")
                    if (requestedPage > 1 && pageNumber == requestedPage) {
                        pageNumber--
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // PaymentDialogHelper's cancel runs before the base class tears the activity down.
        PaymentDialogHelper.cancel()
        super.onDestroy()
    }

    companion object {
        const val NO_INDEX = 0
    }
}
