// Stand-in for the trace markers of the renamed WebRTC fork (org.pelvoria, not served): they go to android.os.Trace.
package org.pelvoria;

import android.os.Trace;

public final class FTrace {
    private FTrace() {
    }

    public static void startTrace(String format, Object... args) {
        String name = String.format(format, args);
        Trace.beginSection(name.length() > 127 ? name.substring(0, 127) : name);
    }

    public static void endTrace() {
        Trace.endSection();
    }
}
