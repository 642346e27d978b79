/*
 * Gives the screens that extend it their shared setup: onCreate colours the status and navigation
 * bars, fixes the orientation, builds the subclass's view binding through createBinding, pads its
 * root by the system bar insets and sets it as the content view. Resources are held at font scale
 * 1, and a tap outside a focused EditText hides the soft keyboard. A lazily built loading dialog
 * is shown, updated and dismissed through the loading methods, and onDestroy closes it.
 */
package com.privilin.cloudpc.android.base

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.ui.CommentActivity
import com.privilin.cloudpc.android.utils.FontUtils
import com.privilin.cloudpc.android.utils.KeyboardUtils
import com.privilin.cloudpc.android.utils.LoadingUtils
import com.privilin.cloudpc.mobile.R
import androidx.viewbinding.ViewBinding
import com.privilin.cloudpc.android.utils.AppDeviceUtils

abstract class BaseActivity<T : ViewBinding> : AppCompatActivity() {
    val className = this.javaClass.simpleName
    /**
     * Set only in onCreate, so reading it or binding any earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBinding: T

    /** The screen's view binding (the same object as mBinding). */
    val binding: T
        get() = mBinding

    /** Runs block on the screen's binding, seen as its concrete binding class B. */
    inline fun <reified B : ViewBinding> binding(block: B.() -> Unit) {
        (mBinding as B).block()
    }
    var isLandscape = false
    protected var insetsEnabled = true
    protected var lockOrientation = true
    abstract fun createBinding(): T

    /**
     * Tablets get isLandscape true, which onCreate turns into full-sensor rotation; other devices
     * are held in portrait.
     */
    init {
        isLandscape = AppDeviceUtils.isPad
    }

    private val loadingUtils by lazy { LoadingUtils(this@BaseActivity) }

    fun dismissLoading() {
        loadingUtils.dialog.dismiss()
    }

    fun hideLoading() {
        dismissLoading()
    }

    fun showLoadingDialog() {
        showLoading(null)
    }

    protected open fun isKeyboardHideEnabled() = this !is CommentActivity

    fun showLoading(message: String?) {
        // Showing only when hidden lets repeated calls just swap the message; showLoadingDialog
        // passes a null message.
        if (!loadingUtils.dialog.isShowing) loadingUtils.dialog.show()
        loadingUtils.dialog.setMessage(message)
    }

    protected open fun initStatusBar() {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        val statusBarColor = com.blankj.utilcode.util.ColorUtils.getColor(R.color.color_050505)
        val appWindow = this.window
        com.blankj.utilcode.util.BarUtils.setStatusBarColor(this, statusBarColor)
        val appBarColor = com.blankj.utilcode.util.ColorUtils.getColor(R.color.color_050505)
        com.blankj.utilcode.util.BarUtils.transparentNavBar(appWindow)
        com.blankj.utilcode.util.BarUtils.setNavBarColor(appWindow, appBarColor)
    }

    /**
     * When the system font scale is not 1, for example 1.3, resources come from a default
     * Configuration whose fontScale is 1, so text keeps its designed size; being final, subclasses
     * cannot bypass this.
     */
    final override fun getResources(): Resources {
        val res = super.getResources()
        return if (res.configuration.fontScale != 1f) {
            val config = Configuration().apply { setToDefaults() }
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                createConfigurationContext(config).resources
            } else {
                @Suppress("DEPRECATION")
                res.updateConfiguration(config, res.displayMetrics)
                res
            }
        } else res
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initStatusBar()
        super.onCreate(savedInstanceState)
        // Read here, so subclasses must set lockOrientation and insetsEnabled before calling
        // super.onCreate.
        if (lockOrientation) {
            requestedOrientation =
                if (isLandscape) ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        mBinding = createBinding()
        mBinding.root.apply { fitsSystemWindows = false }
        if (insetsEnabled) {
            // Pads only top and bottom by the system bars, so a 24px status bar and a 48px
            // navigation bar give top padding 24 and bottom padding 48, with left and right
            // padding kept; the insets are returned unconsumed so child views still receive them.
            ViewCompat.setOnApplyWindowInsetsListener(mBinding.root) { view, insets ->
                val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                view.updatePadding(
                    top = bars.top,
                    bottom = bars.bottom
                )
                insets
            }
        }
        setContentView(mBinding.root)
    }

    /** 处理触摸事件*/
    final override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only an ACTION_DOWN outside the focused EditText hides the keyboard, and a touch inside
        // any view from getExcludedViews leaves it open.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            currentFocus?.let { focusedView ->
                if (isKeyboardHideEnabled() && focusedView is EditText && !KeyboardUtils.isTouchInside(focusedView, ev)) {
                    val excludedViews = getExcludedViews()
                    if (excludedViews.any { KeyboardUtils.isTouchInside(it, ev) }) {
                        return super.dispatchTouchEvent(ev)
                    }
                    com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(focusedView)
                }
            }
        }
        // Every path passes the event on, so the touched view still receives it after the keyboard
        // is hidden.
        return super.dispatchTouchEvent(ev)
    }

    protected open fun getExcludedViews(): List<View> = emptyList()

    /** When true, doOnceClick drops a tap that comes right after the previous one. */
    var isForbidClick = true

    /** Runs action for a tap, unless isForbidClick is set and the tap is a double click. */
    fun doOnceClick(action: () -> Unit) {
        if (isForbidClick && com.privilin.cloudpc.android.utils.FormatUtils.isDoubleClick()) return
        action()
    }

    override fun onDestroy() {
        if (loadingUtils.dialog.isShowing) {
            loadingUtils.dialog.dismiss()
        }
        FontUtils.fontCache.trimToSize(-1)
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Empties the bundle after the framework has filled it, so a recreated activity receives a
        // savedInstanceState with no saved view or fragment state.
        outState.clear()
    }

    /**
     * Lazy over NetworkApiImpl itself, so every access returns that same instance.
     */
    val repository by lazy { NetworkApiImpl }
}
