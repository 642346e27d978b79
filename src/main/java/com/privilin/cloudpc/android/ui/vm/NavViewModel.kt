/*
 * Holds the navigation screens' list data as LiveData and fills it from NetworkApiImpl.
 * getConsumeList and getOrderList build a page request and launch in viewModelScope, so their work
 * stops when the ViewModel is cleared. The goods-order and free-time lists are filled by the
 * suspend extensions getGoodsOrderList and getFreeConsumeList. These reach apiService and the
 * internal mutable fields directly. Each fetch writes the result on success or null on failure, so
 * observers see whichever call finished last.
 */
package com.privilin.cloudpc.android.ui.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.ConsumeList
import com.privilin.cloudpc.android.network.entity.FreeTimeList
import com.privilin.cloudpc.android.network.entity.GoodsOrderList
import com.privilin.cloudpc.android.network.entity.OrderList
import com.privilin.cloudpc.android.network.request.ConsumeListRequest
import com.privilin.cloudpc.android.network.request.OrderListRequest
import kotlinx.coroutines.launch

class NavViewModel : ViewModel() {
    /**
     * Resolved on first access through NavApiServiceProvider. It is internal rather than private
     * so the package's extension functions can call it.
     */
    internal val apiService by lazy(NavApiServiceProvider)

    //订单列表
    private val orderListMutable = MutableLiveData<OrderList>()
    /**
     * This is the same object as the private field, exposed with the type MutableLiveData, so
     * outside code can write to it as well as observe it. The same holds for the three public
     * lists below.
     */
    val orderList: MutableLiveData<OrderList> = orderListMutable

    //消费历史
    private val consumeListMutable = MutableLiveData<ConsumeList>()
    val consumeList: MutableLiveData<ConsumeList> = consumeListMutable

    //周边商品消费历史
    internal val goodsOrderListMutable = MutableLiveData<GoodsOrderList>()
    val goodsOrderList: MutableLiveData<GoodsOrderList> = goodsOrderListMutable

    /**
     * No method in this class fills this list; only getFreeConsumeList does.
     */
    internal val freeTimeListMutable = MutableLiveData<FreeTimeList>()
    val freeTimeList: MutableLiveData<FreeTimeList> = freeTimeListMutable

    /**
     * Initializer for the lazy delegate above. It only returns NetworkApiImpl.
     */
    object NavApiServiceProvider : () -> NetworkApiImpl {
        override fun invoke(): NetworkApiImpl {
            return NetworkApiImpl
        }
    }

    /**
     * page and pageSize go straight into ConsumeListRequest, and nothing here checks their range.
     */
    fun getConsumeList(page: Int,pageSize:Int) {
        val consumeListRequest = ConsumeListRequest(page, pageSize)
        // viewModelScope dispatches on the main thread, which the LiveData value setter needs.
        // Overlapping calls can finish in either order, and the later one overwrites.
        viewModelScope.launch {
            val apiResult = apiService.listConsumeHistory(consumeListRequest)
            when (apiResult) {
                is ApiResult.Success -> {
                    consumeListMutable.value = apiResult.result
                    LogUtils.d(DialogHelper.successToString(apiResult, StringBuilder("--api getOrderList() decryptResult == ")))
                }

                is ApiResult.Failure -> {
                    LogUtils.d(DialogHelper.failureToString(apiResult, StringBuilder("--api getOrderList() Failure == "), " , "))
                    consumeListMutable.value = null
                }
            }
        }
    }

    fun getOrderList(page: Int, pageSize: Int) {
        val orderListRequest = OrderListRequest(page, pageSize)
        viewModelScope.launch {
            val apiResult = apiService.listOrders(orderListRequest)
            when (apiResult) {
                is ApiResult.Success -> {
                    orderListMutable.value = apiResult.result
                    // Logs the stored value after assignment instead of going through
                    // DialogHelper.successToString.
                    LogUtils.d("--api getOrderList() decryptResult == ${orderListMutable.value}")
                }

                is ApiResult.Failure -> {
                    LogUtils.d(DialogHelper.failureToString(apiResult, StringBuilder("--api getOrderList() Failure == "), " , "))
                    orderListMutable.value = null
                }
            }
        }
    }


}
