// Stand-in for the hmcp cloud-game SDK's report base (com.privilin.hmcp.beans.ReportInfo): a report that
// carries its data version (from ReportEventDataVer) and how many times its request was retried.
package com.privilin.hmcp.beans;

public class ReportInfo extends ReportEventDataVer {
    private static final long serialVersionUID = 1L;
    public int retryRequestCount;
}
