// Stand-in for the hmcp cloud-game SDK's enum com.privilin.hmcp.enums.CloudOperation: the constants the code names.
package com.privilin.hmcp.enums;

public enum CloudOperation {
    UPLOAD, DOWNLOAD, BATCH_UPLOAD
}
