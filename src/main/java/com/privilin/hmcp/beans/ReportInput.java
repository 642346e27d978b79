package com.privilin.hmcp.beans;

/**
 * Reports an input URL. toString prints eventDataVer before the subclass field.
 */
public class ReportInput extends ReportEventDataVer {

    public String inputUrl;

    public ReportInput(String inputUrl) {
        this.inputUrl = inputUrl;
    }

    @Override
    public String toString() {
        return "ReportInput{" +
                "eventDataVer='" + eventDataVer + '\'' +
                ", inputUrl='" + inputUrl + '\'' +
                '}';
    }


}
