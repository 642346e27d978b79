/*
 * Serializable holder of the endpoints and credential for a WebRTC session: auth, room id, and
 * signal, input, screen, screen-record and TURN URLs. It has separate coturn and IPv6 TURN entries
 * and a live-support flag. toString prints every field, auth included.
 */
package com.privilin.hmcp.beans;

import java.io.Serializable;

public class WebRtcInfo implements Serializable {
    public String auth;
    public String coTurnUrl;
    public String inputUrl;
    public String ipV6TurnUrl;
    public String roomId;
    public String screenRecordUrl;
    public String screenUrl;
    public String signalUrl;
    public String turnUrl;
    /**
     * Starts at UNKNOWN (-1) rather than 0, because 0 already means UNSUPPORTED and 1 means
     * SUPPORTED; a reader must treat -1 as neither yes nor no.
     */
    public int supportLiving = -1;

    public static final int SUPPORTED = 1;
    public static final int UNKNOWN = -1;
    public static final int UNSUPPORTED = 0;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("WebRtcInfo{coTurnUrl='");
        builder.append(this.coTurnUrl).append('\'').append(", roomId='");
        builder.append(this.roomId).append('\'').append(", signalUrl='");
        builder.append(this.signalUrl).append('\'').append(", inputUrl='");
        builder.append(this.inputUrl).append('\'').append(", screenUrl='");
        builder.append(this.screenUrl).append('\'').append(", auth='");
        builder.append(this.auth).append('\'').append(", turnUrl='");
        builder.append(this.turnUrl).append('\'').append(", ipV6TurnUrl='");
        builder.append(this.ipV6TurnUrl).append('\'').append(", screenRecordUrl='");
        builder.append(this.screenRecordUrl).append('\'').append(", supportLiving=");
        builder.append(this.supportLiving).append('}');
        return builder.toString();
    }
}
