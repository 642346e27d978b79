// Stand-in for the hmcp cloud-game SDK's enum com.privilin.hmcp.enums.DownloadMode: the constants the code names.
package com.privilin.hmcp.enums;

public enum DownloadMode {
    NORMAL, DOWNLOAD_ONLY
}
