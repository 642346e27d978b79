// Stand-in for the Tencent cloud-game SDK's callback error (com.tencent.gamematrix.gmcg.api.GmCgCallBackError).
package com.tencent.gamematrix.gmcg.api;

public class GmCgCallBackError {
    private final int code;
    private final String message;

    public GmCgCallBackError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
