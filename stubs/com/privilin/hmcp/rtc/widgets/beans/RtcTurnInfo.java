// The SDK's TURN server settings for one RTC play (com.privilin.hmcp.rtc.widgets.beans.RtcTurnInfo), written from
// its callers: the IPv4 and IPv6 TURN addresses with their user and password.
package com.privilin.hmcp.rtc.widgets.beans;

public class RtcTurnInfo {
    public String turnUrl;
    public String ipV6TurnUrl;
    public String turnUserName;
    public String turnPassword;
}
