/*
 * Shows a member-level list in a frosted-glass popup placed under an anchor view and inset from
 * both screen edges by a margin that depends on the device type. show builds an HMPopWindow on
 * first use and clears it when the hosting activity is destroyed. It then fills the RecyclerView
 * with a new adapter and calls updatePosition, which sizes, measures, shows or moves the window
 * and then blurs a screenshot behind it. While shown, a LayoutRefreshCallbacks registered on the
 * activity reacts to configuration changes through anchorViewRef. All of this state lives in
 * object fields, so it is shared across calls and activities.
 */
package com.privilin.cloudpc.android.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privilin.cloudpc.android.network.entity.MemberLevelInfo
import com.privilin.cloudpc.android.ui.adapter.MemberLevelPopupAdapter
import com.privilin.cloudpc.android.widget.HMPopWindow
import com.privilin.cloudpc.mobile.R
import java.lang.ref.WeakReference
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils

/**
 * Holds at most one popup; the window is built once and reused across show calls until the
 * activity it was built in is destroyed.
 */
object UserLevelPopupUtils {

    /**
     * Null until the first show; the lifecycle observer sets it back to null only while it still
     * holds the window that show built.
     */
    var popupWindow: HMPopWindow? = null
    /**
     * Both callbacks are replaced on every show call, even when the popup is already showing.
     */
    var onShow: (() -> Unit)? = null
    var onDismiss: (() -> Unit)? = null

    /**
     * Weak references, so keeping the anchor and activity here does not keep them alive;
     * LayoutRefreshCallbacks reads anchorViewRef.
     */
    var anchorViewRef: WeakReference<View>? = null
    var activityRef: WeakReference<Activity>? = null
    /**
     * The callback currently registered on activityRef's activity, kept so that
     * unregisterListeners can remove it.
     */
    var configChangeListener: LayoutRefreshCallbacks? = null

    fun show(
        context: Context,
        anchorView: View,
        members: List<MemberLevelInfo>,
        onShow: (() -> Unit)?,
        onDismiss: (() -> Unit)?
    ) {
        this.onShow = onShow
        this.onDismiss = onDismiss

        if (popupWindow == null) {
            // Inflated without a parent, so the root view has no layout params until resizeWidth
            // creates them.
            val contentView = LayoutInflater.from(context)
                .inflate(R.layout.popup_user_level_detail, null)

            val rootView = contentView.findViewById<View>(R.id.fl_root)
            // Clips children, including the blur image, to an 8 dp rounded outline.
            rootView.outlineProvider = RoundOutlineProvider(SizeUtils.dp2px(8f).toFloat())
            rootView.clipToOutline = true

            contentView.findViewById<RecyclerView>(R.id.rv_popup_member_levels)?.let { recyclerView ->
                if (recyclerView.itemDecorationCount <= 0) {
                    recyclerView.addItemDecoration(MemberLevelDivider())
                }
            }

            // Example: on a phone with density 3.0, 36 dp gives (108 + 0.5).toInt() = 108 px per
            // side, so on a 1080 px screen the window is 1080 − 216 = 864 px wide.
            val paddingDp = if (AppDeviceUtils.isPad) 64f else 36f
            val widthPixels = ScreenUtils.getScreenWidth() - (paddingDp
                * context.resources.displayMetrics.density + 0.5f).toInt() * 2

            popupWindow = HMPopWindow(contentView, widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                isOutsideTouchable = true
                isFocusable = true
                // Reads the object field rather than the parameter, so it calls whichever
                // onDismiss the latest show stored.
                setOnDismissListener { UserLevelPopupUtils.onDismiss?.invoke() }
            }
            // Captured so the observer can tell whether popupWindow still holds this window before
            // clearing it.
            val builtWindow = popupWindow
            (context.findActivity() as? LifecycleOwner)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    // Removes itself, so it runs only once.
                    owner.lifecycle.removeObserver(this)
                    if (popupWindow === builtWindow) {
                        builtWindow?.dismiss()
                        popupWindow = null
                    }
                }
            })
        } else {
            // The window is reused; only its width is recomputed, for example after the screen
            // width changed.
            resizeWidth(context)
        }

        popupWindow?.let { window ->
            if (!window.isShowing) {
                window.contentView?.let { contentView ->
                    contentView.findViewById<RecyclerView>(R.id.rv_popup_member_levels)?.apply {
                        isNestedScrollingEnabled = false
                        // A new layout manager and adapter replace those from the previous show.
                        layoutManager = LinearLayoutManager(contentView.context)
                        adapter = MemberLevelPopupAdapter().apply {
                            items = members
                            notifyDataSetChanged()
                        }
                        Log.d("UserLevelPopupUtils", "弹窗内容已更新，会员等级数量: ${members.size}")
                    }
                }

                // isShowing is false here, so updatePosition takes the showAsDropDown path.
                updatePosition(context, anchorView, window)

                val activity = context.findActivity()
                // Without an activity, no callback is registered and any earlier references stay
                // in place.
                if (activity != null) {
                    // Drops the callback from an earlier show, possibly on another activity,
                    // before registering a new one.
                    unregisterListeners()
                    anchorViewRef = WeakReference(anchorView)
                    activityRef = WeakReference(activity)
                    configChangeListener = LayoutRefreshCallbacks().also {
                        activity.registerComponentCallbacks(it)
                    }
                }
                // Reached only when the window was not already showing.
                this.onShow?.invoke()
            }
        }
    }

    /**
     * Sets the width to the screen width minus both side margins. It then measures the content at
     * exactly that width with unbounded height, so the window height wraps the list, and shows or
     * moves the window before starting the blur.
     */
    fun updatePosition(context: Context, anchorView: View, window: HMPopWindow) {
        val sideSpaceDp = if (AppDeviceUtils.isPad) 64f else 36f
        val sideMargin = (sideSpaceDp * context.resources.displayMetrics.density + 0.5f).toInt()
        val screenWidth = ScreenUtils.getScreenWidth()
        val totalPadding = sideMargin * 2

        val widthPixels = screenWidth - totalPadding
        // resizeWidth works on popupWindow rather than on the window argument; the width it
        // computes equals widthPixels.
        resizeWidth(context)

        window.contentView?.let { contentView ->
            contentView.measure(
                View.MeasureSpec.makeMeasureSpec(widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            popupWindow?.height = contentView.measuredHeight
        }

        val offsetDp = if (AppDeviceUtils.isPad) 64f else 36f
        val xOffset = (offsetDp * context.resources.displayMetrics.density + 0.5f).toInt()
        val yMargin = SizeUtils.dp2px(12f)

        val anchorLoc = IntArray(2)
        // Window coordinates, the same space that update uses below.
        anchorView.getLocationInWindow(anchorLoc)
        val anchorTop = anchorLoc[1] + yMargin

        if (window.isShowing) {
            // update takes window coordinates: x = xOffset, y = the anchor's top + 12 dp.
            window.update(xOffset, anchorTop, widthPixels, window.height)
        } else {
            // showAsDropDown offsets from the anchor's bottom-left corner, so subtracting the
            // anchor's x puts the left edge at xOffset, and the vertical offset works out to 12 dp
            // below the anchor.
            window.showAsDropDown(anchorView, xOffset - anchorLoc[0], anchorTop - anchorLoc[1])
        }

        val activity = context.findActivity()
        // The blur needs the root view, the blur image view and an activity to screenshot; if any
        // is missing, it is skipped.
        window.getContentView()?.findViewById<View>(R.id.fl_root)?.let { rootView ->
            window.getContentView()?.findViewById<ImageView>(R.id.iv_blur_background)?.let { blurView ->
                if (activity != null) {
                    // Posted so that it runs after the newly shown window is laid out and the root
                    // view has a screen position and size.
                    rootView.post {
                        rootView.initBlurView(activity, blurView)
                    }
                }
            }
        }
    }

    /**
     * Unregisters from the activity the callback was registered on; if that activity has been
     * collected, only the references are cleared.
     */
    fun unregisterListeners() {
        val listener = configChangeListener
        if (listener != null) {
            activityRef?.get()?.unregisterComponentCallbacks(listener)
        }
        configChangeListener = null
        anchorViewRef = null
        activityRef = null
    }

    /**
     * Uses the current screen width on each call. It also forces the content's layout params to
     * that width, creating params with WRAP_CONTENT height when the view has none.
     */
    fun resizeWidth(context: Context) {
        val screenWidth = ScreenUtils.getScreenWidth()
        val paddingDp = if (AppDeviceUtils.isPad) 64f else 36f
        val paddingPx = (paddingDp * context.resources.displayMetrics.density + 0.5f).toInt()
        val minWidth = screenWidth - (paddingPx * 2)

        popupWindow?.apply {
            width = minWidth
            contentView?.apply {
                val params = layoutParams ?: ViewGroup.LayoutParams(minWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.width = minWidth
                layoutParams = params
            }
        }
    }

    /**
     * Shows in [blurView] a blurred copy of the part of the activity's screen that lies under
     * this view, so the popup reads as frosted glass over the page.
     */
    private fun View.initBlurView(activity: Activity, blurView: ImageView) {
        // Without a LifecycleOwner or a screenshot, nothing is blurred and the image view keeps
        // its current content.
        val owner = activity as? LifecycleOwner ?: return
        val screen = ScreenUtils.screenShot(activity) ?: return
        val location = IntArray(2)
        getLocationOnScreen(location)
        // The view's screen position is clamped into the screenshot, then width and height are cut
        // to what remains so that createBitmap stays in bounds. For example, a 1080 px screen with
        // left = 900 and a 864 px view gives w = 180.
        val left = location[0].coerceIn(0, screen.width - 1)
        val top = location[1].coerceIn(0, screen.height - 1)
        val w = width.coerceAtMost(screen.width - left)
        val h = height.coerceAtMost(screen.height - top)
        // A view with zero size, or one lying entirely past the screenshot edge, gets no blur.
        if (w <= 0 || h <= 0) return
        val region = Bitmap.createBitmap(screen, left, top, w, h)
        // The last lambda is the condition passed to BlurBackgroundUtil: the activity is neither
        // finishing nor destroyed.
        BlurBackgroundUtil.blurWhenLaidOut(region, blurView, owner, { !activity.isFinishing && !activity.isDestroyed })
    }

    /** Walks the ContextWrapper chain up to the hosting Activity, if any. */
    private fun Context.findActivity(): Activity? {
        var current: Context = this
        while (current is ContextWrapper) {
            if (current is Activity) {
                return current
            }
            current = current.baseContext
        }
        // Also reached for an application context, whose chain ends without an Activity.
        return null
    }

    /**
     * Draws a 1 dp line under every item except the last, and reserves the same space below each
     * such item through getItemOffsets so that the line sits in a gap.
     */
    class MemberLevelDivider : RecyclerView.ItemDecoration() {
        val dividerHeight = SizeUtils.dp2px(1f)
        val dividerPaint = Paint().apply {
            color = Color.parseColor("#1aFFFFFF")
            isAntiAlias = true
        }

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            val totalCount = parent.adapter?.itemCount ?: 0
            // A view being removed reports NO_POSITION (−1), which the >= 0 check excludes. With 3
            // items, positions 0 and 1 get a gap and position 2 does not.
            if (position >= 0 && position < totalCount - 1) {
                outRect.bottom = dividerHeight
            }
        }

        override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val left = parent.paddingLeft.toFloat()
            val right = (parent.width - parent.paddingRight).toFloat()
            val totalCount = parent.adapter?.itemCount ?: 0

            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                val position = parent.getChildAdapterPosition(child)
                if (position >= 0 && position < totalCount - 1) {
                    // The line starts at the child's bottom, inside the gap that getItemOffsets
                    // reserved.
                    val top = child.bottom.toFloat()
                    canvas.drawRect(left, top, right, top + dividerHeight, dividerPaint)
                }
            }
        }
    }
}
