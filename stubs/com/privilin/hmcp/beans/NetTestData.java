// Stand-in for the hmcp SDK's connection timing record (com.privilin.hmcp.beans.NetTestData): one link the
// session opened (input, video...), its address, when it started and how it ended.
package com.privilin.hmcp.beans;

public class NetTestData {
    public String type;
    public String url;
    public long startTime;
    public String result;
    public String msg;
    public long costTime;

    @Override
    public String toString() {
        return "NetTestData{type='" + type + "', url='" + url + "', result='" + result + "', msg='" + msg
                + "', costTime=" + costTime + "}";
    }
}
