// Stand-in for the EGL renderer's settings of the renamed WebRTC fork (org.pelvoria, not served): plain, nothing is drawn; the degree and log switch are kept.
package org.pelvoria;

public class EglRenderer {
    private static int sDegree;
    private static boolean sLogToDebugOutput;

    public static void setDegree(int degree) {
        sDegree = degree;
    }

    public static void enableLogToDebugOutput(boolean enable) {
        sLogToDebugOutput = enable;
    }
}
