/*
 * Takes the picker's result, uses only the first picked image, and resolves a usable file path for
 * it. If a path is found, it opens the avatar preview and closes the host activity; if not, it
 * shows a toast.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.utils.ImageCacheHelper
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.privilin.cloudpc.android.utils.ToastUtils2

/**
 * 头像选择器结果监听器
 * 处理图片选择结果，验证路径并跳转到预览页面
 */
class AvatarPickResultListener(private val activity: ChangeAvatarActivity) : OnResultCallbackListener<LocalMedia> {
    
    /**
     * An empty result list does nothing: no preview is opened and no toast is shown.
     */
    override fun onResult(result: ArrayList<LocalMedia>) {
        // 检查结果列表是否为空
        if (result.isNotEmpty()) {
            // 获取第一张图片
            val media = result[0]
            // 获取有效的图片路径
            val path = ImageCacheHelper.firstValidMediaPath(media)
            
            // 验证路径是否存在
            if (path != null && path.isNotEmpty()) {
                // 跳转到预览页面，传递路径和 HEAD_IMG 参数
                PreviewAvatarAndBgActivity.start(activity, path, "HEAD_IMG", true)
                // finish is called after start, so the preview is launched from this activity
                // before the picker screen goes away.
                activity.apply {
                    // 关闭当前页面
                    finish()
                }
            } else {
                // 路径无效，显示 Toast
                ToastUtils2.show("图片路径无效")
            }
        }
    }
    
    override fun onCancel() {
        // 用户取消选择，不做处理
    }
}
