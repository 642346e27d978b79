/*
 * Report payload carrying one cancel type string, set directly since there is no constructor;
 * toString prints only the type.
 */
package com.privilin.hmcp.beans;

public class ReportExitQueueInBGCancelType extends ReportEventDataVer {

    public String type;

    @Override
    public String toString() {
        return "ReportExitQueueInBGCancelType{" +
                "type='" + type + '\'' +
                '}';
    }
}
