package com.privilin.cloudpc.android.ui

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.ActiveCodeActivityBinding
import com.privilin.cloudpc.android.base.BaseActivity

/**
 * Redeems an experience (active) code: at least six characters, sent to the server; the result
 * dialog or the error text comes back through MainViewModel.codeExchange.
 */
class ActiveCodeActivity : BaseActivity<ActiveCodeActivityBinding>() {

    lateinit var viewModel: MainViewModel

    override fun createBinding(): ActiveCodeActivityBinding = ActiveCodeActivityBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[MainViewModel::class.java]
        binding.etCode.addTextChangedListener(ActiveCodeTextWatcher(this))
        binding.tvRight.isEnabled = false
        binding.tvRight.setOnClickListener(ActiveCodeClickListener(this, 1))
        binding.ivClear.setOnClickListener(ActiveCodeClickListener(this, 2))
        viewModel.codeExchange.observe(this) { ActiveCodeExchangeHandler(this).invoke(it) }
    }
}
