// Stand-in for the hmcp SDK's shared-session (battle) start data (com.privilin.hmcp.beans.JoinBattle): the
// orientation, play time, package, channel and token of the session joined, and the play bundle.
package com.privilin.hmcp.beans;

import android.os.Bundle;

import com.privilin.hmcp.enums.ScreenOrientation;

public class JoinBattle {
    public ScreenOrientation orientation;
    public long playTime;
    public String packageName;
    public String appChannel;
    public String cToken;
    public boolean isIPV6;
    public int streamingType;
    public Bundle mBundle;
}
