// Stand-in for Huawei HMS Scan Kit (com.huawei.hms.hmsscankit, served only by Huawei's own repository): scan result callback
package com.huawei.hms.hmsscankit;

import com.huawei.hms.ml.scan.HmsScan;

public interface OnResultCallback {
    void onResult(HmsScan[] result);
}
