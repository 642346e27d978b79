/*
 * Runs the screen for redeeming a typed code. The submit button's listener is a
 * FragmentClickDispatcher with index 0, and the existing doc names onExchangeClick as that entry
 * point. onExchangeClick hides the keyboard, rejects empty input, and otherwise hands the text to
 * codeExchange. codeExchange sends it through mRepository and then shows either the server's error
 * message or a success message. Every method that touches mBinding needs onCreateView to have
 * assigned it first.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.ui.binding.CodeExchangeFragmentBinding
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.CodeExchangeRequest
import com.privilin.cloudpc.android.ui.MainViewModel
import com.privilin.cloudpc.mobile.R
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ColorUtils

class CodeExchangeFragment : BaseFragment() {
    /**
     * Taken from the activity's ViewModelProvider, so it is the instance shared with anything else
     * scoped to the same activity.
     */
    private lateinit var viewModel: MainViewModel
    private lateinit var mBinding: CodeExchangeFragmentBinding

    override fun initData() {

    }

    override fun initView() {
        // INVISIBLE rather than GONE keeps the error line's space reserved, so showing it later
        // does not shift the layout.
        mBinding.errorText.visibility = View.INVISIBLE
        mBinding.codeEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Any edit clears both error signals, so an error stays visible only until the
                // next keystroke.
                mBinding.errorText.visibility = View.INVISIBLE
                // The field's selected state acts as the error highlight; it is set at 65 and 80
                // and reset here.
                mBinding.codeEdit.isSelected = false
            }
        })
        mBinding.submitButton.setOnClickListener(FragmentClickDispatcher(this, 0))
    }

    /** Click entry point (FragmentClickDispatcher 0). */
    fun onExchangeClick(view: View) {
        // The keyboard is hidden before validation, so it closes whether or not the code is sent.
        // The cast allows null, so a missing service skips the call instead of throwing.
        val inputMethodManager =
            Utils.getApp().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputMethodManager?.hideSoftInputFromWindow(
            mBinding.codeEdit.windowToken,
            0
        )
        // Only an empty string is rejected; "   " counts as not empty and is sent as it is.
        if (mBinding.codeEdit.text.toString().isNotEmpty()) {
            codeExchange(mBinding.codeEdit.text.toString())
        } else {
            mBinding.errorText.visibility = View.VISIBLE
            mBinding.errorText.text = StringUtils.getString(R.string.experience_code_error, null)
            mBinding.errorText.setTextColor(ColorUtils.getColor(R.color.color_FA4A4A))
            mBinding.codeEdit.isSelected = true
        }
    }

    private fun codeExchange(code: String) {
        // The coroutine is bound to the fragment's lifecycle, and both result branches write to
        // mBinding once the call returns.
        lifecycleScope.launch {

            when (val result = mRepository.exchangeCode(CodeExchangeRequest(code))) {
                is ApiResult.Failure -> {
                    LogUtils.d(
                        "--api codeExchange() Failure == " + result.code + " , " + result.msg
                    )
                    mBinding.errorText.visibility = View.VISIBLE
                    // The server's message is shown as it is, in the same red as the empty-input
                    // error.
                    mBinding.errorText.text = result.msg
                    mBinding.errorText.setTextColor(ColorUtils.getColor(R.color.color_FA4A4A))
                    mBinding.codeEdit.isSelected = true
                }

                is ApiResult.Success -> {
                    LogUtils.d(
                        "--api codeExchange() Success == " +
                                result.result
                    )
                    // Only the label changes; the click listener stays the same, so another press
                    // runs onExchangeClick again with the current text.
                    mBinding.submitButton.text = StringUtils.getString(R.string.client_confirm, null)
                    // The success colour, unlike the red of the error paths, tells the two
                    // outcomes apart on the same text view.
                    mBinding.errorText.setTextColor(ColorUtils.getColor(R.color.color_FFC770))

                    mBinding.errorText.visibility = View.VISIBLE
                    // A null result or coinNum is formatted as 0. For example, coinNum 50 fills
                    // the string's placeholder with 50.
                    mBinding.errorText.text = StringUtils.getString(
                        R.string.code_exchange_success,
                        *arrayOf<Any>(result.result?.coinNum ?: 0L)
                    )

                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // requireActivity throws if the fragment is not attached, and it is attached by the time
        // onCreateView runs.
        viewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        mBinding = CodeExchangeFragmentBinding.inflate(inflater, container);
        return mBinding.root
    }

    override fun isViewpage2(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState);
    }
}
