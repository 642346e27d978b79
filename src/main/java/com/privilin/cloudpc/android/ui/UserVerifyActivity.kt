/*
 * Real-name verification screen that takes a name and an ID number. On creation it reports a
 * page-view event tagged with the caller's from extra, hides the two handler views, wires click,
 * focus and text listeners that hold this activity, and focuses the name field. Those listeners
 * call back into validateName, validateIdNumber, the clear methods and updateSubmitButton, which
 * show or hide the inline error views and enable submit only when both fields are non-blank. On
 * destroy it posts a VerifyCloseEvent and cancels any pending countdown timer.
 */
package com.privilin.cloudpc.android.ui

import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.event.VerifyCloseEvent
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.mobile.R
import app.ui.binding.VerifyUserBinding
import org.greenrobot.eventbus.EventBus
import java.util.regex.Pattern

class UserVerifyActivity : BaseActivity<VerifyUserBinding>() {
    /**
     * Read lazily, so the intent is available on first use; it is null when the extra is absent.
     */
    internal val from by lazy { intent?.getStringExtra("from") }
    companion object {
        const val SOURCE_UNSET = 0
    }

    override fun createBinding(): VerifyUserBinding {
        return VerifyUserBinding.inflate(layoutInflater)
    }
    var state = SOURCE_UNSET

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val event = ReportEvent.MY_REAL_PAGE_EX
        // The event's from field is overwritten only when the caller passed one.
        from?.let {
            event.from = it
        }
        EventReporter.report(event)

        intent.getIntExtra("KEY_SOURCE", SOURCE_UNSET)
        state = SOURCE_UNSET
        mBinding.handler.visibility = View.GONE
        mBinding.handlerCard.visibility = View.GONE

        findViewById<TextView>(R.id.tv_header_title).setText(R.string.user_verify)
        // The int given to each UserVerifyClickListener selects what that shared listener does: 0
        // for the header icon, 1 for verify, and 2 and 3 for the two handler views.
        findViewById<ImageView>(R.id.iv_header_icon).setOnClickListener(UserVerifyClickListener(this, 0))

        mBinding.verify.setOnClickListener(UserVerifyClickListener(this, 1))

        mBinding.handlerCard.setOnClickListener(UserVerifyClickListener(this, 2))
        mBinding.handler.setOnClickListener(UserVerifyClickListener(this, 3))

        // Index 0 tags the name field and 1 the card field for the shared focus listener.
        mBinding.name.onFocusChangeListener = UserVerifyFocusListener(this, mBinding.name, 0)
        mBinding.name.addTextChangedListener(UserVerifyTextWatcher(this))

        mBinding.card.onFocusChangeListener = UserVerifyFocusListener(this, mBinding.card, 1)
        mBinding.card.addTextChangedListener(ClearTextWatcher(this))

        // 页面被创建时，聚焦姓名输入框，自动弹出输入法
        mBinding.name.requestFocus()
        // Posting after 200 ms runs the task once the freshly focused field has been laid out.
        mBinding.name.postDelayed(VisibilityToggleTask(this, 1), 200L)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posted on every destroy, so subscribers learn the screen closed however it was finished.
        EventBus.getDefault().post(
            VerifyCloseEvent()
        )

        // Cancelling keeps the timer's callbacks from touching this destroyed activity; nulling it
        // marks that no timer is running.
        countDownTimer?.let {
            it.cancel()
            countDownTimer = null
        }
    }

    var countDownTimer: CountDownTimer? = null

    /**
     * Returns false for a blank or malformed trimmed ID. With showError false it checks silently
     * and shows no error, but a valid ID still hides any error already shown.
     */
    fun validateIdNumber(showError: Boolean): Boolean {
        val id = mBinding.card.text.toString().trim()
        if (TextUtils.isEmpty(id)) {
            if (showError) {
                mBinding.errorCard.text = getString(R.string.user_verify_id_empty)
                mBinding.errorCard.visibility = View.VISIBLE
            }
            return false
        }

        // Matches 18 characters: a 6-digit prefix, a birth year in 19xx or 20xx, month 01-12, day
        // 01-31, three digits, then a digit or X/x. For example, 11010519900307123X matches, while
        // a month of 13 fails.
        val pattern = "^\\d{6}(19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[1-2][0-9]|3[0-1])\\d{3}[0-9Xx]$"
        val isValid = Pattern.compile(pattern).matcher(id).matches()

        if (!isValid) {
            if (showError) {
                mBinding.errorCard.text = getString(R.string.user_verify_id_format_error)
                mBinding.errorCard.visibility = View.VISIBLE
            }
        } else {
            mBinding.errorCard.visibility = View.INVISIBLE
        }

        return isValid
    }

    /**
     * Refreshes the submit button, then hides both error views and leaves their text in place.
     */
    fun clearErrors(isPhoneMethod: Boolean) {
        // 更新提交按钮状态
        updateSubmitButton()

        // 隐藏所有错误提示
        mBinding.error.visibility = View.INVISIBLE
        mBinding.errorCard.visibility = View.INVISIBLE
    }

    fun validateName(showError: Boolean): Boolean {
        val inputText = mBinding.name.text.toString().trim()

        // Thanks to the trim, a name made only of spaces counts as empty.
        val isValid = !TextUtils.isEmpty(inputText)
        if (!isValid) {
            if (showError) {
                mBinding.error.text = getString(R.string.user_verify_name_empty)
                mBinding.error.visibility = View.VISIBLE
            }
        } else {
            // 验证通过时清除错误
            mBinding.error.visibility = View.INVISIBLE
        }

        return isValid
    }

    /**
     * Does the same work as clearErrors: refreshes the submit state, then hides both errors.
     */
    fun clearErrorsOnInput(isPhoneMethod: Boolean) {
        // 更新提交按钮状态
        updateSubmitButton()

        // 隐藏所有错误提示
        mBinding.error.visibility = View.INVISIBLE
        mBinding.errorCard.visibility = View.INVISIBLE
    }

    /**
     * Checks only that both fields are non-blank, not the ID format, so format errors come only
     * from validateIdNumber.
     */
    fun updateSubmitButton() {
        val nameEnabled = !TextUtils.isEmpty(mBinding.name.text.toString().trim())
        val cardEnabled = !TextUtils.isEmpty(mBinding.card.text.toString().trim())
        mBinding.verify.isEnabled = nameEnabled && cardEnabled
    }
}
