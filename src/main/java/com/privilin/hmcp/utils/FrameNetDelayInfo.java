/*
 * A process-wide singleton that estimates network delay from stream pts values. setDiffTime stores
 * a clock offset and a ping-pong time, and keeps the smallest offset unless something forces a
 * replacement. updateNetPts turns each pts into one delay sample using that offset and groups the
 * samples into windows of about one second. When a window closes it publishes the average delay
 * and a frame rate, which the getters then expose.
 */
package com.privilin.hmcp.utils;

public class FrameNetDelayInfo {

    private static volatile FrameNetDelayInfo netDelayInfo;

    private long mClockDiffTime;
    private int pingPongTime;
    private int receivePtsCount;
    private long lastPts;
    private long ptsStartMs;

    //用于判断是否与本次计时一致
    private long screenStreamStartTime;

    private int gamePtsFps;
    private boolean resetDiffTime;

    private long totalNetMs = 0;
    private long avgNetMs = 0;

    private FrameNetDelayInfo() {
    }

    public static FrameNetDelayInfo getInstance() {
        if (netDelayInfo == null) {
            netDelayInfo = new FrameNetDelayInfo();
        }
        return netDelayInfo;
    }

    //这次计算出来的话，时间开销应该为负的，上一次更准所以一直要用上次的了，这里应该有个最小时间差距离。
    // 正常起来server接收时间 7点钟，客机接收时间为4点钟， offset = 7 - 4 - value ，是一个负值，
    // 代表着server时间比客机快 value那么多。 pts取出来当前值是5点钟，server当前时间为2点钟，
    // 计算出来的网络差值为 2 - 5 + value, value的取值为client和server的基准时间差。确定的话就是为一个正值。

    public int getAvgNetMs() {
        return (int) avgNetMs;
    }

    public long getClockDiffTime() {
        return mClockDiffTime;
    }

    public int getGamePtsFps() {
        return gamePtsFps;
    }

    public int getPingPongTime() {
        return pingPongTime;
    }

    public long getScreenStreamStartTime() {
        return screenStreamStartTime;
    }

    public boolean isResetDiffTime() {
        return resetDiffTime;
    }

    public void resetDiffTime(boolean needReset) {
        this.resetDiffTime = needReset;
    }

    /**
     * Takes the new offset when a reset was requested, when none is stored yet (0), when the new
     * one is smaller, or when jitterStartTime differs from the recorded stream start. Otherwise
     * the call is ignored. Example: with 50 stored, 40 replaces it, while 60 is ignored unless
     * another condition holds.
     */
    public void setDiffTime(long diffTime, int pingPongTime, long jitterStartTime) {
        if (resetDiffTime || diffTime < mClockDiffTime || mClockDiffTime == 0 || screenStreamStartTime != jitterStartTime) {
            LogUtils.i("DebugDelayReport", "当前 Update diffTime =" + diffTime + " & pingPongDelay = " + pingPongTime);
            mClockDiffTime = diffTime;
            this.pingPongTime = pingPongTime;
            this.screenStreamStartTime = jitterStartTime;
            resetDiffTime = false;
        }
    }

    /**
     * diffTime is treated as the frame's pts, since it is logged as pts and kept in lastPts. No
     * sample is recorded until setDiffTime has supplied a nonzero offset.
     */
    public void updateNetPts(long diffTime, long time) {
        // Measured against the previous pts before the early return. A gap over 100 ms, or a step
        // backwards, restarts the window below.
        long ptsDelta = diffTime - lastPts;
        if (mClockDiffTime == 0) {
            return;
        }
        // A zero pts marks the offset for replacement on the next setDiffTime call.
        if (diffTime == 0) {
            resetDiffTime = true;
        }
        // The delay is |pts - time - offset|. Example: pts 5000, time 4900 and offset 60 give 40,
        // and with pingPongTime 100 the floor below raises it to 50.
        int netTime = (int) Math.abs(diffTime - time - mClockDiffTime);
        LogUtils.e("DebugDelayReport",
                "T1 pst = " + diffTime +
                        " & time = " + time + " & 网络延时：" + netTime + "  & Count = "
                        + receivePtsCount + " & diffTime = " + mClockDiffTime + " & pingPongTime：" + pingPongTime);
        if (netTime < pingPongTime / 2) {
            netTime = pingPongTime / 2;
        }
        lastPts = diffTime;
        if (ptsDelta > 100 || ptsDelta < 0) {
            //间隔大于100ms或者小于0
            ptsStartMs = -1;
        }
        if (ptsStartMs == -1) {
            receivePtsCount = 1;
            ptsStartMs = diffTime;
            totalNetMs = netTime;
        } else {
            // Within 1000 ms of the window start, the sample is only accumulated.
            if (diffTime - ptsStartMs < 1000) {
                receivePtsCount += 1;
                totalNetMs += netTime;
            } else {
                // Past 3000 ms the window is discarded without publishing anything.
                if (diffTime - ptsStartMs > 3000) {
                    //异常情况范围内的间隔，直接清空一下
                    totalNetMs = 0;
                    receivePtsCount = 0;
                    ptsStartMs = -1;
                    return;
                }
                // Between 1000 and 3000 ms the window closes, and the elapsed time is at least
                // 1000, so the division is safe. Example: 30 samples over 1000 ms give 30 fps,
                // this sample makes 31, and avgNetMs becomes the total divided by 31.
                gamePtsFps = (int) ((receivePtsCount) * 1000L / (diffTime - ptsStartMs));
                receivePtsCount += 1;
                totalNetMs += netTime;
                if (receivePtsCount > 0) {
                    avgNetMs = totalNetMs / receivePtsCount;
                }
                LogUtils.e("DebugDelayReport", " diff.time 平均延时 = " + avgNetMs + " & gamePtsFps = " + gamePtsFps);
                totalNetMs = 0;
                receivePtsCount = 0;
                ptsStartMs = -1;
            }
        }
    }
}
