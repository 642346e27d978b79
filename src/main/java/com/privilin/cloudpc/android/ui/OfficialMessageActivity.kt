/*
 * Shows a paged list of official messages for the current user, filtered by a type taken from the
 * launching intent. onCreate sets up the header, the retry page, the adapter with its footer and
 * listeners, the RecyclerView and the pull-to-refresh layout. It then observes the view model's
 * news list and finally calls reloadData. reloadData resets the paging state and asks
 * NewsViewModel for page 1. Results arrive only through the newsList observer, so the request
 * itself never updates the views.
 */
package com.privilin.cloudpc.android.ui

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.ui.adapter.OfficialMessageAdapter
import com.privilin.cloudpc.android.ui.vm.NewsViewModel
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.android.widget.StatePageManager
import com.privilin.cloudpc.mobile.R
import com.scwang.smart.refresh.footer.ClassicsFooter
import app.ui.binding.OfficialMessageBinding
import app.ui.ViewClickListener
import com.blankj.utilcode.util.StringUtils

class OfficialMessageActivity : BaseActivity<ViewBinding>() {

    /**
     * Assigned in onCreate; reloadData uses it without an initialization guard.
     */
    lateinit var viewModel: NewsViewModel
    /**
     * Current page index, starting at 1; reloadData always sets it back to 1 before requesting.
     */
    var page = 1
    /**
     * Fixed number of items asked for in each request.
     */
    val pageSize = 20
    lateinit var newsAdapter: OfficialMessageAdapter
    /**
     * Stays null if the "KEY_TYPE" extra is absent, and is passed unchanged to getNewsList.
     */
    var messageType: String? = null
    lateinit var statePageManager: StatePageManager
    lateinit var footerView: View

    /**
     * Builds a fresh empty-state view on each call and installs it on the adapter. The icon and
     * text are set afterwards on that same view instance, so they still appear.
     */
    fun showEmptyView() {
        val view = LayoutInflater.from(this).inflate(R.layout.layout_empty_data, null)
        val emptyText = view.findViewById<View>(R.id.tv_empty) as TextView
        val emptyImage = view.findViewById<View>(R.id.iv_empty) as ImageView
        newsAdapter.setEmptyView(view)
        emptyImage.setImageResource(R.drawable.ic_no_news)
        emptyText.setText(StringUtils.getString(R.string.no_news, null))
    }

    public override fun createBinding(): ViewBinding {
        return OfficialMessageBinding.inflate(getLayoutInflater())
    }

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Read here so that the first request at the end of onCreate can filter by it.
        this.messageType = getIntent().getStringExtra("KEY_TYPE")
        (findViewById<View>(R.id.tv_header_title) as TextView).setText(StringUtils.getString(R.string.message_official_title, null))
        (findViewById<View>(R.id.iv_header_icon) as ImageView).setOnClickListener(ViewClickListener(this, 29))
        this.statePageManager = StatePageManager(this)
        statePageManager.setOnRetryClickListener(OfficialMessageRefreshAction(this))
        // Scoped to this activity, so the same view model instance survives configuration changes.
        this.viewModel = ViewModelProvider(this).get(NewsViewModel::class.java)
        this.newsAdapter = OfficialMessageAdapter(null, this)
        this.footerView = LayoutInflater.from(this).inflate(R.layout.item_home_footer, null)
        newsAdapter.addFooterView(footerView)
        // The footer starts hidden, and reloadData hides it again on every reload.
        footerView.setVisibility(View.GONE)
        newsAdapter.mReadListener = OfficialMessageReadListener(this)
        newsAdapter.mClickListener = OfficialMessageDeleteListener(this)
        // The cast holds because createBinding returns an OfficialMessageBinding.
        val viewBinding = binding as OfficialMessageBinding
        val rv = viewBinding.rvList
        rv.setLayoutManager(LinearLayoutManager(rv.getContext()))
        rv.setAdapter(this.newsAdapter)
        rv.addItemDecoration(SpacingItemDecoration())
        // Registered with this activity as lifecycle owner, so updates reach the handler only
        // while the activity is at least started.
        viewModel.newsList.observe(this, Observer(OfficialNewsListHandler(this)))
        val smartRefreshLayout = viewBinding.srlConsume
        val classicsFooter = ClassicsFooter(this)
        classicsFooter.setTextSizeTitle(12.0f)
        classicsFooter.setAccentColorId(R.color.color_7177AB)
        // attach the footer, then register the same listener type as refresh callback and load-more listener
        smartRefreshLayout.setRefreshFooter(classicsFooter)
        viewBinding.srlConsume.setOnRefreshListener(OfficialMessageRefreshListener(this))
        viewBinding.srlConsume.setOnLoadMoreListener(OfficialMessageRefreshListener(this))
        // The first load runs only after every view and listener above is set up, since reloadData
        // touches the footer, the refresh layout, the list and the state page.
        reloadData()
    }

    public override fun onResume() {
        super.onResume()
    }

    /**
     * Restarts paging by clearing the no-more-data flag, re-enabling load-more, scrolling to the
     * top and hiding any error page. It then requests page 1 with pageSize 20. viewModel and
     * statePageManager have no guard, so this must not run before onCreate.
     */
    fun reloadData() {
        // footerView is lateinit, and reading it before it is assigned would throw
        // UninitializedPropertyAccessException.
        if (this::footerView.isInitialized) {
            this.footerView.setVisibility(View.GONE)
        }
        val viewBinding = binding as OfficialMessageBinding
        viewBinding.srlConsume.setNoMoreData(false)
        viewBinding.srlConsume.setEnableLoadMore(true)
        viewBinding.rvList.scrollToPosition(0)
        this.page = 1
        this.statePageManager.hideError()
        this.viewModel.getNewsList(this.page, this.pageSize, this.messageType, null, UserManager.getUserId())
    }

    /**
     * Gives every item equal left and right insets and a bottom gap, with no top inset. The space
     * between items therefore comes only from each item's bottom.
     */
    class SpacingItemDecoration : RecyclerView.ItemDecoration() {

        public override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            // Dimensions are read on every call rather than cached.
            val resources = parent.getContext().getResources();
            val spacing = resources.getDimensionPixelSize(R.dimen.dp_16_24)
            val vSpacing = resources.getDimensionPixelSize(R.dimen.dp_16_20)
            outRect.left = spacing
            outRect.right = spacing
            outRect.bottom = vSpacing
        }
    }

    companion object
}
