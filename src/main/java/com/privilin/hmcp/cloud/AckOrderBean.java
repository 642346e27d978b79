/*
 * Parsed acknowledgement for an image upload or download order. Here type names the operation,
 * code carries a numeric status as a string, and the other fields describe the file. Each is*
 * predicate parses code again through getCode and compares it with the constants. Upload and
 * download share the values -1, 0 and 1, so the caller has to pick the predicates that match the
 * operation it is handling.
 */
package com.privilin.hmcp.cloud;

public class AckOrderBean {
    public static final String TYPE_NAME_IGNORE = "ignore";
    public static final String TYPE_NAME_UPLOAD = "upload_image";
    public static final String TYPE_NAME_DOWNLOAD = "download_image";
    private static final int FILE_UPLOAD_OFF = -1;
    private static final int FILE_UPLOAD_READY = 0;
    private static final int FILE_UPLOAD_SUCCESS = 1;
    private static final int FILE_TYPE_ERROR = 10006;
    private static final int FILE_SIZE_ERROR = 10005;
    private static final int FILE_MD5_ERROR = 10004;
    private static final int FILE_COUNT_LIMIT = 10001;
    private static final int FILE_SIZE_LIMIT = 10002;
    private static final int FILE_TYPE_NO_SUPPORT = 10003;
    private static final int FILE_CID_ERROR = 10008;
    private static final int FILE_BID_ERROR = 10007;
    private static final int FILE_DOWNLOAD_OFF = -1;
    private static final int FILE_DOWNLOAD_READY = 0;
    private static final int FILE_DOWNLOAD_FINISH = 1;
    private static final int FILE_DOWNLOAD_CANCEL = 2;
    public String type;
    public String code;
    public String message;
    public String fileName;
    public int fileSize;
    public String mimeType;
    public String md5sum;
    public int version;

    /**
     * Falls back to -1 when code is null or not a number, and the predicates then read that the
     * same as the off status; for example, code "abc" makes isUnable true and both error
     * predicates false.
     */
    private int getCode() {
        int intCode = -1;
        try {
            intCode = Integer.parseInt(code);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return intCode;
    }

    public boolean isUnable() {
        int code = getCode();
        if (code == FILE_CID_ERROR || code == FILE_BID_ERROR || code == FILE_UPLOAD_OFF) {
            return true;
        }
        return false;
    }

    public boolean isUploadReady() {
        return getCode() == FILE_UPLOAD_READY;
    }

    public boolean isUploadSuccess() {
        return getCode() == FILE_UPLOAD_SUCCESS;
    }

    /**
     * Any value other than -1, 0 and 1 counts as an error, including the 1000x constants and any
     * unknown number; e.g. "10005" is an error, while an unparsable code, read as -1, is not.
     */
    public boolean isUploadError() {
        int code = getCode();
        return code != FILE_UPLOAD_READY && code != FILE_UPLOAD_SUCCESS
                && code != FILE_UPLOAD_OFF;
    }

    public boolean isDownloadReady() {
        return getCode() == FILE_DOWNLOAD_READY;
    }

    public boolean isDownloadFinish() {
        return getCode() == FILE_DOWNLOAD_FINISH;
    }

    public boolean isDownloadCancel() {
        return getCode() == FILE_DOWNLOAD_CANCEL;
    }

    /**
     * Same rule as for uploads, except that 2 (cancel) is also excluded; code "2" is not an error,
     * "10004" is.
     */
    public boolean isDownloadError() {
        int code = getCode();
        return code != FILE_DOWNLOAD_READY && code != FILE_DOWNLOAD_FINISH &&
                code != FILE_DOWNLOAD_CANCEL && code != FILE_DOWNLOAD_OFF;
    }
}
