// Stand-in for the LDNetDiagnoService library's listener (com.sellemex.LDNetDiagnoService.LDNetDiagnoListener):
// the diagnosis log as it grows and when it ends, with the route hops found.
package com.sellemex.LDNetDiagnoService;

import java.util.List;

public interface LDNetDiagnoListener {
    void OnNetDiagnoFinished(String log, List traceRoutesLog);

    void OnNetDiagnoUpdated(String log);
}
