// Stand-in for the hmcp SDK's request pre-check (com.privilin.hmcp.beans.RequestPreCheck): whether a request
// may be sent now, and why not.
package com.privilin.hmcp.beans;

public class RequestPreCheck {
    public boolean requestAllow;
    public String msg;

    public RequestPreCheck(boolean requestAllow, String msg) {
        this.requestAllow = requestAllow;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "RequestPreCheck{requestAllow=" + requestAllow + ", msg='" + msg + "'}";
    }
}
