/*
 * Manages one loading page and one error page per manager, adding them on top of a caller-given
 * ViewGroup, or the Activity's content view, and removing them again. Each page is inflated once,
 * cached in a field and reused on every later call. Each show method first detaches both cached
 * pages from wherever they sit, then fills in the page and adds it, so at most one state page from
 * this manager is attached at a time. Retry buttons on both error layouts lead, through the
 * companion handlers, to the one callback stored by setOnRetryClickListener.
 */
package com.privilin.cloudpc.android.widget

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IntDef
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.privilin.cloudpc.android.widget.shape.view.ShapeTextView
import com.privilin.cloudpc.mobile.R
import com.github.penfeizhou.animation.loader.ResourceStreamLoader
import com.blankj.utilcode.util.StringUtils

/**
 * 统一管理加载和错误页的管理类
 */
class StatePageManager(private val context: Context) {

    /**
     * 加载页
     */
    private var loadingView: View? = null

    /**
     * 错误页
     */
    private var errorView: View? = null

    /**
     * One callback shared by the pages of showError and showNewError; each call to
     * setOnRetryClickListener replaces it, and while it is null a retry click only removes the
     * error page.
     */
    private var onRetryClickListener: (() -> Unit)? = null

    /**
     * Detaches the cached error view from whatever parent holds it but keeps the instance for
     * reuse; it does nothing if the page was never shown or is already detached, and any exception
     * from the removal is swallowed.
     */
    public fun hideError() {
        errorView?.let {
            if (it.parent != null) {
                try {
                    (it.parent as ViewGroup).removeView(errorView)
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Same as hideError for the loading view, so the instance survives and later show calls reuse
     * it.
     */
    public fun hideLoading() {
        loadingView?.let {
            if (it.parent != null) {
                (it.parent as ViewGroup).removeView(loadingView)
            }
        }
    }

    fun setOnRetryClickListener(listener: () -> Unit) {
        onRetryClickListener = listener
    }

    public fun showError(
        container: ViewGroup,
        code: Int,
        msg: String = "",
        btnMsg: String = ""
    ) {
        // Inflated only once per manager; passing the container with attach=false builds fitting
        // layout params without adding the view, and later calls reuse this view even for another
        // container.
        if (errorView == null) {
            errorView = LayoutInflater.from(context).inflate(R.layout.layout_error_view, container, false)
        }
        val errMsgView = errorView?.findViewById<TextView>(R.id.tv_error_msg)
        val errImgView = errorView?.findViewById<ImageView>(R.id.iv_error)
        val errBtn = errorView?.findViewById<ShapeTextView>(R.id.btn_retry)
        // A code other than the three Constants matches no branch, so the reused view keeps the
        // text, image and button it showed last.
        when (code) {
            Constants.CODE_NODATA -> {
                // Example: showError(c, CODE_NODATA) shows the nodata_error string with
                // error_nodata; any non-empty msg shows that msg with ic_search_result_empty
                // instead.
                errMsgView?.text = if (TextUtils.isEmpty(msg)) {
                    StringUtils.getString(R.string.nodata_error, null)
                } else {
                    msg
                }
                errImgView?.setImageResource(if (TextUtils.isEmpty(msg)) {
                    R.mipmap.error_nodata
                } else {
                    R.mipmap.ic_search_result_empty
                })
                // btnMsg is ignored here and the retry button is hidden, so an empty page offers
                // no retry.
                errBtn?.visibility = View.GONE
            }

            // This branch ignores both msg and btnMsg and always uses the fixed service_error
            // text.
            Constants.CODE_SERVER_ERROR -> {
                errMsgView?.text = StringUtils.getString(R.string.service_error, null)
                errImgView?.setImageResource(R.mipmap.error_service)
                errBtn?.visibility = View.VISIBLE
            }

            Constants.CODE_NETWORK_ERROR -> {
                errMsgView?.text = if (TextUtils.isEmpty(msg)) {
                    StringUtils.getString(R.string.network_error, null)
                } else {
                    msg
                }
                // Only the network branch lets btnMsg replace the default retry label.
                errBtn?.text = if (TextUtils.isEmpty(btnMsg)) {
                    StringUtils.getString(R.string.retry, null)
                } else {
                    btnMsg
                }
                errImgView?.setImageResource(R.mipmap.ic_data_error)
                errBtn?.visibility = View.VISIBLE
            }
        }

        // The listener is reassigned on every call. The page is removed before the retry callback
        // runs, so the callback can call showError or showSkeletonLoading itself.
        errBtn?.setOnClickListener(StatePageClickListener(this, 1))

        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        errorView?.layoutParams = params
        // Both pages must be detached before addView, because the cached view may still have a
        // parent, and adding a view that already has a parent throws IllegalStateException.
        hideError()
        hideLoading()
        container.addView(errorView)
    }

    /**
     * Same flow as showError, but for every code the caller can override the message and the image
     * (imgRes 0 keeps the per-code default). For CODE_NODATA the button appears only when btnMsg
     * is non-empty, and that text becomes its label.
     */
    public fun showNewError(
        container: ViewGroup,
        code: Int,
        imgRes: Int = 0,
        msg: String ="",
        btnMsg: String = ""
    ){
        if (errorView == null) {
            errorView = LayoutInflater.from(context).inflate(R.layout.layout_error_view, container, false)
        }
        val errMsgView = errorView?.findViewById<TextView>(R.id.tv_error_msg)
        val errImgView = errorView?.findViewById<ImageView>(R.id.iv_error)
        val errBtn = errorView?.findViewById<ShapeTextView>(R.id.btn_retry)
        when (code) {
            Constants.CODE_NODATA -> {
                errMsgView?.text = if (TextUtils.isEmpty(msg)) {
                    StringUtils.getString(R.string.nodata_error, null)
                } else {
                    msg
                }
                if (imgRes != 0) {
                    errImgView?.setImageResource(imgRes)
                }else {
                    errImgView?.setImageResource( R.mipmap.error_nodata)
                }

                if (TextUtils.isEmpty(btnMsg)) {
                    errBtn?.visibility = View.GONE
                } else{
                    errBtn?.visibility = View.VISIBLE
                    errBtn?.text = btnMsg
                }

            }

            Constants.CODE_SERVER_ERROR -> {
                errMsgView?.text = if (TextUtils.isEmpty(msg)) {
                    StringUtils.getString(R.string.service_error, null)
                } else {
                    msg
                }
                if (imgRes != 0) {
                    errImgView?.setImageResource(imgRes)
                }else {
                    errImgView?.setImageResource(R.mipmap.error_service)
                }

                errBtn?.visibility = View.VISIBLE
                errBtn?.text = if (TextUtils.isEmpty(btnMsg)) {
                    StringUtils.getString(R.string.retry, null)
                } else {
                    btnMsg
                }
            }

            Constants.CODE_NETWORK_ERROR -> {
                errMsgView?.text = if (TextUtils.isEmpty(msg)) {
                    StringUtils.getString(R.string.network_error, null)
                } else {
                    msg
                }
                if (imgRes != 0) {
                    errImgView?.setImageResource(imgRes)
                }else {
                    errImgView?.setImageResource(R.mipmap.ic_data_error)
                }

                errBtn?.visibility = View.VISIBLE
                errBtn?.text = if (TextUtils.isEmpty(btnMsg)) {
                    StringUtils.getString(R.string.retry, null)
                } else {
                    btnMsg
                }

            }
        }

        errBtn?.setOnClickListener(StatePageClickListener(this, 0))

        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        errorView?.layoutParams = params
        hideError()
        hideLoading()
        container.addView(errorView)
    }

    /**
     * Clears both pages, then adds the loading view filling the container, and only then sets its
     * image. With isAnimation true, drawableId is read as an APNG stream through the container's
     * context. Otherwise it is set as a plain image resource, so the resource must suit the chosen
     * mode.
     */
    public fun showSkeletonLoading(container: ViewGroup, drawableId: Int, isAnimation: Boolean) {
        hideLoading()
        hideError()
        if (loadingView == null) {
            loadingView = LayoutInflater.from(context).inflate(R.layout.layout_loading_view, container, false)
        }
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        loadingView?.layoutParams = params
        container.addView(loadingView)
        val loadingImgView = loadingView?.findViewById<ImageView>(R.id.iv_loading)
        if (isAnimation) {
             loadingImgView?.setImageDrawable(
                 APNGDrawable(
                     ResourceStreamLoader(
                         container.context, drawableId
                     )
                 )
             )
        } else {
            loadingImgView?.setImageResource(drawableId)
        }
    }

    companion object {
        /** Retry on the page of showNewError (StatePageClickListener 0): the page goes, then the callback runs. */
        @JvmStatic
        fun onNewErrorRetryClick(manager: StatePageManager, view: View) {
            manager.hideError()
            manager.onRetryClickListener?.invoke()
        }

        /** Retry on the page of showError (StatePageClickListener 1), the same steps. */
        @JvmStatic
        fun onErrorRetryClick(manager: StatePageManager, view: View) {
            manager.hideError()
            manager.onRetryClickListener?.invoke()
        }
    }

    /**
     * The forms without a container below work in the activity's content view, so they need the
     * manager to be built with an Activity; with any other context they do nothing.
     */
    private fun contentContainer(): ViewGroup? = (context as? Activity)?.findViewById(android.R.id.content)

    /**
     * Unlike showSkeletonLoading, this sets no explicit layout params: it relies on those made
     * when inflating against the content view, and it leaves the layout's own image. Without an
     * Activity context it returns at once.
     */
    fun showLoading() {
        val container = contentContainer() ?: return
        hideLoading()
        hideError()
        if (loadingView == null) {
            loadingView = LayoutInflater.from(context).inflate(R.layout.layout_loading_view, container, false)
        }
        container.addView(loadingView)
    }

    fun showEmpty() {
        // Uses CODE_NODATA with an empty msg, giving the nodata_error text, the error_nodata image
        // and no retry button.
        contentContainer()?.let { showError(it, Constants.CODE_NODATA) }
    }

    /**
     * Removes only this manager's two pages; the container's own children stay as they are.
     */
    fun showContent() {
        hideLoading()
        hideError()
    }

    /**
     * Source-only IntDef on types, listing the accepted codes; the numbering is not the
     * declaration order (network is 1, server is 2).
     */
    @IntDef(Constants.CODE_NODATA, Constants.CODE_SERVER_ERROR, Constants.CODE_NETWORK_ERROR)
    @Target(AnnotationTarget.TYPE)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Constants {
        companion object {
            const val CODE_NODATA = 0

            const val CODE_SERVER_ERROR = 2

            const val CODE_NETWORK_ERROR = 1
        }
    }
}
