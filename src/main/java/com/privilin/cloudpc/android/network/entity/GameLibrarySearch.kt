/*
 * Keeps game-library search filters, mapping each filter type to a tag id, and builds the JSON
 * request body, adding paging only at build time.
 */
package com.privilin.cloudpc.android.network.entity

import com.google.gson.annotations.SerializedName
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject

data class GameLibrarySearch(
    var tags: JSONObject = JSONObject(),
    @SerializedName("pageSize")
    var pageSize: Int? = 24,
    @SerializedName("pageNumber")
    var pageNumber: Int? = 1,
) {
    fun convertTagsToRequestBody(): RequestBody {
        // A fresh object is filled so the paging keys are never written into tags itself.
        val newJsonObject = JSONObject()
        // 精准的遍历 Keys 并转换
        val keys = tags.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            newJsonObject.put(key, tags.get(key))
        }
        // 手动补齐分页参数
        newJsonObject.put("pageSize", pageSize)
        // A null page value makes put drop that key, leaving it out of the body.
        newJsonObject.put("pageNumber", pageNumber)

        val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
        return RequestBody.create(mediaType, newJsonObject.toString())
    }

    fun resetTagInfo(){
        val keys = tags.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            // Keys stay present with -1 instead of being removed, so later bodies still send every
            // known type.
            tags.put(key, -1)
        }
        pageSize=24
        pageNumber=1
    }

    fun setTagInfo(type: String, tagInfo: GameFilterTag){
        // Overwrites any earlier tag for the same type.
        tags.put(type, tagInfo.tagId)
    }
}
