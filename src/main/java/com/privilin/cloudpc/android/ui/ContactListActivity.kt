/*
 * Lists the user's contact friends in a RecyclerView, with a loading state and a retry action
 * provided by StatePageManager. Item actions go to FriendActionHandler, and retries go to
 * ContactListRefreshAction. The companion's phone check accepts either an international number or
 * an 11-digit mobile number with an optional 86 prefix.
 */
package com.privilin.cloudpc.android.ui

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.network.entity.FriendInfo
import com.privilin.cloudpc.android.ui.adapter.FriendListAdapter
import com.privilin.cloudpc.android.widget.StatePageManager
import com.privilin.cloudpc.mobile.R
import app.ui.binding.ActivityContactListBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.ui.ViewClickListener
import java.util.regex.Pattern

class ContactListActivity : BaseActivity<ActivityContactListBinding>() {

    lateinit var myAdapter: FriendListAdapter
    val contacts = ArrayList<FriendInfo>()
    lateinit var statePageManager: StatePageManager

    companion object {
        /**
         * Null or empty input returns false. A "+86" or "0086" prefix is stripped, and a bare "86"
         * prefix is stripped only when the number is longer than 11 characters. For example,
         * "8613812345678" becomes "13812345678", which matches. Any other "+" number passes if it
         * has 1 to 15 digits, so "+12025550123" is true. Everything else must match the 11-digit
         * pattern after stripping.
         */
        fun isValidPhone(phone: String?): Boolean {
            if (TextUtils.isEmpty(phone)) {
                return false
            }

            val cleanNumber = when {
                phone!!.startsWith("+86") -> phone.substring(3)
                phone.startsWith("0086") -> phone.substring(4)
                // The length check keeps an 11-digit number that merely starts with 86 from losing
                // its first two digits.
                phone.startsWith("86") && phone.length > 11 -> phone.substring(2)
                else -> phone
            }

            return if (phone.startsWith("+") && !phone.startsWith("+86")) {
                val pattern = Pattern.compile("^\\+\\d{1,15}$")
                pattern.matcher(phone).matches()
            } else {
                val pattern = Pattern.compile("^((13[0-9])|(14[579])|(15[0-35-9])|(16[2567])|(17[0-35-8])|(18[0-9])|(19[0-35-9]))\\d{8}$")
                pattern.matcher(cleanNumber).matches()
            }
        }
    }

    override fun createBinding(): ActivityContactListBinding {
        return ActivityContactListBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val title = StringUtils.getString(R.string.contact_list_title, null)
        mBinding.titleBar.tvHeaderTitle.text = title
        mBinding.titleBar.ivHeaderIcon.setOnClickListener(ViewClickListener(this,7))

        statePageManager = StatePageManager(this)
        // 设置重试逻辑 (一行代码搞定)
        statePageManager.setOnRetryClickListener(ContactListRefreshAction(this))

        myAdapter = FriendListAdapter()
        mBinding.rvContactFriends.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = myAdapter
            addItemDecoration(ItemSpacingDecoration())
        }

        // Set after the adapter is attached; item taps go to the handler, which holds this
        // activity.
        myAdapter.friendItemListener= FriendActionHandler(this)

        // Loading is shown first, and the load starts 100 ms later inside lifecycleScope, so it is
        // cancelled if the activity is destroyed. Any exception is only printed.
        showLoading("")
        lifecycleScope.launch {
            try {
                delay(100)
                loadContactFriends()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
