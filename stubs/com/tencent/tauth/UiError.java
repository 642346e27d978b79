// Stand-in for the QQ open SDK (com.tencent.tauth, not served): an error result
// No QQ app is on this device, so shares end in onError with "QQ not installed" and nothing is ever granted.
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
