// Stand-in for the hmcp SDK's ping callback (com.privilin.hmcp.utils.ping.PingCallback): a ping run that failed.
package com.privilin.hmcp.utils.ping;

interface PingCallback {
    void pingFailed(PingPara para);
}
