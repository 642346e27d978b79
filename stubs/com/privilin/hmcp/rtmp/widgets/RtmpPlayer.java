// Stand-in for the hmcp cloud-game SDK's RTMP player (com.privilin.hmcp.rtmp.widgets.RtmpPlayer). The SDK's
// player is not in the tree and its stream model stays out of the build. With no player there is no stream
// address to convert, so the posted DNS callback task does nothing.
package com.privilin.hmcp.rtmp.widgets;

import com.privilin.hmcp.dns.interfaces.DnsConvertCallback;

public class RtmpPlayer {

    public static void runDnsConvertCallback(DnsConvertCallback callback) {
    }
}
