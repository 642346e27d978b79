/*
 * Connects ApiResultCall to Retrofit: the adapter has bodies deserialized as Entity of the given
 * type and wraps each resulting call so callers receive ApiResult<T>.
 */
package com.privilin.cloudpc.android.network

import com.google.gson.reflect.TypeToken
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.Entity
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter

class ApiResultCallAdapter<T>(
    private val type: Type
) : CallAdapter<Entity<T>, Call<ApiResult<T>>> {

    override fun responseType(): Type {
        // For a type of String this builds the parameterized Entity<String>, which is the body
        // type the converter must produce.
        val entityType = TypeToken.get(Entity::class.java).type
        return TypeToken.getParameterized(entityType, type).type
    }

    override fun adapt(call: Call<Entity<T>>): Call<ApiResult<T>> {
        return ApiResultCall(call)
    }

}
