/*
 * Describes one file exchanged with the cloud side: its identity and names, a local path or data
 * URL, its type, cloud path, size, video duration, download time and the protocol action attached
 * to it. targetType selects file or URL using TARGET_TYPE_FILE or TARGET_TYPE_URL, and imageType
 * selects a normal image or a QR code using IMAGE_TYPE_DEFAULT or IMAGE_TYPE_QRCODE. Both default
 * to 0, so a fresh instance reads as a default-image file target. Fields are protected, so
 * subclasses and classes in this package can bypass the accessors. The accessors only get and set
 * values, with no validation.
 */
package com.privilin.hmcp.beans;

import com.privilin.hmcp.enums.CloudFileProtocol;

/**
 *
 * 上传到云端文件的信息
 */
public class CloudFile {

    /**
     * 文件身份标识符，建议使用文件真实名称；
     * 如果使用方式是通过二维码展示，则无必要传name字段
     */
    protected String name;
    /**
     * 文件名称
     */
    protected String downloadedFileName = null;
    /**
     * 要上行的文件本地地址详细
     */
    protected String path;
    /**
     * url是图片dataurl格式，例如base64格式，
     * 该模式用于使用临时转换成文本格式发送用户删除的头像信息
     */
    protected String url;
    /**
     * 文件类型信息
     */
    protected String fileType;
    /**
     * 排除云端设备信息，真实的存储地址
     */
    protected String cloudPath;
    /**
     * 当前存储信息是URL方式还是文件方式
     */
    protected int targetType;
    /**
     * 当前上传的是图片还是普通二进制信息
     */
    protected int imageType;
    /**
     * 操作映射的文件信息
     */
    protected CloudFileProtocol cloudFileProtocol;
    /**
     * 视频操作的时间
     */
    protected double videoDuration;
    /**
     * 文件大小
     */
    protected long size;

    /**
     * 配合手机本地图片，用于对比下载的文件来源
     */
    protected long downloadTime = 0;

    public String getCloudPath() {
        return cloudPath;
    }

    public long getDownloadTime() {
        return downloadTime;
    }

    /**
     * getDownloadedName and setDownloadedName read and write downloadedFileName, a field that
     * starts as null.
     */
    public String getDownloadedName() {
        return downloadedFileName;
    }

    public String getFileType() {
        return fileType;
    }

    public int getImageType() {
        return imageType;
    }

    public String getName() {
        return name;
    }

    /**
     * getOperationMode and setOperationMode access cloudFileProtocol, which toString labels as
     * cloudFileAction. Search for all three names when tracing this value.
     */
    public CloudFileProtocol getOperationMode() {
        return cloudFileProtocol;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public int getTargetType() {
        return targetType;
    }

    public String getUrl() {
        return url;
    }

    public double getVideoDuration() {
        return videoDuration;
    }

    public void setCloudPath(String cloudPath) {
        this.cloudPath = cloudPath;
    }

    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }

    public void setDownloadedName(String downloadedFileName) {
        this.downloadedFileName = downloadedFileName;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOperationMode(CloudFileProtocol cloudFileProtocol) {
        this.cloudFileProtocol = cloudFileProtocol;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoDuration(double videoDuration) {
        this.videoDuration = videoDuration;
    }

    /**
     * Values for imageType. IMAGE_TYPE_DEFAULT (0) matches the field's default.
     */
    public static final int IMAGE_TYPE_DEFAULT = 0;
    public static final int IMAGE_TYPE_QRCODE = 1;

    /**
     * Values for targetType. TARGET_TYPE_FILE (0) matches the field's default, so getPath is the
     * relevant source unless the target type is set to URL.
     */
    public static final int TARGET_TYPE_FILE = 0;
    public static final int TARGET_TYPE_URL = 1;

    /**
     * Lists every field except that cloudFileProtocol appears under the cloudFileAction label. The
     * url field can hold a whole data URL, so the resulting string may be long.
     */
    @Override
    public String toString() {
        return "CloudFile{" +
                "name=" + name +
                ", downloadedFileName=" + downloadedFileName +
                ", path=" + path +
                ", url=" + url +
                ", fileType=" + fileType +
                ", cloudPath=" + cloudPath +
                ", imageType=" + imageType +
                ", cloudFileAction=" + cloudFileProtocol +
                ", videoDuration=" + videoDuration +
                ", size=" + size +
                ", downloadTime=" + downloadTime +
                ", targetType=" + targetType +
                '}';
    }
}
