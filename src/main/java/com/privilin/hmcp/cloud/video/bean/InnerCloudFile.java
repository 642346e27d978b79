/*
 * Describes one cloud file being downloaded: the wrapped CloudFile, where its partial data is
 * written, how much is already downloaded, and the retry strategy. The helpers derive a
 * mapping-file path, the name's suffix and the full temp file path from these values.
 */
package com.privilin.hmcp.cloud.video.bean;

import android.text.TextUtils;

import com.privilin.hmcp.beans.CloudFile;
import com.privilin.hmcp.cloud.video.strategy.DownloadRetryStrategy;
import com.privilin.hmcp.utils.FileUtil;

import java.io.File;

public class InnerCloudFile {
    private static final String TAG = "InnerCloudFile";
    public static final String DOWNLOAD_DEFAULT_PATH = FileUtil.S_DEFAULT_STORAGE_PATH;
    public static final String DOWNLOAD_TEMP_FILE_PATH = DOWNLOAD_DEFAULT_PATH + "hm" + File.separator + "tmp" + File.separator;
    public static final String TMP_MAP_NAME = "file-map";
    public CloudFile cloudFile;
    public String tempPath;
    public String defaultPath = DOWNLOAD_DEFAULT_PATH;
    public String tempFileName;
    public DownloadRetryStrategy downloadRetryStrategy;
    public long downloadedSize = 0;
    public boolean isSaveToGallery = false;

    /**
     * Returns null for a null or empty path. Otherwise it appends a separator and "file-map", so
     * "/data/x" gives "/data/x/file-map" where the separator is "/".
     */
    public static String getDownloadMapFile(String absolutePath) {
        if (TextUtils.isEmpty(absolutePath)) {
            return null;
        }
        return absolutePath + File.separator + TMP_MAP_NAME;
    }

    /**
     * Returns the text after the last dot, so "clip.final.mp4" gives "mp4". It returns null when
     * there is no CloudFile, no name or no dot, and an empty string for a name that ends in a dot.
     */
    public String getFileSuffix() {
        CloudFile cloudFile = this.cloudFile;
        if (cloudFile == null || TextUtils.isEmpty(cloudFile.getName())) {
            return null;
        }
        String name = this.cloudFile.getName();
        int lastIndexOf = name.lastIndexOf(".");
        if (lastIndexOf == -1) {
            return null;
        }
        int suffixStart = lastIndexOf + 1;
        if (suffixStart > name.length()) {
            return null;
        }
        return name.substring(suffixStart);
    }

    /**
     * Nothing is checked, so an unset tempPath or tempFileName appears as the text "null" in the
     * result.
     */
    public String getTempFileNameWithPath() {
        return this.tempPath + File.separator + this.tempFileName;
    }

    @Override
    public String toString() {
        return "InnerCloudFile{cloudFile=" + this.cloudFile + ", tempPath='" + this.tempPath + "', defaultPath='" + this.defaultPath + "', tempFileName='" + this.tempFileName + "', downloadedSize=" + this.downloadedSize + '}';
    }
}
