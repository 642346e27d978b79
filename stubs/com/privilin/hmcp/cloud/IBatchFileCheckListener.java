// Interface of the hmcp cloud-game SDK (com.privilin.hmcp.cloud.IBatchFileCheckListener), written from its callers: the files of a batch that passed and failed the check.
package com.privilin.hmcp.cloud;

import java.util.List;

interface IBatchFileCheckListener extends IBaseCheckListener {
    void onCheckComplete(List<InternalCloudFile> passedFiles, List<InternalCloudFile> failedFiles);
}
