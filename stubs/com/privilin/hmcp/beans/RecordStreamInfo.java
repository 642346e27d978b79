// Stand-in for the hmcp SDK's recording record (com.privilin.hmcp.beans.RecordStreamInfo): what a stopped recording produced.
package com.privilin.hmcp.beans;

public class RecordStreamInfo {
    public String cid;
    public String url;
}
