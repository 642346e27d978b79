/*
 * Transfer settings for cloud files, with cid, bid and url stored alongside. Setters store raw
 * values, but every getter clamps or defaults what it returns, so out-of-range input is never
 * rejected; it is corrected only when read. Defaults: 2 segments, coefficient 2, 1 cached file, a
 * 3000 ms ack timeout and a 120000 ms token validity.
 */
package com.privilin.hmcp.beans;

/**
 * description：cloud file同传文件配置
 */

public class CloudFileConfig {
    /**
     * a配置: 同时下发的 port数量
     */
    private int fileSegmentCount = 2;
    /**
     * b配置: 文件下载进度系数
     */
    private int fileSegmentCoefficient = 2;

    /**
     * c配置：同时下行的文件个数
     */
    private int fileCacheSize = 1;

    /**
     * e配置: 下行时数据段丢包，等待错包补发的时间
     */
    private long ackTimeout = 3000;

    /**
     * 配置: 服务端禁止拉取信息（fileListInfo）的时间
     */
    private long stokenValidTime = 120 * 1000;

    /**
     * 实际使用的文件描述符数量
     */
    public int getFileSegmentCount() {
        // Out-of-range values are clamped into 1..128, with values of 0 or below mapped to 2. For
        // example, 0 or -5 gives 2, 200 gives 128 and 50 stays 50.
        int ret = fileSegmentCount;
        if (ret <= 0) {
            ret = 2;
        } else if (ret >= 128) {
            ret = 128;
        }
        return ret;
    }

    public void setFileSegmentCount(int filePortCount) {
        this.fileSegmentCount = filePortCount;
    }

    public int getFileSegmentCoefficient() {
        // Only values of 0 or below are replaced, with 2. There is no upper bound.
        int ret = fileSegmentCoefficient;
        if (ret <= 0) {
            ret = 2;
        }
        return ret;
    }

    public void setFileSegmentCoefficient(int fileSegmentCoefficient) {
        this.fileSegmentCoefficient = fileSegmentCoefficient;
    }


    public int getFileCacheSize() {
        // Clamps to 1..2. For example, 0 gives 1, 5 gives 2 and 2 stays 2.
        int ret = fileCacheSize;
        if (ret < 1) {
            ret = 1;
        } else if (ret > 2) {
            ret = 2;
        }
        return ret;
    }

    public void setFileCacheSize(int fileCacheSize) {
        this.fileCacheSize = fileCacheSize;
    }

    public long getAckTimeout() {
        long ret = ackTimeout;
        // Zero or negative timeouts fall back to 3000 ms. Positive values pass through unchanged.
        if (ret <= 0) {
            ret = 3000;
        }
        return ret;
    }

    public void setAckTimeout(long ackTimeout) {
        this.ackTimeout = ackTimeout;
    }

    /**
     * 云端主机token验证有效时间
     */
    public long getStokenValidTime() {
        // Zero or negative values fall back to 120000 ms, the same as the field's initial value.
        long ret = stokenValidTime;
        if (ret <= 0) {
            ret = 1000 * 120;
        }
        return ret;
    }

    public void setStokenValidTime(long stokenValidTime) {
        this.stokenValidTime = stokenValidTime;
    }

    /**
     * Public and unchecked, unlike the clamped settings above; they are null until assigned.
     */
    public String cid;
    public String bid;
    public String url;
}
