/*
 * Describes one block of a file uploaded in pieces: checksums of the file and the block, sizes and
 * counts, the block bytes, local and cloud paths, and a per-block retry counter.
 */
package com.privilin.hmcp.beans;

import com.privilin.hmcp.Constants;
import com.privilin.hmcp.utils.LogUtils;

public class FileUploadBean {

    private static final String TAG = "FileUploadBean";
    /**
     * 200 * 1024 = 204800.
     */
    public static final int FILE_SEGMENT_SIZE = 200 * 1024;
    public static final int UPLOAD_RETRY_TIMES = 3;

    public long blockIndex;  //分片序号
    public String blockMd5;  //分片MD5
    public int blockSize;    //分片大小
    public String cloudPath; //云端路径
    public String md5;       //文件MD5
    public long size;        //文件大小
    public long totalBlocks;   //总的分片数
    public byte[] blockData; //分片数据
    public String path;      //本地文件路径
    public String name;      //文件名

    public int type; //上传分片类型

    public int retryCount = 0; //分片上传的重试次数

    public long getIntervalTime() {
        long intervalTime = 1000;
        // Always 1000 / 5 = 200, and logged on every call.
        intervalTime = intervalTime / 5; //200毫秒间隔
        LogUtils.d(TAG, " getIntervalTime = " + intervalTime);
        return intervalTime;
    }

    /**
     * 恢复重试配置
     */
    public void resetRetryConfig() {
        retryCount = 0;
    }

    /**
     * 路径已包含文件名时直接返回路径，否则拼接文件名
     */
    public String getPathName() {
        if (Constants.CONFIG_IS_UPLOAD_PATH_CONTAINS_NAME) {
            LogUtils.d(TAG, "internalUploadX86:path contains name path=" + path);
            return path;
        } else {
            // Path and name are joined without a separator, so path must already end with one, as
            // in "/data/" + "a.txt".
            return path + name;
        }
    }

    /**
     * 是否上传完成，最后一块索引为文件实际分块size-1
     *
     * @return true 是
     */
    public boolean isUploadFinish() {
        // Block indexes start at zero: with totalBlocks 4 the upload is finished at blockIndex 3,
        // and with totalBlocks 0 the target index is -1.
        return blockIndex == (totalBlocks - 1);
    }
}
