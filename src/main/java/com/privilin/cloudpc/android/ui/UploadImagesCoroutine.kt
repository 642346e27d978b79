/*
 * Uploads the images picked for feedback one at a time, then submits the feedback. For each image,
 * an upload URL is requested by file name, and the file is then sent to that URL. The result of
 * the first call is added to uploadedImages only when the upload succeeds. An image that fails at
 * any step is logged and skipped, and the feedback is submitted after the loop either way.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.UploadUrlRequest
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody

// 上传用户反馈图片
suspend fun FeedBackActivity.uploadImages(imageList: List<LocalMedia>?) {
    // A null list throws NullPointerException here. An empty list skips straight to submitting the
    // feedback with no new images.
    for (media in imageList!!) {
        // step1 获取上传路径
        val uploadResult = repository.getUploadUrl(
            UploadUrlRequest(
                imageName = media.fileName,
            )
        )
        // Any ApiResult that is neither Success nor Failure falls to the empty else branch, so
        // that image is silently skipped.
        when (uploadResult) {
            is ApiResult.Success -> {
                LogUtils.d("--api uploadFile() Success" )
                LogUtils.d("--api uploadFile() result = ${uploadResult.result}" )

                val result = uploadResult.result
                if(result != null) {
                    // step2 上传图片
                    val uploadUrl = result.uploadUrl
                    // A null upload URL drops this image even though the first request succeeded.
                    if (uploadUrl != null) {
                        LogUtils.d("--api uploadFile(), upload rawPath = $uploadUrl" )
                        val file = File(media.realPath)

                        val requestBody = file.asRequestBody("image/*".toMediaTypeOrNull())
                        val uploadRsp = repository.submitRequestBodyToUrl(uploadUrl, requestBody)
                        LogUtils.d("--api uploadFile() upload image result = $uploadRsp" )
                        // Only an image the server received is referenced by the feedback.
                        if (uploadRsp is ApiResult.Success) uploadedImages.add(result)
                    } else {
                        LogUtils.d("--api uploadFile() upload URL is empty!!!" )
                    }
                }
            }

            is ApiResult.Failure -> {
                LogUtils.d("--api uploadFile() Failure == ${uploadResult.code} , ${uploadResult.msg}" )
            }

            else -> {
            }
        }
    }
    
    // 提交反馈信息
    sumbitFeedBack()
}
