// Interface of the hmcp cloud-game SDK (com.privilin.hmcp.cloud.IBaseCheckListener), written from its callers: a file that failed the pre-upload check.
package com.privilin.hmcp.cloud;

import com.privilin.hmcp.beans.CloudFile;

interface IBaseCheckListener {
    void onFail(CloudFile file, String message);
}
