// Stand-in for the hmcp SDK's video info report (com.privilin.hmcp.beans.HMCPVideoInfo): handed to the app's
// listener with the input mode ("1" keyboard, "2" otherwise).
package com.privilin.hmcp.beans;

public class HMCPVideoInfo {
    private String inputMode;

    public void setInputMode(String inputMode) {
        this.inputMode = inputMode;
    }
}
