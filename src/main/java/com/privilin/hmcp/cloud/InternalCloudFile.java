/*
 * Extends CloudFile with an md5, a size, a type, a gallery flag and a link to a CloudFile, and
 * converts between the two forms. The CloudFile constructor and makeCloudFile carry only name,
 * path and imageType. copy also carries md5, type and fileSize, but leaves isSaveToGallery and
 * cloudFile at their defaults. isAvailable decides readiness for each operation. getFileSuffix
 * takes the extension from the linked cloudFile, not from this object's own name.
 */
package com.privilin.hmcp.cloud;

import android.text.TextUtils;

import com.privilin.hmcp.beans.CloudFile;
import com.privilin.hmcp.enums.CloudOperation;

/**
 * 文件操作的数据结构 云盘使用
 */

public class InternalCloudFile extends CloudFile {
    /**
     *  是否保存到相册
     */
    public boolean isSaveToGallery = false;
    public String md5;
    /** 文件大小 */
    long fileSize;
    String type;

    /**
     * Neither constructor nor copy sets this, so getFileSuffix returns null until it is assigned.
     */
    public CloudFile cloudFile;

    public InternalCloudFile() {

    }

    public InternalCloudFile(CloudFile f) {
        name = f.getName();
        path = f.getPath();
        imageType = f.getImageType();
    }

    public InternalCloudFile copy() {
        InternalCloudFile f = new InternalCloudFile();
        f.name = name;
        f.path = path;
        f.imageType = imageType;
        f.md5 = md5;
        f.type = type;
        f.fileSize = fileSize;
        return f;
    }

    public String getFileSuffix() {
        if (cloudFile == null || TextUtils.isEmpty(cloudFile.getName())) {
            return null;
        }
        String fileName = cloudFile.getName();
        // The last dot wins: for "photo.v2.png" dotIndex is 8 and the result is "png". "photo."
        // yields an empty string, and "photo" yields null.
        int dotIndex = fileName.lastIndexOf(".");
        if (dotIndex == -1) {
            return null;
        }
        if (dotIndex + 1 > fileName.length()) {
            return null;
        }
        return fileName.substring(dotIndex + 1);
    }

    public boolean isAvailable(CloudOperation operation) {
        // An upload needs a non-empty name, path, md5 and type, while fileSize is never checked.
        // Any other operation needs only a name.
        if (operation == CloudOperation.UPLOAD) {
            return !(TextUtils.isEmpty(getName())
                    || TextUtils.isEmpty(getPath())
                    || TextUtils.isEmpty(md5)
                    || TextUtils.isEmpty(type));
        }

        return !TextUtils.isEmpty(getName());
    }

    public CloudFile makeCloudFile() {
        CloudFile cloudFile = new CloudFile();
        cloudFile.setName(name);
        cloudFile.setPath(path);
        cloudFile.setImageType(imageType);
        return cloudFile;
    }

    @Override
    public String toString() {
        return "InternalCloudFile{" +
                "md5='" + md5 + '\'' +
                ", fileSize=" + fileSize +
                ", type='" + type + '\'' +
                ", name='" + name + '\'' +
                ", path='" + path + '\'' +
                ", imageType=" + imageType +
                '}';
    }
}
