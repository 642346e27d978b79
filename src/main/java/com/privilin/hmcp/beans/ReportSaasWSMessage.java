package com.privilin.hmcp.beans;

/**
 * Records a message's type, operation and payload. toString prints the payload in full, so logging
 * this object includes it.
 */
public class ReportSaasWSMessage extends ReportEventDataVer {

    public String type;
    public String operation;
    public String payload;

    public ReportSaasWSMessage(String type, String operation, String payload) {
        this.type = type;
        this.operation = operation;
        this.payload = payload;
    }

    @Override
    public String toString() {
        return "ReportSaasWSMessage{" +
                "type='" + type + '\'' +
                ", operation='" + operation + '\'' +
                ", payload='" + payload + '\'' +
                ", eventDataVer='" + eventDataVer + '\'' +
                '}';
    }
}
