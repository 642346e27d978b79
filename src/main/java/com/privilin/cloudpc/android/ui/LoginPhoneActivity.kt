/*
 * Runs a phone login flow made of three fragments (choose login, phone input, SMS code) in one
 * full-screen container, and tracks the visible one in currentFragment. onCreate reads the launch
 * extras. After recreation it re-shows the restored step. Otherwise it shows a loading dialog and
 * hands off to LoginPhoneOauthConfigCoroutine. Both the system back action and the back icon go
 * through navigateBack, which walks from SMS code to phone input to choose login and then
 * finishes. The tags written in switchFragment must match the tags that onCreate, navigateBack and
 * showPhoneInput look up.
 */
package com.privilin.cloudpc.android.ui

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.ui.fragment.ChooseLoginFragment
import com.privilin.cloudpc.android.ui.fragment.PhoneInputFragment
import com.privilin.cloudpc.android.ui.fragment.SmsCodeFragment
import com.privilin.cloudpc.android.utils.LoadingUtils
import com.privilin.cloudpc.mobile.R
import app.ui.binding.LoginPhoneActivityBinding
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import com.privilin.cloudpc.android.utils.AppDeviceUtils
import com.privilin.cloudpc.android.utils.UserManager

class LoginPhoneActivity : BaseActivity<LoginPhoneActivityBinding>() {

    init {
        // Set in the initializer, so the value is already in place when onCreate runs.
        insetsEnabled = false
    }

    /**
     * Filled from the intent in onCreate, and null when the extra is absent; a non-empty value
     * shows the token-invalid dialog.
     */
    private var dialogTitle: String? = ""
    /**
     * Passed to PhoneInputFragment.newInstance when showPhoneInput has to create a new instance.
     */
    internal var isGray: Boolean = false
    /**
     * When true, back from the phone input step finishes the activity instead of returning to the
     * choose login step.
     */
    private var isBackAllowed: Boolean = false
    /**
     * The fragment shown now: navigateBack branches on its type, and switchFragment does nothing
     * when asked to show it again.
     */
    private var currentFragment: Fragment? = null

    /**
     * Held weakly, so this field alone does not keep the dialog alive; if the dialog has been
     * collected, the dismiss calls are skipped.
     */
    private var loadingDialog: WeakReference<LoadingUtils.LoadingDialog>? = null

    /**
     * Dismisses any earlier dialog first, so at most one is tracked. Does nothing once the
     * activity is finishing or destroyed, and logs errors instead of throwing.
     */
    private fun showGlobalLoading() {
        if (isFinishing || isDestroyed) return
        try {
            loadingDialog?.get()?.dismiss()
            loadingDialog = null
            val dialog = LoadingUtils.LoadingDialog(this)
            loadingDialog = WeakReference(dialog)
            dialog.show()
            dialog.setMessage("")
        } catch (e: Exception) {
            LogUtils.e("showGlobalLoading error: ${e.message}")
        }
    }

    /**
     * Internal, so other code in the module can close the dialog; it is a no-op when no dialog is
     * tracked.
     */
    internal fun hideGlobalLoading() {
        if (isFinishing || isDestroyed) return
        try {
            loadingDialog?.get()?.dismiss()
            loadingDialog = null
        } catch (e: Exception) {
            LogUtils.e("hideGlobalLoading error: ${e.message}")
        }
    }

    override fun createBinding(): LoginPhoneActivityBinding {
        return LoginPhoneActivityBinding.inflate(layoutInflater)
    }

    /**
     * Lays the window out edge to edge and hides the navigation bar, with extra steps on Android
     * P, R and Q and later, and only legacy flags below P.
     */
    override fun initStatusBar() {
        @Suppress("DEPRECATION")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes.apply {
                layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                // Assigning the attributes back to the window is what applies the changed cutout
                // mode; editing the returned object alone does not.
                window.attributes = this
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Any failure in the R+ calls is only printed, and the legacy flags below are
                // still applied.
                try {
                    window.setDecorFitsSystemWindows(false)
                    window.statusBarColor = Color.TRANSPARENT
                    window.navigationBarColor = Color.TRANSPARENT

                    window.insetsController?.apply {
                        hide(WindowInsets.Type.navigationBars())
                        systemBarsBehavior =
                            WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // These legacy flags are set on every P+ device, R+ included, in addition to the
            // insets controller.
            window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                window.attributes.apply {
                    layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                }
                // Pads the decor view by the largest inset on each side across system bars, cutout
                // and keyboard. For example, a top status bar of 80 and a keyboard of 900 give top
                // 80 and bottom 900, since the hidden navigation bar adds nothing.
                window.decorView.setOnApplyWindowInsetsListener { v, insets ->
                    val paddingInsets = WindowInsetsCompat.toWindowInsetsCompat(insets, v).getInsets(
                        WindowInsetsCompat.Type.systemBars()
                                or WindowInsetsCompat.Type.displayCutout()
                                or WindowInsetsCompat.Type.ime()
                    )
                    v.updatePadding(
                        left = paddingInsets.left,
                        top = paddingInsets.top,
                        right = paddingInsets.right,
                        bottom = paddingInsets.bottom
                    )
                    // The insets are returned unconsumed, so child views still receive them.
                    insets
                }
            }
        } else {
            // Below P there is no cutout handling, only the same immersive flags.
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }

        // Re-apply immersive mode whenever the system bars become visible again
        window.decorView.setOnSystemUiVisibilityChangeListener {
            // Replaces the whole flag set, so any other visibility flags are dropped at this
            // point.
            window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }
    }

    override fun onBackPressed() {
        // super is not called, so back never finishes the activity directly; navigateBack decides.
        navigateBack()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // In landscape the window resizes when the keyboard opens; in portrait it is left as is.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        } else {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialogTitle = intent.getStringExtra("KEY_DIALOG_TITLE")
        isGray = intent.getBooleanExtra("KEY_IS_GRAY", false)
        intent.getBooleanExtra("KEY_IS_CHECK", true)
        isBackAllowed = intent.getBooleanExtra("KEY_IS_BACK", false)
        val orientation: Int = resources.configuration.orientation
        binding.backIcon.setOnClickListener {
            navigateBack()
        }
        // After recreation, show only the fragment that was visible before
        if (savedInstanceState != null) {
            // Checked from the latest step back: earlier steps may have been hidden rather than
            // removed, so several can be restored, and the furthest one wins.
            currentFragment = supportFragmentManager.findFragmentByTag("SmsCodeFragment")
                ?: supportFragmentManager.findFragmentByTag("PhoneInputFragment")
                ?: supportFragmentManager.findFragmentByTag("ChooseLoginFragment")
            if (currentFragment != null) {
                // Shows the chosen fragment and hides every other restored fragment, so only one
                // is visible.
                supportFragmentManager.beginTransaction().apply {
                    supportFragmentManager.fragments.forEach { fragment ->
                        if (fragment == currentFragment) show(fragment) else hide(fragment)
                    }
                    commitAllowingStateLoss()
                }
            }
        }

        // Reached on a fresh start, or when no tagged fragment was restored. Either way the flow
        // starts at the step the OAuth config chooses.
        if (currentFragment == null) {
            // The dialog is shown before the coroutine starts, which keeps it on screen while the
            // configuration loads.
            showGlobalLoading()
            // Runs in lifecycleScope, so the work is cancelled when the activity is destroyed.
            lifecycleScope.launch {
                LoginPhoneOauthConfigCoroutine(this@LoginPhoneActivity).invoke(this)
            }
        }

        if (!TextUtils.isEmpty(dialogTitle)) {
            // Shown after the fragment setup; the callback passed here clears the stored user.
            DialogManager.showTokenInvalidDialog(this@LoginPhoneActivity, dialogTitle.toString()) {
                UserManager.clearUser()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Example: when the SMS code step is shown and a PhoneInputFragment is still attached, that
     * fragment is shown and the SMS fragment is removed. With neither the phone input nor the
     * choose login fragment attached, the activity finishes. Any other current type, including
     * null, finishes at once.
     */
    fun navigateBack() {
        when (currentFragment) {
            is SmsCodeFragment -> {
                (supportFragmentManager.findFragmentByTag("PhoneInputFragment") as? PhoneInputFragment)?.let { phoneInputFragment ->
                    switchFragment(phoneInputFragment, true)
                } ?: (supportFragmentManager.findFragmentByTag("ChooseLoginFragment") as? ChooseLoginFragment)?.let { chooseLoginFragment ->
                    switchFragment(chooseLoginFragment, true)
                } ?: finish()
            }

            is PhoneInputFragment -> {
                if (isBackAllowed) {
                    finish()
                } else {
                    (supportFragmentManager.findFragmentByTag("ChooseLoginFragment") as? ChooseLoginFragment)
                        ?.let { chooseLoginFragment ->
                            switchFragment(chooseLoginFragment, true)
                        } ?: finish()
                }
            }

            else -> finish()
        }
    }

    /**
     * With addToBackStack true the old fragment is removed, not put on a fragment back stack. With
     * false it is only hidden, so it can be shown again with its state. A fragment already added
     * is shown; otherwise it is added under a tag.
     */
    fun switchFragment(fragment: Fragment, addToBackStack: Boolean) {
        if (currentFragment == fragment) return

        supportFragmentManager.beginTransaction().apply {
            currentFragment?.let {
                if (addToBackStack) {
                    remove(it)
                } else {
                    hide(it)
                }
            }
            if (fragment.isAdded) {
                show(fragment)
            } else {
                // These tags must match the lookups elsewhere in this class; other fragment types
                // are tagged with their simple class name.
                val tag = when (fragment) {
                    is ChooseLoginFragment -> "ChooseLoginFragment"
                    is PhoneInputFragment -> "PhoneInputFragment"
                    is SmsCodeFragment -> "SmsCodeFragment"
                    else -> fragment.javaClass.simpleName
                }
                add(R.id.fragment_container, fragment, tag)
            }
            // Allows commits after the state is saved, without throwing, at the risk of the change
            // being lost on restore.
            commitAllowingStateLoss()
        }

        // Updated right away, although the commit itself runs later, asynchronously.
        currentFragment = fragment
    }

    /**
     * Reuses an existing tagged instance so its input is kept, and hides the current fragment
     * instead of removing it.
     */
    internal fun showPhoneInput() {
        (supportFragmentManager.findFragmentByTag("PhoneInputFragment") as? PhoneInputFragment)?.let {
            switchFragment(it, false)
        } ?: switchFragment(PhoneInputFragment.newInstance(isGray), false)
    }

    companion object {
        fun start(
            context: Context,
            dialogTitle: String?,
            isGray: Boolean,
            isCheck: Boolean,
            isBack: Boolean
        ) {
            Intent(context, LoginPhoneActivity::class.java).apply {
                // The title is added only when non-empty, so onCreate reads null for an empty
                // title and shows no dialog.
                if (!TextUtils.isEmpty(dialogTitle)) {
                    putExtra("KEY_DIALOG_TITLE", dialogTitle)
                }
                putExtra("KEY_IS_GRAY", isGray)
                putExtra("KEY_IS_CHECK", isCheck)
                putExtra("KEY_IS_BACK", isBack)
            }.also { intent ->
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }
        }
    }
}
