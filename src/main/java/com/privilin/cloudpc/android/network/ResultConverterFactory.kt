package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Hands Call<ApiResult<T>> (and so suspend functions returning ApiResult<T>) to
 * ApiResultCallAdapter; other return types are left to Retrofit's own adapters.
 */
class ResultConverterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val callType = getParameterUpperBound(0, returnType)
        if (getRawType(callType) != ApiResult::class.java || callType !is ParameterizedType) return null
        return ApiResultCallAdapter<Any>(getParameterUpperBound(0, callType))
    }
}
