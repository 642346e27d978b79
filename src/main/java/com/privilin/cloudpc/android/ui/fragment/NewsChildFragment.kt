/*
 * Shows a paged list of news items filtered by the read flag, which comes from the arguments that
 * makeArgs or newInstance build. Pages are requested through NewsViewModel and arrive through its
 * newsList observer, which feeds NewsAdapter inside a SmartRefreshLayout. refreshData resets
 * pageNo to 1 and restarts; getData asks for whatever page pageNo currently names. Each non-null
 * result advances pageNo, and an empty page turns load-more off. Pull-to-refresh and load-more go
 * through the companion handlers, and becoming visible reloads from page one and reports a
 * list-exposure event.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.NewsChildFragmentBinding
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.NewsInfo
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.ui.adapter.NewsAdapter
import com.privilin.cloudpc.android.ui.vm.NewsViewModel
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.blankj.utilcode.util.StringUtils

class NewsChildFragment : BaseFragment() {
    /**
     * 1:已读
     * 2:未读
     */
    private var isRead = false
    private var type: String? = null
    private lateinit var mBinding: NewsChildFragmentBinding
    private lateinit var newsAdapter: NewsAdapter
    /**
     * Next page to request. It starts at 1, refreshData resets it, and each non-null result
     * increments it once.
     */
    private var pageNo = 1
    private val pageSize = 20
    private lateinit var viewModel: NewsViewModel
    /**
     * Inflated once in initView and kept hidden until the list ends with items already shown.
     */
    private var footerView: View? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Without arguments isRead stays false, so the unread list is loaded.
            isRead = it.getBoolean(KEY_IS_READ)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = NewsChildFragmentBinding.inflate(inflater, container)
        return mBinding.rootView
    }

    @SuppressLint("InflateParams")
    override fun initView() {
        viewModel = ViewModelProvider(this)[NewsViewModel::class.java]
        newsAdapter = NewsAdapter(null, requireActivity())
        footerView = LayoutInflater.from(requireActivity()).inflate(R.layout.item_home_footer, null)
        // The footer is attached once here; after this only its visibility changes.
        newsAdapter.addFooterView(footerView!!)
        footerView!!.visibility = View.GONE
        newsAdapter.readListener = object : NewsAdapter.OnNewsReadListener {
            override fun onRead(item: NewsInfo) {
                viewModel.readNews(item.id, UserManager.getUserId())
            }
        }
        mBinding.listView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = newsAdapter
        }
        // Page 1 replaces the adapter's list and later pages append to it. For example, once page
        // 1 arrives pageNo becomes 2, so the next getData asks for page 2.
        viewModel.newsList.observe(viewLifecycleOwner) {
            if (it != null) {
                if (pageNo == 1) {
                    if (it.data == null || it.data.isEmpty()) setEmptyData()
                    newsAdapter.setList(it.data)
                } else newsAdapter.addData(it.data)
                pageNo++
                if (it.data.isEmpty()) {
                    // 是否有数据
                    val data = newsAdapter.data
                    // An empty page marks the end. If earlier pages left items in the adapter, the
                    // no-more-data state and the footer are shown; otherwise load-more is just
                    // switched off.
                    if (data != null && data.isNotEmpty()) {
                        mBinding.refreshLayout.finishLoadMoreWithNoMoreData();mBinding.refreshLayout.setEnableLoadMore(false)
                        footerView!!.visibility = View.VISIBLE
                    } else {
                        mBinding.refreshLayout.finishLoadMore(true)
                        mBinding.refreshLayout.setEnableLoadMore(false)
                    }
                }
            } else {
                // A null result only matters on the first page, where it clears the list and shows
                // the empty view; on later pages pageNo does not advance.
                if (pageNo == 1) {
                    setEmptyData()
                    newsAdapter.setList(null)
                }
            }
        }
        // 底部刷新自定义样式
        val refreshFooter = ClassicsFooter(requireActivity())
        refreshFooter.setTextSizeTitle(12f)
        refreshFooter.setAccentColorId(R.color.color_7177AB)
        mBinding.refreshLayout.setRefreshFooter(refreshFooter)
        // Two separate NewsChildListener instances are registered, one for refresh and one for
        // load-more.
        mBinding.refreshLayout.setOnRefreshListener(NewsChildListener(this))
        mBinding.refreshLayout.setOnLoadMoreListener(NewsChildListener(this))
    }

    /**
     * Inflates a new empty view on every call, fills it with the no-news image and text, and hands
     * it to the adapter.
     */
    private fun setEmptyData() {
        val emptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty_data, null)
        val tvDesc = emptyView.findViewById<TextView>(R.id.tv_empty)
        val ivDesc = emptyView.findViewById<ImageView>(R.id.iv_empty)
        newsAdapter.setEmptyView(emptyView)
        ivDesc.setImageResource(R.drawable.ic_no_news)
        tvDesc.text = StringUtils.getString(R.string.no_news, null)
    }

    override fun initData() {
        refreshData()
        // listType is "1" for the read list and "2" for the unread list.
        EventReporter.reportWithExtend(ReportEvent.HOME_MESSAGELIST_EX, "listType", if (isRead) "1" else "2")
    }

    private fun getData() {
        // type is never assigned in this class, so null is passed.
        viewModel.getNewsList(pageNo, pageSize, type, isRead, UserManager.getUserId())
    }

    /**
     * Clears the end-of-list state, re-enables load-more and scrolls to the top before asking for
     * page 1. This lets a list that an empty page had ended start paging again.
     */
    private fun refreshData() {
        footerView?.visibility = View.GONE
        mBinding.refreshLayout.setNoMoreData(false);mBinding.refreshLayout.setEnableLoadMore(true)
        mBinding.listView.scrollToPosition(0)
        pageNo = 1
        getData()
    }

    override fun isViewpage2(): Boolean {
        return false
    }

    /**
     * Every time the fragment becomes visible, the list reloads from page 1 and the exposure event
     * is reported again.
     */
    override fun onVisible() {
        refreshData()
        EventReporter.reportWithExtend(ReportEvent.HOME_MESSAGELIST_EX, "listType", if (isRead) "1" else "2")
    }

    override fun onResume() {
        super.onResume()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
    companion object {
        val KEY_IS_READ = "KEY_IS_READ"

        @JvmStatic
        fun makeArgs(isRead: Boolean): Bundle {
            return Bundle().apply {
                putBoolean(KEY_IS_READ, isRead)
            }
        }

        @JvmStatic
        fun newInstance(isRead: Boolean): NewsChildFragment {
            return NewsChildFragment().apply {
                arguments = makeArgs(isRead)
            }
        }

        /**
         * Ends the refresh indicator at once, then restarts from page 1; the results arrive later
         * through the newsList observer.
         */
        fun handleRefresh(fragment: NewsChildFragment, refreshLayout: SmartRefreshLayout) {
            refreshLayout.finishRefresh(true)
            fragment.refreshData()
        }


        /**
         * Ends the load-more indicator, then requests the page in pageNo without resetting it.
         */
        fun handleLoadMore(fragment: NewsChildFragment, refreshLayout: RefreshLayout) {
            refreshLayout.finishLoadMore(true)
            fragment.getData()
        }
    }
}
