/*
 * Data holder for queue status: an index, message, time, waiting total and a list of per-queue
 * QueuesBean entries, each with rank, index, raw and display time strings and integer priorities.
 * Fields change only through setters, and the two toString methods format them for logs.
 */
package com.privilin.cloudpc.android.network.entity;

import java.util.List;

public class QueueInfo {
    private int index;
    private String message;
    private List<QueuesBean> queues;
    private String time;
    /**
     * Held as a String, so any arithmetic needs parsing by the caller.
     */
    private String waitTotalNum;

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

        public void setIndex(int index) {
            this.index = index;
        }

        public void setPriorities(List<Integer> priorities) {
            this.priorities = priorities;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setTimeStr(String timeStr) {
            this.timeStr = timeStr;
        }

        @Override
        public String toString() {
            // Priorities print through the list's own toString, or as null when unset.
            return "QueuesBean{rank=" + this.rank + ", timeStr='" + this.timeStr + "', time='" + this.time + "', index=" + this.index + ", priorities=" + this.priorities + '}';
        }
    }

    public int getIndex() {
        return this.index;
    }

    public String getMessage() {
        return this.message;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public List<QueuesBean> getQueues() {
        return this.queues;
    }

    public String getTime() {
        return this.time;
    }

    public String getWaitTotalNum() {
        return this.waitTotalNum;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setQueues(List<QueuesBean> queues) {
        this.queues = queues;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setWaitTotalNum(String waitTotalNum) {
        this.waitTotalNum = waitTotalNum;
    }

    @Override
    public String toString() {
        // Only index and time appear, with quotes around index rather than time; e.g. index 3 and
        // time "12" print QueueInfo{index='3', time=12}.
        return "QueueInfo{index='" + this.index + "', time=" + this.time + '}';
    }
}
