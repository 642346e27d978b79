package com.privilin.cloudpc.android.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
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
}
