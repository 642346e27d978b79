// Stand-in for the log switch of the renamed WebRTC fork (org.pelvoria, not served): keeps the injected sink and level; the stack logs nothing itself.
package org.pelvoria;

public class Logging {
    public enum Severity { LS_VERBOSE, LS_INFO, LS_WARNING, LS_ERROR, LS_NONE }

    private static Loggable sLoggable;
    private static Severity sSeverity = Severity.LS_NONE;

    public static void injectLoggable(Loggable loggable, Severity severity) {
        sLoggable = loggable;
        sSeverity = severity;
    }

    public static void enableLogToDebugOutput(Severity severity) {
        sSeverity = severity;
    }
}
