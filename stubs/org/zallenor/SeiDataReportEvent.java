// The WebRTC fork's SEI report callback (org.zallenor.SeiDataReportEvent, not served), which the SDK's video view implements.
package org.zallenor;

import java.util.List;

public interface SeiDataReportEvent {
    void onFrameSeiDataReportCallback(List<SeiData> list);
}
