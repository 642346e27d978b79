// Stand-in for the log helper of the WebRTC fork (org.zallenor.LogHelper, not served): logs a prefix and a value as one debug line.
package org.zallenor;

public class LogHelper {
    public static void appendAndLog(StringBuilder prefix, String value, String tag) {
        Logging.d(tag, prefix.append(value).toString());
    }
}
