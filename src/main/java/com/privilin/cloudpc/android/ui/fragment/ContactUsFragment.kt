/*
 * Only inflates the contact-us layout and returns its root. It loads no data and wires no views,
 * and its lifecycle overrides just call super.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.ContactUsBinding
import com.privilin.cloudpc.android.base.BaseFragment

class ContactUsFragment : BaseFragment() {

    private lateinit var mBinding: ContactUsBinding

    override fun initData() {
    }

    override fun initView() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is assigned here and nothing later reads it, so the layout itself supplies
        // all of the content.
        mBinding = ContactUsBinding.inflate(inflater, container);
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

}
