// Shared part of the hmcp cloud-game SDK's strategies in com.privilin.hmcp.cloud.video.strategy, written from their callers: hands out a configured list of intervals, one per attempt.
package com.privilin.hmcp.cloud.video.strategy;

import java.util.Arrays;

abstract class IntervalStrategy {
    private final Long[] intervals;
    private int attempts;

    IntervalStrategy(Long[] intervals) {
        this.intervals = intervals == null ? new Long[0] : intervals;
    }

    /** The next attempt's interval in ms, or -1 once every interval is used. */
    public synchronized long getInterval() {
        if (attempts >= intervals.length) {
            return -1;
        }
        return intervals[attempts++];
    }

    /** Whether an attempt is left. */
    public synchronized boolean isValid() {
        return attempts < intervals.length;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{attempts=" + attempts + ", intervals=" + Arrays.toString(intervals) + '}';
    }
}
