// Stand-in for the hmcp SDK's control-play parameters (com.privilin.hmcp.beans.Control): what the app hands to take
// over another player's instance.
package com.privilin.hmcp.beans;

import android.os.Bundle;

import com.privilin.hmcp.enums.ScreenOrientation;

public class Control {
    public String cid;
    public String pinCode;
    public String accessKeyID;
    public boolean isIPV6;
    public boolean enableHighBitRate;
    /** Null when the app did not choose. */
    public Boolean enableVirtualKeyboard;
    public String clientISP;
    public String clientProvince;
    public String clientCity;
    public boolean cameraOpenPermissionCheck;
    public String languageConfig;
    public ScreenOrientation orientation;
    public Bundle mBundle;
}
