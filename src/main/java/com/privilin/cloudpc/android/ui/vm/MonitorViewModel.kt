package com.privilin.cloudpc.android.ui.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.CloudDrivePayDesc
import com.privilin.cloudpc.android.network.entity.CloudDrivePriceInfo
import com.privilin.cloudpc.android.network.entity.CloudDriveVolume
import com.privilin.cloudpc.android.network.entity.MyAsserts
import com.privilin.cloudpc.android.network.request.CloudDrivePriceRequest
import com.privilin.cloudpc.android.network.request.CommonRequest
import com.privilin.cloudpc.android.utils.FormatUtils

class MonitorViewModel : ViewModel() {

    private val api by lazy { NetworkApiImpl }

    val loading = MutableLiveData(true)
    val selectedTabId = MutableLiveData(0)
    /**
     * Starts at DEFAULT_VALUE (-1), while every other counter here starts at 0.
     */
    val selectedProductId = MutableLiveData(DEFAULT_VALUE)
    val selectedPrice = MutableLiveData<Long>(0)
    val selectedOriginalPrice = MutableLiveData<Long>(0)
    /**
     * The text fields are formatted once from the starting value of their source. Later changes to
     * selectedPrice and the others do not update them on their own.
     */
    val selectedPriceText = MutableLiveData(selectedPrice.value?.let { FormatUtils.formatPrice(it) })
    val selectedOriginalPriceText = MutableLiveData(selectedOriginalPrice.value?.let { FormatUtils.formatPrice(it) })
    val timeCardId = MutableLiveData<Long>(0)

    val timeCardPrice = MutableLiveData<Long>(0)
    val timeCardOriginalPrice = MutableLiveData<Long>(0)
    val timeCardPriceText = MutableLiveData(timeCardPrice.value?.let { FormatUtils.formatPrice(it) })
    val timeCardOriginalPriceText = MutableLiveData(timeCardOriginalPrice.value?.let { FormatUtils.formatPrice(it) })

    val unlimitedCardId = MutableLiveData<Long>(0)
    val unlimitedCardPrice = MutableLiveData<Long>(0)
    val unlimitedCardOriginalPrice = MutableLiveData<Long>(0)
    val unlimitedCardPriceText = MutableLiveData(unlimitedCardPrice.value?.let { FormatUtils.formatPrice(it) })
    val unlimitedCardOriginalPriceText = MutableLiveData(unlimitedCardOriginalPrice.value?.let { FormatUtils.formatPrice(it) })

    /** Cloud drive page: the chosen pay method (false for Alipay) and the price of the chosen plan. */
    val isWechatPay = MutableLiveData(false)
    val price = MutableLiveData<Long>()

    suspend fun getCloudDriveVolumes(): List<CloudDriveVolume> =
        (api.listCephVolumes(CommonRequest()) as? ApiResult.Success)?.result ?: emptyList()

    suspend fun getCloudDriveBuyInfo(): CloudDrivePayDesc? =
        (api.getPhoneCephDesc(CommonRequest()) as? ApiResult.Success)?.result

    /** Fetches the price of a plan and keeps it in [price]; null when the request fails. */
    suspend fun getCloudDrivePrice(request: CloudDrivePriceRequest): CloudDrivePriceInfo? {
        val info = (api.getCephPrice(request) as? ApiResult.Success)?.result
        info?.let { price.value = it.price.toLong() }
        return info
    }

    /** The user's assets, or null when the request fails; showLoading sets [loading] while it runs. */
    suspend fun getMyAssets(showLoading: Boolean): MyAsserts? {
        if (showLoading) loading.value = true
        val result = api.getMyAssets(CommonRequest())
        if (showLoading) loading.value = false
        return (result as? ApiResult.Success)?.result
    }

    companion object {
        const val DEFAULT_VALUE = -1L
    }
}
