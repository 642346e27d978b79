package com.privilin.hmcp.beans;

public class ReportImEvent extends ReportEventDataVer{
    public String inputData;

    public String statusType;

    public String imeType;

    public String getImeType() {
        return imeType;
    }

    public String getInputData() {
        return inputData;
    }

    public String getStatusType() {
        return statusType;
    }

    public void setImeType(String imeType) {
        this.imeType = imeType;
    }

    public void setInputData(String inputData) {
        this.inputData = inputData;
    }

    public void setStatusType(String statusType) {
        this.statusType = statusType;
    }

    public ReportImEvent(String inputData) {
        this.inputData = inputData;
    }

    /**
     * Leaves every field null so a caller can fill each one through its setter.
     */
    public ReportImEvent() {

    }

    @Override
    public String toString() {
        return "ReportImEvent{" +
                "inputData='" + inputData + '\'' +
                ", statusType='" + statusType + '\'' +
                ", imeType='" + imeType + '\'' +
                ", eventDataVer='" + eventDataVer + '\'' +
                '}';
    }
}
