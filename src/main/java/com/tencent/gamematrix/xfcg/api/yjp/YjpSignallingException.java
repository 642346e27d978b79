/*
 * Signalling failure that carries either a response code and an error code or a wrapped cause.
 */
package com.tencent.gamematrix.xfcg.api.yjp;

public class YjpSignallingException extends Exception {

    private final int mResponseCode;
    private final int mErrorCode;

    public YjpSignallingException(Throwable e) {
        super(e);

        // A wrapped cause gets 0 for both codes, so a 0 from the getters cannot tell it apart from
        // a reported zero.
        this.mResponseCode = 0;
        this.mErrorCode = 0;
    }

    public YjpSignallingException(int responseCode, int errorCode, String detailedMessage) {
        super(detailedMessage);
        this.mResponseCode = responseCode;
        this.mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public int getResponseCode() {
        return mResponseCode;
    }
}
