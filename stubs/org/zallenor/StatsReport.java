// Stand-in for the stats report of the WebRTC fork (org.zallenor.StatsReport, not served): only its name/value pair.
package org.zallenor;

public class StatsReport {
    public static class Value {
        public final String name;
        public final String value;

        public Value(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }
}
