package com.privilin.cloudpc.android.ui.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.FeeBean
import com.privilin.cloudpc.android.network.entity.GpuGroup
import com.privilin.cloudpc.android.network.request.CommonRequest
import com.privilin.cloudpc.android.ui.MainActivity
import com.privilin.cloudpc.android.utils.PayCenter
import com.privilin.cloudpc.android.utils.PayResultCallback
import com.privilin.cloudpc.android.utils.ToastUtils2
import com.privilin.cloudpc.android.utils.UserManager

/**
 * State of the pay centre pages: the shown tab (0 coins, 1 duration cards, 2 unlimited cards),
 * the coin balance and the card lists each tab shows; also the coin packages, pay way and paying
 * of the in-play recharge sheet.
 */
class PayCenterViewModel : ViewModel() {

    val pageIndex = MutableLiveData<Int>()

    val coinBalance = MutableLiveData<Long>()

    val durationCards = MutableLiveData<MutableList<Any>?>()

    val unlimitedCards = MutableLiveData<MutableList<Any>?>()

    val gpuList = MutableLiveData<MutableList<GpuGroup>?>()

    /** Coin packages of the in-play recharge sheet; the one marked isSelect is the one paid for. */
    val goodsList = MutableLiveData<MutableList<FeeBean>>()

    /** Line under the recharge sheet's title: the coin purchase note of the app config. */
    val paySubtitle = MutableLiveData<String>()

    /** "wx" pays through WeChat, any other value through Alipay. */
    private var payWay = "alipay"

    fun setPayWay(way: String) {
        payWay = way
    }

    suspend fun loadGoodsList() {
        val result = NetworkApiImpl.listAssets(CommonRequest())
        if (result is ApiResult.Success) {
            goodsList.value = result.result?.data ?: mutableListOf()
        }
        UserManager.INSTANCE.hmConfig?.purchaseDesc?.coin?.let { paySubtitle.value = it.title }
    }

    /** Pays for the selected package; a paid order reloads the user's assets. */
    fun pay() {
        val goods = goodsList.value?.find { it.isSelect } ?: return
        PayCenter.startPayWithoutSpec("", false, 2577, goods.id, payWay == "wx", goods.price, 3, null,
            object : PayResultCallback {
                override fun onSuccess(orderId: String?) {
                    MainActivity.sharedViewModel?.getMyAsserts2()
                }

                override fun onFailed(code: Int, message: String?) {
                    ToastUtils2.show(PayCenter.getPayErrorText(code))
                }
            })
    }
}
