package com.privilin.cloudpc.android.ui.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.utils.FormatUtils

class MonitorViewModel : ViewModel() {

    private val api by lazy { NetworkApiImpl }

    val loading = MutableLiveData(true)
    val retryCount = MutableLiveData(0)
    /**
     * Starts at DEFAULT_VALUE (-1), while every other counter here starts at 0.
     */
    val durationMillis = MutableLiveData(DEFAULT_VALUE)
    val uploadBytes = MutableLiveData<Long>(0)
    val downloadBytes = MutableLiveData<Long>(0)
    /**
     * The text fields are formatted once from the starting value of their source. Later changes to
     * uploadBytes and the others do not update them on their own.
     */
    val uploadBytesText = MutableLiveData(uploadBytes.value?.let { FormatUtils.formatValue(it) })
    val downloadBytesText = MutableLiveData(downloadBytes.value?.let { FormatUtils.formatValue(it) })
    val rttMillis = MutableLiveData<Long>(0)

    val uploadSpeed = MutableLiveData<Long>(0)
    val downloadSpeed = MutableLiveData<Long>(0)
    val uploadSpeedText = MutableLiveData(uploadSpeed.value?.let { FormatUtils.formatValue(it) })
    val downloadSpeedText = MutableLiveData(downloadSpeed.value?.let { FormatUtils.formatValue(it) })

    val elapsedMillis = MutableLiveData<Long>(0)
    val pingMillis = MutableLiveData<Long>(0)
    val bufferMillis = MutableLiveData<Long>(0)
    val pingMillisText = MutableLiveData(pingMillis.value?.let { FormatUtils.formatValue(it) })
    val bufferMillisText = MutableLiveData(bufferMillis.value?.let { FormatUtils.formatValue(it) })

    companion object {
        const val DEFAULT_VALUE = -1L
    }
}
