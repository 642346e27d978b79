/*
 * Holds ping settings as public fields with defaults. paraCheck raises values below their minimums
 * and replaces an empty host. clone gives a shallow copy, so the retry-interval array is shared
 * between copies.
 */
package com.privilin.hmcp.utils.ping;

import android.text.TextUtils;

/**
 * PING 任务参数配置类
 *
 */
public class PingPara implements Cloneable {
    public final int[] UNKNOW_HOST_RETRY_INTERVALS = {1000, 3000, 9000};
    public long pingGrayPercent = 0;
    public long pingInterval = 1000;
    public long pingCount = 15;
    public String pingHost = "www.baidu.com";
    public int type; // 0 is default, 1 is user

    public PingPara() {
        // New instances count as user configuration (type 1); PingManager sets type 0 for its
        // fallback.
        type = 1;
    }


    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public void paraCheck() {
        if (pingGrayPercent < 0) {
            pingGrayPercent = 0;
        }
        if (pingInterval < 1000) {
            pingInterval = 1000;
        }
        if (pingCount < 1) {
            pingCount = 1;
        }
        if (TextUtils.isEmpty(pingHost)) {
            pingHost = "www.baidu.com";
        }
    }
}
