package com.privilin.cloudpc.android.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privilin.cloudpc.android.network.request.CreateOrderRequest
import com.privilin.cloudpc.android.network.request.QueryOrderRequest
import kotlinx.coroutines.launch
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.QueryOrderResult
import com.privilin.cloudpc.android.network.entity.WXPayInfo

class PayViewModel: ViewModel() {

    /**
     * API操作
     */
    val apiLazy: NetworkApiImpl by lazy {
        // apiLazy returns the NetworkApiImpl object itself.
        NetworkApiImpl
    }

    val payInfoData = MutableLiveData<WXPayInfo>()
    /**
     * payInfoLive is the same object as payInfoData, so a value set through either one reaches all
     * observers.
     */
    val payInfoLive: MutableLiveData<WXPayInfo> = payInfoData

    /**
     * 查询支付结果
     */
    val orderResultData = MutableLiveData<QueryOrderResult?>()
    val orderResultLive: MutableLiveData<QueryOrderResult?> = orderResultData

    /**
     * Queries the order once and posts the answer to orderResultData. The price is the amount the
     * caller shows for the order; the query needs only the order id.
     */
    fun getOrderResult(orderId: String?, price: Long) {
        viewModelScope.launch {
            fetchQueryOrder(QueryOrderRequest(orderId))
        }
    }

    /** Loads what the pay pages show: the user's assets (coins and member state) on the main view model. */
    fun loadData() {
        MainActivity.sharedViewModel?.getMyAsserts2()
    }

    /**
     * Creates the order in the view model's scope; the answer, or the failure code and message,
     * reaches payInfoData.
     */
    fun createOrderRequest(request: CreateOrderRequest?, payWayIsWechat: Boolean, price: Long, id: Long) {
        viewModelScope.launch {
            createOrderCoroutine(request, payWayIsWechat, price, id)
        }
    }
}
