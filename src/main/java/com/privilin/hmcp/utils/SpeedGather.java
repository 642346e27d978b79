/*
 * Collects throughput samples from cumulative transfer lengths and derives simple statistics from
 * them. speedTest is called repeatedly with a timestamp and the running total; it adds one sample
 * each time at least gather milliseconds have passed. The other methods read that shared list, and
 * myStd sorts it in place, so the index-based getters see sorted order only after myStd has run.
 */
package com.privilin.hmcp.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SpeedGather {

    public static class URLInfo {
        public String url = "https://speedtest.example/saas_test_20M.data";
        public int playTime = 3;
        public int skipNumber = 3;
        public float peakRateCoefficient = 1.0f;
        public float standardDeviationCoefficient = 0.8f;
        public float speedCoefficient = 1.0f;
    }

    private final static String TAG = "SpeedGather";
    private int gather;
    private long realTime;
    private List<Float> realSpeeds;
    private long totalLen = 0;
    private URLInfo info;

    public SpeedGather(int gather, long realTime, URLInfo info) {
        this.gather = gather;
        this.realTime = realTime;
        this.info = info;
        this.realSpeeds = new ArrayList<>();
    }

    /**
     * Float 0/0 gives NaN when no sample has been taken.
     */
    public float avg() {
        float sum = 0;
        for (float speed : realSpeeds) {
            sum += speed;
        }
        return sum / realSpeeds.size();
    }

    public List<Float> getList() {
        return this.realSpeeds;
    }

    public String getListString() {
        StringBuilder sb = new StringBuilder();
        for (float speed : realSpeeds) {
            sb.append(",").append(speed);
        }
        return sb.toString();
    }

    public float getMedian() {
        return realSpeeds.get(realSpeeds.size() / 2);
    }

    /**
     * Index size/4 of the current order, e.g. 8 samples read index 2; throws on an empty list, as
     * does getMedian.
     */
    public float getQuarter() {
        return realSpeeds.get(realSpeeds.size()/4);
    }

    public float getSpeed(float peak, float advance) {
        return peak;
    }

    /**
     * Sorts ascending, skips the skipNumber lowest samples, then averages how far the following
     * below-average samples fall short. For [1,2,3,4,5,6,7] with skip 3 and avg 5, only 4 counts,
     * giving 1. Returns 0 if the first remaining sample is not below avg or if every remaining
     * sample is.
     */
    public float myStd(float avg) {
        float miss = 0;
        int startIndex = info.skipNumber;
        int count = 0;
        Collections.sort(realSpeeds);
        for (int i = startIndex; i < realSpeeds.size(); i++) {
            float speed = realSpeeds.get(i);
            if (speed < avg) {
                miss += avg - speed;
            } else {
                count = i - startIndex;
                if (count < 1)
                    return 0;
                return miss/count;
            }
        }
        return 0;
    }

    /**
     * With gather 500, the last sample at 1000, a call at 1600 and a total that grew by 300000,
     * the sample is 300000/0.6/1000 = 500. Earlier calls change nothing, so the next delta spans
     * the whole interval.
     */
    public void speedTest(long currentTime, long totalLen) {
        long time_grap = currentTime - realTime;
        if (time_grap >= gather) {
            long lastLen = this.totalLen;
            this.totalLen = totalLen;
            realTime = currentTime;
            float time = time_grap / 1000.f;
            float speed = (totalLen - lastLen) / time;
            speed /= 1000;
            realSpeeds.add(speed);
            LogUtils.i(TAG, "CloudTest>> speed_test_time(" + gather + "): " + (long)speed);
        }
    }
}
