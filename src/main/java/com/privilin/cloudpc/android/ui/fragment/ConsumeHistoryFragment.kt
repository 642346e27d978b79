/*
 * Shows consume records as a paged list with pull-to-refresh and load-more. initView builds the
 * fragment-scoped NavViewModel, the adapter and the observer. initData then registers the
 * listeners and requests page 1, so initView must run first because viewModel is lateinit. pageNo
 * is shared state: the requests use it, and the observer reads it when data arrives to decide
 * whether to replace the list or append to it.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ConsumeListFragmentBinding
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.ui.adapter.ConsumeHistoryAdapter
import com.privilin.cloudpc.android.ui.vm.NavViewModel
import com.privilin.cloudpc.mobile.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout

class ConsumeHistoryFragment : BaseFragment() {

    private lateinit var mBinding: ConsumeListFragmentBinding
    /**
     * The page number starts at 1. The observer treats 1 as "replace the list" and any higher
     * value as "append".
     */
    private var pageNo = 1
    /**
     * Used as the request size and also as the threshold at 180 for allowing another load-more.
     */
    private val pageSize = 20
    private lateinit var consumeHistoryAdapter: ConsumeHistoryAdapter
    private lateinit var viewModel: NavViewModel

    override fun initData() {
        // Each event gets its own ConsumeHistoryListener instance, and both hold this fragment.
        mBinding.refreshLayout.setOnRefreshListener(ConsumeHistoryListener(this))
        mBinding.refreshLayout.setOnLoadMoreListener(ConsumeHistoryListener(this))
        refreshData()
    }

    private fun refreshData() {
        // The reset has to come before the request so that the observer replaces the list instead
        // of appending to it.
        pageNo = 1
        viewModel.getConsumeList(pageNo, pageSize)
    }

    override fun initView() {
        // Scoped to this fragment rather than the activity, so the list data lives and dies with
        // this fragment.
        viewModel = ViewModelProvider(this).get(NavViewModel::class.java)

        mBinding.listView.layoutManager = LinearLayoutManager(mBinding.listView.context)
        // The adapter starts with no data, so its empty view shows until the first page arrives.
        consumeHistoryAdapter = ConsumeHistoryAdapter(null,mBinding.listView.context)
        mBinding.listView.adapter = consumeHistoryAdapter

        val emptyView = LayoutInflater.from(activity)
            .inflate(R.layout.layout_empty_data, null)
        val tvEmpty: TextView = emptyView.findViewById(R.id.tv_empty)
        tvEmpty.text = getString(R.string.no_data)

        consumeHistoryAdapter.setEmptyView(emptyView)

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed. A
        // null value is ignored.
        viewModel.consumeList.observe(viewLifecycleOwner, Observer { noNull ->
            noNull?.let {
                // For example, after one load-more pageNo is 2, so those 20 rows are appended
                // after the first 20.
                if (pageNo == 1) {
                    consumeHistoryAdapter.setList(it.data)
                } else {
                    consumeHistoryAdapter.addData(it.data)
                }
                // false when fewer than pageSize items came back, including an empty page
                mBinding.refreshLayout.setEnableLoadMore(it.data.size >= pageSize)
            }
        })
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = ConsumeListFragmentBinding.inflate(inflater, container);
        return mBinding.rootView
    }

    override fun isViewpage2(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState);
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * The companion can reach the private refreshData, pageNo and viewModel, which lets
     * ConsumeHistoryListener drive paging through these static functions.
     */
    companion object {
        /** Pull-down refresh (ConsumeHistoryListener). The indicator is finished at once, before the data arrives. */
        @JvmStatic
        fun onPullRefresh(fragment: ConsumeHistoryFragment, refreshLayout: SmartRefreshLayout) {
            refreshLayout.finishRefresh(true)
            fragment.refreshData()
        }

        /** Load-more (ConsumeHistoryListener). */
        @JvmStatic
        fun onLoadMore(fragment: ConsumeHistoryFragment, refreshLayout: RefreshLayout) {
            // The indicator finishes before the request, as with refresh.
            refreshLayout.finishLoadMore(true)
            // The page is advanced before the request, so pageNo 1 becomes 2 and page 2 is
            // requested with size 20.
            fragment.pageNo++
            fragment.viewModel.getConsumeList(fragment.pageNo, fragment.pageSize)
        }
    }
}
