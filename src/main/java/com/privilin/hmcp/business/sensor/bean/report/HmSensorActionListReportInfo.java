/*
 * Report payload holding a mutable list of per-sensor action reports; the list starts empty, and
 * toString renders it through each element's own toString.
 */
package com.privilin.hmcp.business.sensor.bean.report;

import com.privilin.hmcp.beans.ReportInfo;

import java.util.ArrayList;
import java.util.List;

public class HmSensorActionListReportInfo extends ReportInfo {

    public List<HmSensorActionReportInfo> sensors = new ArrayList<>();

    @Override
    public String toString() {
        return "HmSensorActionListReport{" +
                "sensors=" + sensors +
                '}';
    }

}
