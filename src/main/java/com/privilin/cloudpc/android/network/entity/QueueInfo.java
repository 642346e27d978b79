package com.privilin.cloudpc.android.network.entity;

import java.util.List;

/**
 * Queue status. The int index defaults to 0 when unset. waitTotalNum is kept as a String, not a
 * number.
 */
public class QueueInfo {
    private int index;
    private String message;
    /**
     * Null when never set, so callers must check before iterating.
     */
    private List<QueuesBean> queues;
    private String time;
    private String waitTotalNum;

    /**
     * One queue entry. The int fields default to 0 when unset, and priorities may be null.
     */
    public static class QueuesBean {
        private int index;
        private List<Integer> priorities;
        private int rank;
        private String time;
        private String timeStr;

        public int getIndex() {
            return this.index;
        }

        public List<Integer> getPriorities() {
            return this.priorities;
        }

        public int getRank() {
            return this.rank;
        }

        public String getTime() {
            return this.time;
        }

        public String getTimeStr() {
            return this.timeStr;
        }

        public void setIndex(int i10) {
            this.index = i10;
        }

        public void setPriorities(List<Integer> list) {
            this.priorities = list;
        }

        public void setRank(int i10) {
            this.rank = i10;
        }

        public void setTime(String str) {
            this.time = str;
        }

        public void setTimeStr(String str) {
            this.timeStr = str;
        }

        @Override
        public String toString() {
            return "QueuesBean{rank=" + this.rank + ", timeStr='" + this.timeStr + "', time='" + this.time + "', index=" + this.index + ", priorities=" + this.priorities + '}';
        }
    }

    public int getIndex() {
        return this.index;
    }

    public String getMessage() {
        return this.message;
    }

    public List<QueuesBean> getQueues() {
        return this.queues;
    }

    public String getTime() {
        return this.time;
    }

    public String getWaitTotalNum() {
        return this.waitTotalNum;
    }

    public void setIndex(int i10) {
        this.index = i10;
    }

    public void setMessage(String str) {
        this.message = str;
    }

    public void setQueues(List<QueuesBean> list) {
        this.queues = list;
    }

    public void setTime(String str) {
        this.time = str;
    }

    public void setWaitTotalNum(String str) {
        this.waitTotalNum = str;
    }

    @Override
    public String toString() {
        return "QueueInfo{index='" + this.index + "', time=" + this.time + '}';
    }
}
