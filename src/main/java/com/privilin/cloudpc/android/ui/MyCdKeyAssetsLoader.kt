/*
 * Loads the user's assets through the activity's repository, then either fills the CD-key adapter
 * or shows an empty-state view with a shop button. load must run inside a coroutine. On success it
 * first updates the member info, then branches on whether the CD-key list has entries. In the
 * empty case, a separately launched coroutine later decides the shop button's visibility through
 * ButtonVisibilitySetter. A failed request is only logged and changes no UI.
 */
package com.privilin.cloudpc.android.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.CommonRequest
import com.privilin.cloudpc.android.utils.ConfigUtil2
import com.privilin.cloudpc.android.utils.fetchMarketSwitch
import com.privilin.cloudpc.android.utils.NavigationUtils
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.SizeUtils

class MyCdKeyAssetsLoader(private val activity: MyCdKeyActivity) {
    suspend fun load() {
        when (val response = activity.repository.getMyAssets(CommonRequest())) {
            is ApiResult.Success -> {
                LogUtils.d("--api MyCdKeyActivity getMyAssets() Success == ")
                val result = response.result
                UserManager.updateMemberInfo(result)
                // A null result and a null list both become an empty list, so either case takes
                // the empty-view branch below.
                val cdKeyList = result?.userCDKeyInfo.orEmpty()
                cdKeyList.forEach { cdKey ->
                    LogUtils.d("CDKEY ${cdKey.gameName} for game ${cdKey.gameId}")
                }
                if (cdKeyList.isNotEmpty()) {
                    activity.cdKeyAdapter.setNewInstance(cdKeyList.toMutableList())
                } else {
                    val emptyView = LayoutInflater.from(activity).inflate(R.layout.layout_cdk_empty_data, null)
                    val tvEmpty = emptyView.findViewById<TextView>(R.id.tv_empty)
                    val ivEmpty = emptyView.findViewById<ImageView>(R.id.iv_empty)
                    val btnGotoShop = emptyView.findViewById<Button>(R.id.btn_goto_shop)
                    ivEmpty.setImageResource(R.drawable.ic_no_cdkey)
                    // The cast assumes the image's layout params support margins; the top margin
                    // is 40 dp converted to pixels for the current screen density.
                    val layoutParams = ivEmpty.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.topMargin = SizeUtils.dp2px(40.0f)
                    ivEmpty.layoutParams = layoutParams
                    tvEmpty.text = activity.getString(R.string.my_cdkey_no_data)
                    btnGotoShop.setOnClickListener {
                        NavigationUtils.routeDeeplink(activity, "HMYDN:/shop", null, null)
                    }
                    // The empty view is attached before the switch is fetched, so the button keeps
                    // its inflated visibility until ButtonVisibilitySetter runs.
                    activity.cdKeyAdapter.setEmptyView(emptyView)
                    // The coroutine reports whether the shop button should be shown
                    val action = ButtonVisibilitySetter(btnGotoShop)
                    // Launched on ConfigUtil2's lazily created scope rather than the caller's
                    // coroutine, so load returns without waiting for the switch result.
                    ConfigUtil2.scopeLazy.value.launch { fetchMarketSwitch(action) }
                }
            }

            is ApiResult.Failure -> {
                // The log text is built from the prefix builder, with " , " as the separator
                // between the failure details.
                LogUtils.d(
                    DialogHelper.failureToString(
                        response,
                        StringBuilder("--api MyCdKeyActivity getMyAssets() Failure == "),
                        " , "
                    )
                )
            }

        }
    }

    /**
     * Maps true to VISIBLE and false to GONE, so a hidden button takes no layout space in the
     * empty view.
     */
    class ButtonVisibilitySetter(private val btnGotoShop: Button) : (Boolean) -> Unit {
        override fun invoke(isVisible: Boolean) {
            btnGotoShop.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }
}
