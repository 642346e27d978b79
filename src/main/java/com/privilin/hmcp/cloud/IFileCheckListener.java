/*
 * Check listener that also receives the list of files that passed validation.
 */
package com.privilin.hmcp.cloud;

import java.util.List;

interface IFileCheckListener extends IBaseCheckListener {
    /**
     * 待上传文件的校验
     * @param cloudFiles 已经过前端基础校验的文件
     */
    void onCheckComplete(List<InternalCloudFile> cloudFiles);
}
