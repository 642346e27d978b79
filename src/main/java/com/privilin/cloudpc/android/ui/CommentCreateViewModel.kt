package com.privilin.cloudpc.android.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.CommentCreate

class CommentCreateViewModel : ViewModel() {
    private val apiService by lazy { NetworkApiImpl }
    private val commentResult = MutableLiveData<ApiResult<CommentCreate>>()
    /**
     * This is the same instance as commentResult, so a value posted through either is seen by
     * every observer.
     */
    val commentResultView: MutableLiveData<ApiResult<CommentCreate>> = commentResult
}
