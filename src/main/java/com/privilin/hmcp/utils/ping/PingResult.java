/*
 * Accumulates a ping command's output and extracts statistics as lines arrive. Each successful
 * line passes through successAppend. There it is checked for the packet-loss summary, which fills
 * the transmitted, received and loss counters, and for the round-trip summary, which fills min,
 * avg, max and mdev. isTimeout and isValidate read those fields, and toString and toReportString
 * format the four delays. Fields keep their initial -1 or 0 until a matching line is seen.
 */
package com.privilin.hmcp.utils.ping;

import android.text.TextUtils;

import com.privilin.hmcp.utils.LogUtils;

/**
 * Ping命令执行的结果对象
 *
 */
public class PingResult implements Cloneable {
    private static final String TAG = "PingResult";
    /**
     * All four delays start at -1, which isValidate treats as not yet parsed.
     */
    public double min = -1;
    public double avg = -1;
    public double max = -1;
    public double mdev = -1;
    private int packetsTransmitted = 0;
    private int received = 0;
    private int packetLoss = 0;
    /**
     * Null until a packet-loss line or an avg line has been seen.
     */
    private String mDelayString;
    private String mTimeOutString;
    private final static String LINE_SEP = System.getProperty("line.separator");
    private StringBuilder successMsg = new StringBuilder();
    private StringBuilder errorMsg = new StringBuilder();


    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies field references, so the clone shares both StringBuilders with the
        // original, and appends to either show in both.
        return super.clone();
    }


    /**
     * 检测PING包是否超时
     */
    public boolean isTimeout() {
        // Example: 10 transmitted, 8 received and 20% loss give true; 10, 10 and 0% give false.
        return packetsTransmitted > received && packetLoss > 0;
    }

    public void errorAppend(String error) {
        // Each entry is preceded by the separator, so the accumulated text begins with a line
        // break.
        errorMsg.append(LINE_SEP).append(error);
    }

    public void successAppend(String success) {
        successMsg.append(LINE_SEP).append(success);
        // Both checks run on every line but match different substrings, so a line normally updates
        // only one group of fields.
        checkTimeOut(success);
        checkDelay(success);
    }


    /**
     * 检测结果是否合法
     */
    public boolean isValidate() {
        // False while any delay is still -1, including one that failed to parse, since formatDelay
        // returns -1 then.
        return min > -1 && avg > -1 && max > -1 && mdev > -1;
    }

    public String getErrorMsg() {
        return errorMsg.toString();
    }

    public String getSuccessMsg() {
        return successMsg.toString();
    }

    public String getDelayMsg() {
        return mDelayString;
    }

    public String getTimeOutMsg() {
        return mTimeOutString;
    }

    public String toReportString(){
        StringBuilder sb = new StringBuilder();
        // Example: delays 10.1, 20.2, 30.3 and 4.4 give "10.1-20.2-30.3-4.4"; the unparsed
        // defaults give "-1.0--1.0--1.0--1.0".
        sb.append(min)
                .append("-")
                .append(avg)
                .append("-")
                .append(max)
                .append("-")
                .append(mdev);
        return sb.toString();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(min)
                .append("|")
                .append(avg)
                .append("|")
                .append(max)
                .append("|")
                .append(mdev);
        return sb.toString();
    }

    public boolean parseData(String para) {
        // Splits a slash-separated value like "10.1/20.2/30.3/4.4" into min, avg, max and mdev in
        // that order. Pieces are stored as they are read, so a fifth piece returns false after the
        // first four are already assigned. A piece that does not parse stores -1.
        String[] delays = para.split("/");
        if (delays == null || delays.length == 0) {
            LogUtils.d(TAG, "delay is null");
            return false;
        }
        for (int i = 0; i < delays.length; i++) {
            double delay = formatDelay(delays[i]);

            if (i == 0) {
                min = delay;
            } else if (i == 1) {
                avg = delay;
            } else if (i == 2) {
                max = delay;
            } else if (i == 3) {
                mdev = delay;
            } else {
                return false;
            }
        }

        return true;
    }

    private double formatDelay(String delay) {
        // Empty and unparsable pieces both map to -1, the same value as unset.
        if (TextUtils.isEmpty(delay)) {
            return -1;
        }
        try {
            return Double.parseDouble(delay);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
        }


        return -1;
    }


    /**
     * 检测平均延时
     */
    private void checkDelay(String msg) {
        if (msg.contains("avg")) {
            mDelayString = msg;
            // For a line like "rtt min/avg/max/mdev = 10.1/20.2/30.3/4.4 ms", splitting on single
            // spaces puts the numbers at index 3, and parseData then splits them on slashes.
            String[] args = msg.split(" ");
            if (args == null || args.length == 0) {
                return;
            }
            parseData(args[3]);
        }
    }

    /**
     * 检测丢包情况
     */
    private void checkTimeOut(String msg) {
        if (msg.contains("packet loss")) {
            mTimeOutString = msg;
            String[] args = msg.split(",");
            /*
             * 返回结构如：10 packets transmitted, 10 received, 0% packet loss, time 9013ms
             * 从中可以获得 PING 包的总丢包率，从而验证设备的当前网络状况
             */
            if (args == null || args.length == 0 || args.length < 3) {
                return;
            }

            // Each part's first token after trimming is read, so " 8 received" gives 8. With fewer
            // than three parts the method returns early and the previous counts stay unchanged.
            packetsTransmitted = getPacketsTransmitted(args[0]);
            received = getReceived(args[1]);
            packetLoss = getPacketLoss(args[2]);

        }
    }

    /**
     * 获取发包数
     */
    private int getPacketsTransmitted(String arg) {
        if (TextUtils.isEmpty(arg)) {
            return 0;
        }

        // Trimming removes the space left after the comma, so the number is the first token; a
        // non-numeric token gives 0.
        String[] transmitted = arg.trim().split(" ");
        if (transmitted == null || transmitted.length == 0) {
            return 0;
        }
        try {
            return Integer.parseInt(transmitted[0]);
        } catch (NumberFormatException e) {
        }

        return 0;
    }

    /**
     * 获取收包数
     */
    private int getReceived(String arg) {
        if (TextUtils.isEmpty(arg)) {
            return 0;
        }

        String[] receive = arg.trim().split(" ");
        if (receive == null || receive.length == 0) {
            return 0;
        }
        try {
            return Integer.parseInt(receive[0]);
        } catch (NumberFormatException e) {
        }
        return 0;
    }

    /**
     * 获取总丢包率
     */
    private int getPacketLoss(String arg) {
        if (TextUtils.isEmpty(arg)) {
            return 0;
        }

        String[] loss = arg.trim().split(" ");
        if (loss == null || loss.length == 0) {
            return 0;
        }

        String percent = loss[0];
        if (TextUtils.isEmpty(percent)) {
            return 0;
        }

        // Strips the trailing "%", so "20%" gives 20. A fractional value like "12.5%" is rounded
        // up, giving 13.
        if (percent.contains("%")) {
            percent = percent.substring(0, percent.length() - 1);
        }

        try {
            return (int) Math.ceil(Double.parseDouble(percent));
        } catch (NumberFormatException e) {
        }
        return 0;
    }
}
