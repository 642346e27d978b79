// Stand-in for the hmcp SDK's "service paused" payload (com.privilin.hmcp.beans.StopServicePayload): when it ends.
package com.privilin.hmcp.beans;

public class StopServicePayload {
    public Data data;

    public static class Data {
        public String endTimeText;
    }
}
