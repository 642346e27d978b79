/*
 * Maps a non-negative use time to an interval, using a config string of "useTime,interval" pairs
 * separated by semicolons. The constructor parses the string once into IntervalInfo entries, keeps
 * the valid ones, and sorts them by useTime from largest to smallest. getIntervalTimeByUseTime
 * returns the interval of the first entry whose threshold the given time has reached, multiplied
 * by 1000. isInitSuccess reports whether at least one entry survived parsing.
 */
package com.privilin.hmcp.business;

import android.text.TextUtils;

import com.privilin.hmcp.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;

public class IntervalUtils {
    /**
     * After construction the list is ordered by descending useTime, and the lookup loop depends on
     * that order.
     */
    ArrayList<IntervalInfo> intervalInfos = new ArrayList<>();
    private boolean isInitSuccess = false;
    private static final int MIN_INTERVAL = 5;
    private static final int DEFAULT_INTERVAL = 60;

    public IntervalUtils(String str) {
        isInitSuccess = initIntervalInfos(str);
    }

    /**
     * 解析配置
     */
    private boolean initIntervalInfos(String str) {
        boolean isSuccess = false;
        if (!TextUtils.isEmpty(str)) {
            String[] configs = str.split(";");
            for (String config : configs) {
                IntervalInfo info = new IntervalInfo(config);
                if (info.isVaild()) {
                    this.intervalInfos.add(info);
                }
            }
            // Collections.sort is stable, so entries with equal useTime keep their config order
            // and the earlier one wins in the lookup.
            Collections.sort(this.intervalInfos);
        }
        // An empty or all-invalid config yields false, and every non-negative lookup then returns
        // DEFAULT_INTERVAL * 1000.
        if (this.intervalInfos.size() > 0) {
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * 测试方法
     */
    public static void test() {
        IntervalUtils intervalUtils = new IntervalUtils("20,10;10,20;0,60");
        LogUtils.d("test", " useTime 6  interval ：" + intervalUtils.getIntervalTimeByUseTime(-1000));
        LogUtils.d("test", " useTime 6  interval ：" + intervalUtils.getIntervalTimeByUseTime(6));
        LogUtils.d("test", " useTime 16  interval ：" + intervalUtils.getIntervalTimeByUseTime(16));
        LogUtils.d("test", " useTime 26  interval ：" + intervalUtils.getIntervalTimeByUseTime(26));
        LogUtils.d("test", " useTime 36  interval ：" + intervalUtils.getIntervalTimeByUseTime(36));
        LogUtils.d("test", " useTime 6  interval ：" + intervalUtils.getIntervalTimeByUseTime(1000));
    }

    /**
     * 获取间隔时间
     */
    public int getIntervalTimeByUseTime(long useTime) {
        // Trace with "20,10;10,20;0,60", sorted to thresholds 20, 10, 0. A time of 16 skips 20 and
        // stops at 10, giving 20000; 26 gives 10000; 6 gives 60000. A negative time returns
        // MIN_INTERVAL * 1000 = 5000 without reading the list.
        if (useTime < 0) {
            return MIN_INTERVAL * 1000;
        }
        // Kept when every stored threshold is greater than useTime, or when the list is empty.
        int intervalTime = DEFAULT_INTERVAL;
        int i = 0;
        while (true) {
            if (i < this.intervalInfos.size()) {
                if (useTime < ((long) this.intervalInfos.get(i).useTime)) {
                    i++;
                } else {
                    intervalTime = this.intervalInfos.get(i).intervalTime;
                    break;
                }
            } else {
                break;
            }
        }
        return intervalTime * 1000;
    }

    /**
     * 解析结果
     */
    public boolean isInitSuccess() {
        return this.isInitSuccess;
    }

    public static class IntervalInfo implements Comparable {
        private int useTime = -1;
        private int intervalTime = -1;

        public IntervalInfo(String str) {
            if (!TextUtils.isEmpty(str)) {
                // Only the first two fields are read. A missing field or an unparsable integer,
                // such as one with surrounding spaces, leaves a value at -1, and isVaild then
                // rejects the entry.
                String[] infos = str.split(",");
                if (infos != null && infos.length > 1) {
                    try {
                        this.useTime = Integer.parseInt(infos[0]);
                        this.intervalTime = Integer.parseInt(infos[1]);
                    } catch (Exception e) {
                        LogUtils.e("IntervalUtils", e.toString());
                    }
                }
            }
        }

        @Override
        public int compareTo(Object o) {
            int compare = 0;
            if (o instanceof IntervalInfo) {
                // The argument's value minus this one reverses the natural order, so larger
                // useTime sorts first.
                compare = ((IntervalInfo) o).useTime - this.useTime;
            }
            return compare;
        }

        /**
         * A negative threshold or an interval below MIN_INTERVAL is rejected, so "10,3" is
         * dropped.
         */
        public boolean isVaild() {
            return this.useTime >= 0 && this.intervalTime >= MIN_INTERVAL;
        }
    }
}
