// Stand-in for the hmcp SDK's input-method switch result (com.privilin.hmcp.beans.IMESwitchCallbackResult): result
// (1 switched, 0 failed, 2 switching), error code, message, the input method and the text reported.
package com.privilin.hmcp.beans;

import com.alibaba.fastjson.JSON;

public class IMESwitchCallbackResult {
    public int result;
    public String code;
    public String message;
    public String ime;
    public String reportMessage;

    /** The result as it is reported: result, code, input method and report text. */
    public String toCountlyString() {
        return JSON.toJSONString(this);
    }
}
