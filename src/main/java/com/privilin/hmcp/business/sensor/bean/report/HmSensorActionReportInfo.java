/*
 * Report entry for one sensor's action: its type, its sampling period in microseconds, its batch
 * send period in milliseconds, and a from value. The three constructors chain into each other, so
 * any field not passed keeps the int default of zero; for example, new HmSensorActionReportInfo(1)
 * leaves samplingPeriodUs, sendPeriodMs and from all at 0.
 */
package com.privilin.hmcp.business.sensor.bean.report;

import com.privilin.hmcp.beans.ReportInfo;

public class HmSensorActionReportInfo extends ReportInfo {
    public int type;//传感器类型
    public int samplingPeriodUs;//传感器采样间隔
    public int sendPeriodMs;//传感器批量上报时间间隔
    public int from;

    public HmSensorActionReportInfo(int type) {
        this.type = type;
    }

    public HmSensorActionReportInfo(int type, int samplingPeriodUs, int sendPeriodMs) {
        this(type);
        this.samplingPeriodUs = samplingPeriodUs;
        this.sendPeriodMs = sendPeriodMs;
    }

    /**
     * Chains through the three-argument constructor, which in turn sets type through the
     * one-argument one.
     */
    public HmSensorActionReportInfo(int type, int samplingPeriodUs, int sendPeriodMs, int from) {
        this(type,samplingPeriodUs,sendPeriodMs);
        this.from = from;
    }

    @Override
    public String toString() {
        return "HmSensorActionReport{" +
                "type=" + type +
                ", samplingPeriodUs=" + samplingPeriodUs +
                ", sendPeriodMs=" + sendPeriodMs +
                ", from=" + from +
                '}';
    }
}
