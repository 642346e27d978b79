/*
 * Throttles a game download while a cloud game runs, by scoring each performance sample from video
 * stutter latency and network loss rate and periodically moving the download cap up or down.
 * Samples enter through onUpdatePerfInfo and are handed to a main-looper handler. handlePerfInfo
 * keeps them in a window as long as the poll interval and sums their scores. Once the window is
 * full and enough samples or enough bad score have built up, adjustDownloadSpeed picks a band from
 * the window's total and calculateDownloadLimitSpeed derives the cap pushed to the listener.
 * initDownloadStrategy must run first, and the pause, resume and scene calls save and restore the
 * cap through lastLimitSpeed.
 */
package com.tencent.gamematrix.gmcg.sdk.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.gamematrix.gmcg.api.model.GmCgPlayPerfInfo;
import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.gmcg.sdk.config.CGGlbConfig;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 根据云游戏性能数据（卡顿值、丢包率）动态调节游戏下载限速。
 */
public class GmCgDownloadSpeedStrategy {

    private static final String TAG = "GmCgDownloadSpeedStrategy";
    /**
     * Step in bytes (71680) that the NORMAL band adds or removes, scaled by the window score.
     */
    public static final int BASE_DOWNLOAD_SPEED_ADJUST_RANGE = 70 * 1024;
    /**
     * Per-sample score levels; calculateCurrentScore returns the same 1 to 4 values as literals,
     * and only POOR_SCORE feeds the band thresholds.
     */
    private static final int GOOD_SCORE = 1;
    private static final int NORMAL_SCORE = 2;
    private static final int WARNING_SCORE = 3;
    private static final int POOR_SCORE = 4;

    private static GmCgDownloadSpeedStrategy sInstance;

    /**
     * Sliding window of the latest samples, sized to the poll interval by initDownloadStrategy; it
     * is null until that call.
     */
    private List<GmCgPlayPerfInfo> mCloudGamePerfInfoList;
    private GmCgDownLoadSpeedListener mListener;

    public int[] limitSpeed = new int[] {0, 20, 50};
    /**
     * Samples handled since the last adjustment; reset to 0 whenever an adjustment runs.
     */
    private int mUpdatePrefInfoCount = 0;
    /**
     * Running sum of per-sample scores since the last adjustment, used to trigger an early
     * adjustment when bad samples pile up.
     */
    private double mCurrentScore;
    /**
     * Cap saved by pauseDownloadStrategy and restored by resumeDownloadStrategy; while it is 0,
     * samples are dropped and adjustments are skipped.
     */
    private long lastLimitSpeed = DEFAULT_PLAY_DOWNLOAD_START_SPEED;
    private boolean inPowerSavingScene = false;//是否在节能场景中（对应的策略api：pauseDownloadStrategy/resumeDownloadStrategy）
    /**
     * Refreshed from the listener at each adjustment before the new cap is derived from it.
     */
    private long mCurrentDownloadLimitSpeed;
    /**
     * Exponentially smoothed score trend; its sign picks the direction of the NORMAL-band step.
     */
    private double mLastSmoothScoreTrend;
    private double mSmoothScoreTrend;
    private double mLastSmoothStutter;
    private double mSmoothStutter;
    /**
     * Weight of the newest value in both smoothing formulas; the previous smoothed value gets 1 -
     * 0.9 = 0.1.
     */
    private double mAlpha = 0.9;
    /**
     * Counts consecutive adjustments in the poor band; every other band resets it to 0.
     */
    private int mPoorStateCount = 0;
    /**
     * Remote network settings; when null or when a field is 0, each getter falls back to its
     * DEFAULT_ constant.
     */
    private DownloadGameBean.McSingleNetConf mDownloadConfig;
    private Context mContext;
    /**
     * Main-looper handler, so every handlePerfInfo and adjustment posted through it runs on the
     * main thread in post order.
     */
    private Handler mWorkHandler;
    private boolean mIsInit = false; //下载策略是否初始化了
    public static final int DEFAULT_PLAY_DOWNLOAD_START_SPEED = 200 * 1024;//初始下载速度 200kB/s
    public static final int DEFAULT_PLAY_DOWNLOAD_STUTTER_THRESHOLD = 35;//默认卡顿阈值
    public static final int MAX_PLAY_DOWNLOAD_STUTTER_THRESHOLD = 200;//最大卡顿值
    public static final int MID_PLAY_DOWNLOAD_STUTTER_THRESHOLD = 80;//中间值
    public static final double MAX_PLAY_DOWNLOAD_PACKAGE_LOST_RATE = 0.09;//最大丢包率
    public static final double MID_PLAY_DOWNLOAD_PACKAGE_LOST_RATE = 0.04;//中间值
    public static final double MIN_PLAY_DOWNLOAD_PACKAGE_LOST_RATE = 0.01;//流畅丢包率
    public static final int DEFAULT_PLAY_DOWNLOAD_INTERVAL_CHECK_TIME = 5;//默认检测间隔
    public static final int DEFAULT_PLAY_DOWNLOAD_INCREASE_SPEED = 2;//增加速度比例

    private static final double ADJUSTMENT_FACTOR = 1.0;

    /**
     * start_speed is in kB and is turned into bytes, so a configured 300 gives 307200; otherwise
     * the 204800 default is used.
     */
    public int getMinDownloadSpeed() {
        if (mDownloadConfig != null && mDownloadConfig.start_speed != 0) {
            return mDownloadConfig.start_speed * 1024;
        } else {
            return DEFAULT_PLAY_DOWNLOAD_START_SPEED;
        }
    }

    public int getStutterThreshold() {
        if (mDownloadConfig != null && mDownloadConfig.stutter_threshold != 0) {
            return mDownloadConfig.stutter_threshold;
        } else {
            return DEFAULT_PLAY_DOWNLOAD_STUTTER_THRESHOLD;
        }
    }

    /**
     * Source-only int constants for calculateDownloadLimitSpeed; their 1 to 4 values match the
     * per-sample score levels.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface McCloudGamePerfState {
        int UNKNOWN = 0;
        int GOOD = 1;
        int NORMAL = 2;
        int WARMING = 3;
        int POOR = 4;
    }

    /**
     * 获取下载速度等级，0 表示不限速，其余按 200k 一级计算
     */
    public int getSpeedLevel(int downloadSpeed) {
        // Integer division by 204800 gives the level, so 512000 gives 2, while a nonzero speed
        // below 204800, such as 102400, also gives 0, the same as an unlimited speed.
        if (downloadSpeed == 0) {
            return 0;
        } else {
            return downloadSpeed / DEFAULT_PLAY_DOWNLOAD_START_SPEED;
        }
    }

    /**
     * Also sets the window length and the base for the band thresholds in adjustDownloadSpeed.
     */
    public int getPollIntervalTime() {
        if (mDownloadConfig != null && mDownloadConfig.poll_interval != 0) {
            return mDownloadConfig.poll_interval;
        } else {
            return DEFAULT_PLAY_DOWNLOAD_INTERVAL_CHECK_TIME;
        }
    }

    /**
     * Multiplier used when performance is GOOD and the upper bound on the WARMING divisor.
     */
    public int getSpeedChangeRate() {
        if (mDownloadConfig != null && mDownloadConfig.rate_change != 0) {
            return mDownloadConfig.rate_change;
        } else {
            return DEFAULT_PLAY_DOWNLOAD_INCREASE_SPEED;
        }
    }

    /**
     * Holder idiom: the instance is built when INNER is first loaded by getInstance, and class
     * initialization runs that only once.
     */
    public static class INNER {
        @SuppressLint("StaticFieldLeak")
        static GmCgDownloadSpeedStrategy INSTANCE = new GmCgDownloadSpeedStrategy();

        private INNER() {
        }
    }

    /**
     * CGGlbConfig must already hold the app context when getInstance is first called, or this
     * constructor fails.
     */
    private GmCgDownloadSpeedStrategy() {
        mContext = CGGlbConfig.getAppContext().getApplicationContext();
        mWorkHandler = new Handler(Looper.getMainLooper());
    }

    public static GmCgDownloadSpeedStrategy getInstance() {
        return INNER.INSTANCE;
    }

    /**
     * Returns this for chaining; set it before initDownloadStrategy so the start speed gets
     * pushed.
     */
    public GmCgDownloadSpeedStrategy setListener(GmCgDownLoadSpeedListener listener) {
        mListener = listener;
        return this;
    }

    public void initDownloadStrategy() {
        CGLog.i(TAG + "initDownloadStrategy: ");
        mIsInit = true;
        // Clearing the config makes every getter below return its default, so the minimum is
        // 204800 and the window holds 5.
        mDownloadConfig = null;
        lastLimitSpeed = getMinDownloadSpeed();
        // A fresh window drops samples from any earlier session; the score sum and sample count
        // are not reset here.
        mCloudGamePerfInfoList = new FixedSizeList<>(getPollIntervalTime());

        if (mListener != null) {
            //初始化一下下载速度
            mListener.setGameDownloadLimitSpeed(lastLimitSpeed);
        } else {
            CGLog.i(TAG + ",initDownloadStrategy:  no listener");
        }
    }

    /**
     * Saves the listener's current cap and sets it to 0; an existing 0 returns early so a saved
     * cap is not overwritten by 0.
     */
    public void pauseDownloadStrategy() {
        CGLog.i(TAG + "pauseDownloadStrategy lastLimitSpeed= " + lastLimitSpeed);
        if (mListener == null) {
            return;
        }

        if (mListener.getLimitDownloadSpeed() == 0) {
            return;
        }
        lastLimitSpeed = mListener.getLimitDownloadSpeed();

        mListener.setGameDownloadLimitSpeed(0);
    }

    /**
     * Restores the saved cap only when the listener's cap is 0 or less, the power-saving flag is
     * off and a nonzero cap was saved.
     */
    public void resumeDownloadStrategy() {
        CGLog.i(TAG + "resumeDownloadStrategy setGameDownloadLimitSpeed= " + lastLimitSpeed + ", inPowerSavingScene= " + inPowerSavingScene);

        if (mListener == null) {
            return;
        }

        if (mListener.getLimitDownloadSpeed() <= 0 && !inPowerSavingScene && lastLimitSpeed != 0) {
            mListener.setGameDownloadLimitSpeed(lastLimitSpeed);
        }
    }

    /**
     * sceneID must be non-null, since equals is called on it. Other IDs matter only when leaving
     * the power-saving state.
     */
    public void setDownloadStrategyByTgpaScene(String sceneID) {
        if (sceneID.equals("11999")) {
            pauseDownloadStrategy();
            inPowerSavingScene = true;
        } else {
            // The flag is cleared before resuming because resumeDownloadStrategy refuses to
            // restore while it is set.
            if (inPowerSavingScene) {
                inPowerSavingScene = false;
                resumeDownloadStrategy();
            }
        }
    }

    /**
     * Only stops new samples in onUpdatePerfInfo; runnables already posted still run
     * handlePerfInfo.
     */
    public void disableDownloadStrategy() {
        mIsInit = false;
    }

    /**
     * Runs on the main looper via onUpdatePerfInfo and needs initDownloadStrategy first, since the
     * window is created there.
     */
    public void handlePerfInfo(GmCgPlayPerfInfo perfInfo) {
        mCloudGamePerfInfoList.add(perfInfo);
        mCurrentScore += calculateCurrentScore(perfInfo);
        mUpdatePrefInfoCount++;

        CGLog.d(TAG + "onUpdatePerfInfo, mUpdatePrefInfoCount=" + mUpdatePrefInfoCount + ", mCurrentScore=" + mCurrentScore + ", perfInfo: " + perfInfo);
        if (needAdjustDownloadSpeed()) {
            //重置一下
            mUpdatePrefInfoCount = 0;
            // Both counters restart so the next trigger counts only samples after this adjustment;
            // the window itself keeps its contents.
            mCurrentScore = 0;
            adjustDownloadSpeed();
        }
    }

    public void onUpdatePerfInfo(GmCgPlayPerfInfo perfInfo) {
        // Samples are ignored before initDownloadStrategy, after disableDownloadStrategy, or while
        // no cap is saved.
        if (lastLimitSpeed == 0 || !mIsInit) {
            return;
        }

        if (mWorkHandler != null) {
            mWorkHandler.post(() -> handlePerfInfo(perfInfo));
        }
    }

    /**
     * Plain holder of cloud-render metrics whose toString lists every field.
     */
    public static class GmMcCloudGamePerfInfo {
        public long mCGRtt;//云游戏往返时间
        public int mCGPackageLost;//云渲染丢失包数量
        public long mCGStutterLatency; //云渲染卡顿值
        public double mPerfdogStutter = 0;
        public double mPerfdogJankDuration;//云渲染卡顿时长
        public double mPerfdogPotentialJankDuration;//云渲染潜在卡顿时长
        public short mRoundTripLatency;//往返时延
        public double mLostRateNet = 0;//云渲染丢包率
        public double mLostRateFinal = 0;
        public int mCGStutterCountLast1Min;//1min内卡顿次数
        public double mCGFreezeDuringLast10s;//10s内卡顿时间
        public int mDownloadSpeed;//下载速度
        public long mBitRate;//码率
        public int mLimitDownloadSpeed;//当前下载限速
        public long mTotalBandWidth;//当前带宽

        @Override
        public String toString() {
            return "GmMcCloudGamePerfInfo{"
                    + "mCGRtt=" + mCGRtt
                    + ", mCGPackageLost=" + mCGPackageLost
                    + ", mCGStutterLatency=" + mCGStutterLatency
                    + ", mPerfdogStutter=" + mPerfdogStutter
                    + ", mPerfdogJankDuration=" + mPerfdogJankDuration
                    + ", mPerfdogPotentialJankDuration=" + mPerfdogPotentialJankDuration
                    + ", mRoundTripLatency=" + mRoundTripLatency
                    + ", mLostRateNet=" + mLostRateNet
                    + ", mLostRateFinal=" + mLostRateFinal
                    + ", mCGStutterCountLast1Min=" + mCGStutterCountLast1Min
                    + ", mCGFreezeDuringLast10s=" + mCGFreezeDuringLast10s
                    + ", mDownloadSpeed=" + mDownloadSpeed
                    + ", mBitRate=" + mBitRate
                    + ", mLimitDownloadSpeed=" + mLimitDownloadSpeed
                    + ", mTotalBandWidth=" + mTotalBandWidth
                    + '}';
        }
    }

    /**
     * Download configuration record; single_net_conf carries the values read through
     * mDownloadConfig.
     */
    public static class DownloadGameBean {
        public int allow_game_download;
        public String background_url;
        public String download_tip_text;
        public int enable_download;
        public List<McFirstDownloadTimeConf> first_download_time_conf;
        public int fy_app_id;
        public int fy_chan_id;
        public McFeiyingDownload fy_download_conf;
        public int is_display_video;
        public int overwrite_installation;
        public int ram_rom_download;
        public int recommend_download;
        public McSingleNetConf single_net_conf;
        public String system_permission_url;
        public int wifi_auto_download;

        @Override
        public String toString() {
            // single_net_conf must be non-null here, since its fields are read without a check.
            return "DownloadGameBean{download_background= " + background_url
                    + "', stutter_threshold= " + single_net_conf.stutter_threshold
                    + "', poll_interval= " + single_net_conf.poll_interval
                    + "', overwrite_installation=" + overwrite_installation
                    + "', rate_change= " + single_net_conf.rate_change
                    + "', start_speed= " + single_net_conf.start_speed
                    + "', download_tip_text= " + download_tip_text
                    + "', is_display_video= " + is_display_video
                    + "', system_permission_url= " + system_permission_url
                    + ", fy_download_conf= " + fy_download_conf
                    + "}";
        }

        public static class McSingleNetConf {
            public int poll_interval;
            public int rate_change;
            public int start_speed;
            public int stutter_threshold;

            @Override
            public String toString() {
                return "McSingleNetConf{stutter_threshold=" + stutter_threshold
                        + ", poll_interval=" + poll_interval
                        + ", rate_change=" + rate_change
                        + ", start_speed=" + start_speed
                        + '}';
            }
        }

        public static class McFeiyingDownload {
            public String apk_md5;
            public int apk_size;
            public String apk_url;
            public String cp_name;
            public String fy_channel_name;
            public String game_name;
            public String game_video_url;
            public String icon;
            public String pkg_name;
            public String privacy_guide_html;
            public String version_name;

            // apk 大小换算为 MB
            public float getRealApkSize() {
                // Divides by 1024 * 1024, so 52428800 bytes gives 50.0.
                return apk_size / 1.048576E06F;
            }

            @Override
            public String toString() {
                return "McFeiyingDownload{apk_md5= " + apk_md5
                        + "', apk_size= " + apk_size
                        + "', apk_url= " + apk_url
                        + "', cp_name= " + cp_name
                        + "', fy_channel_name= " + fy_channel_name
                        + "', icon= " + icon
                        + "', version_name= " + version_name
                        + "', pkg_name= " + pkg_name
                        + "', game_video_url= " + game_video_url
                        + "}";
            }
        }

        public static class TimePkg {
            public int period;
            public int second;
        }

        public static class McFirstDownloadTimeConf {
            public int download_threshold;
            public int gift_time_offer_id;
            public String remind_announce;
            public TimePkg time_pkg;

            @Override
            public String toString() {
                // time_pkg must be non-null, since its fields are read directly.
                return "first_download_time_conf= { , download_threshold= " + download_threshold
                        + "', gift_time_offer_id= " + gift_time_offer_id
                        + "', remind_announce= " + remind_announce
                        + "', time_pkg.period= " + time_pkg.period
                        + "', time_pkg.second= " + time_pkg.second
                        + "'}";
            }
        }
    }

    /**
     * Bridge to the download side: the strategy reads the current speed and cap and writes the new
     * cap in bytes, where 0 is the value pause writes.
     */
    public interface GmCgDownLoadSpeedListener {

        void setGameDownloadLimitSpeed(long speed);

        long getDownloadSpeed();

        long getLimitDownloadSpeed();
    }

    /**
     * ArrayList capped at maxSize: only add(T) enforces the cap, evicting the oldest element
     * first.
     */
    public static class FixedSizeList<T> extends ArrayList<T> {
        private int maxSize;

        public FixedSizeList(int size) {
            super(size);
            this.maxSize = size;
        }

        @Override
        public boolean add(T object) {
            // Removing index 0 before appending keeps insertion order, so the list always holds
            // the newest maxSize items.
            if (this.size() >= maxSize) {
                this.remove(0); // 移除头部元素
            }
            return super.add(object); // 继续添加操作
        }

    }

    /**
     * Requires a full window, then triggers every interval-th sample or as soon as the summed
     * score exceeds the interval. With interval 5, two score-4 samples give 8 > 5 and trigger at
     * the second sample; five score-1 samples reach 5 only at count 5.
     */
    private boolean needAdjustDownloadSpeed() {
        int size = mCloudGamePerfInfoList.size();
        int interval = getPollIntervalTime();
        return size == interval && ((mUpdatePrefInfoCount % interval == 0) || (mCurrentScore > interval * 1.0));
    }

    /**
     * Checks are ordered: the poor test wins first, then the good, then the normal. For example,
     * stutter 50 with loss 0.005 fails the poor test, fails the good test because 50 > 35, and
     * scores 2; stutter 250 scores 4 whatever the loss.
     */
    private long calculateCurrentScore(GmCgPlayPerfInfo perfInfo) {
        //1 流畅期 2 正常 3轻微 4 卡顿
        long score;
        if (perfInfo.pVideoStutterLatency >= 200L || perfInfo.pLostRateNet >= MAX_PLAY_DOWNLOAD_PACKAGE_LOST_RATE) {
            score = 4L;
        } else if (perfInfo.pVideoStutterLatency <= getStutterThreshold() && perfInfo.pLostRateNet <= MIN_PLAY_DOWNLOAD_PACKAGE_LOST_RATE) {
            score = 1L;
        } else if (perfInfo.pVideoStutterLatency <= 80L && perfInfo.pLostRateNet <= MID_PLAY_DOWNLOAD_PACKAGE_LOST_RATE) {
            score = 2L;
        } else {
            score = 3L;
        }
        return score;
    }

    /**
     * Exponential smoothing of stutter, seeded with the stutter threshold when there is no
     * previous value: with 100 and a seed of 35, 0.9 * 100 + 0.1 * 35 = 93.5.
     */
    private void calculateSmooth(long currentStutter) {
        if (mLastSmoothStutter == 0) {
            mLastSmoothStutter = getStutterThreshold();
        }

        mSmoothStutter = mAlpha * currentStutter + (1 - mAlpha) * mLastSmoothStutter;
        mLastSmoothStutter = mSmoothStutter;

        CGLog.d(TAG + "mSmoothStutter: " + mSmoothStutter + ", ShutterLatency: " + currentStutter);
    }

    private void adjustDownloadSpeed() {
        //暂停场景
        if (lastLimitSpeed == 0) {
            CGLog.i(TAG + "adjustDownloadSpeed adjustDownloadSpeed!");
            return;
        }
        long currentScore;
        int score = 0;
        long lastScore = 0;
        long scoreTrend = 0;
        long currentDownloadSpeed;
        int downloadGoodScore;
        int downloadWarningScore;
        int downloadPoorScore;

        // With interval 5: good is 5, warning is 15 - 2 = 13 and poor is 20. A full window sums to
        // 5 through 20, so good means all five samples scored 1 and poor means all scored 4.
        int downloadIntervalExtra = getPollIntervalTime() / 2;
        downloadGoodScore = getPollIntervalTime();
        downloadWarningScore = getPollIntervalTime() * 3 - downloadIntervalExtra;
        downloadPoorScore = getPollIntervalTime() * POOR_SCORE;
        CGLog.i(TAG + ",downloadIntervalExtra = " + downloadIntervalExtra + ",downloadGoodScore = " + downloadGoodScore + ",downloadWarningScore = " + downloadWarningScore
                + ",downloadPoorScore = " + downloadPoorScore);
        // The first sample only seeds lastScore, so the trend telescopes to last score minus first
        // score: scores 1,2,3,2,4 give a trend of 3.
        for (GmCgPlayPerfInfo info : mCloudGamePerfInfoList) {
            currentScore = calculateCurrentScore(info);
            score += currentScore;

            // 累计相邻两次评分的变化，作为评分趋势
            if (lastScore > 0) {
                scoreTrend += currentScore - lastScore;
            }
            lastScore = currentScore;
        }

        // A zero previous value is treated as having no history, so the raw trend is taken as is;
        // otherwise 90% new and 10% old.
        if (mLastSmoothScoreTrend == 0) {
            mSmoothScoreTrend = scoreTrend;
        } else {
            mSmoothScoreTrend = mAlpha * scoreTrend + (1 - mAlpha) * mLastSmoothScoreTrend;
        }
        mLastSmoothScoreTrend = mSmoothScoreTrend;

        // Without a listener, mCurrentDownloadLimitSpeed keeps its previous value and no cap is
        // applied.
        if (mListener != null) {
            currentDownloadSpeed = mListener.getDownloadSpeed();
            mCurrentDownloadLimitSpeed = mListener.getLimitDownloadSpeed();
        } else {
            currentDownloadSpeed = 0;
        }

        String logData = TAG + "adjustDownloadSpeed currentDownloadSpeed: " + currentDownloadSpeed + ", mCurrentDownloadLimitSpeed: " + mCurrentDownloadLimitSpeed + ", total score: " + score + "\n, mCGStutterLatency: "
                + mCurrentDownloadLimitSpeed + ",scoreTrend: " + scoreTrend + ", mSmoothStutterTrend: " + mSmoothScoreTrend;
        CGLog.i(logData);

        // GOOD scales the cap up with no minimum check; while paused the listener reports 0, so 0
        // * 2 stays 0 and the pause holds.
        if (score <= downloadGoodScore) {
            mPoorStateCount = 0;
            mCurrentDownloadLimitSpeed = calculateDownloadLimitSpeed(McCloudGamePerfState.GOOD, score, mSmoothScoreTrend, downloadWarningScore, downloadPoorScore);
            if (mListener != null) {
                CGLog.i(TAG + ",调节下载速度，" + mCurrentDownloadLimitSpeed);
                mListener.setGameDownloadLimitSpeed(mCurrentDownloadLimitSpeed);
            } else {
                CGLog.i(TAG + ",调节下载速度，no listener");
            }
        } else if (score >= downloadPoorScore) {
            mPoorStateCount++;
            if (mCurrentDownloadLimitSpeed > getMinDownloadSpeed()) {
                // The first poor adjustment in a row divides gently via WARMING; repeated ones
                // drop straight to the minimum.
                mCurrentDownloadLimitSpeed = calculateDownloadLimitSpeed(mPoorStateCount == 1 ? McCloudGamePerfState.WARMING : McCloudGamePerfState.POOR, score, mSmoothScoreTrend,
                        downloadWarningScore, downloadPoorScore);
                if (mListener != null) {
                    CGLog.i(TAG + ",直接降到最低值，" + mCurrentDownloadLimitSpeed);
                    mListener.setGameDownloadLimitSpeed(mCurrentDownloadLimitSpeed);
                } else {
                    CGLog.i(TAG + ",直接降到最低值，no listener");
                }
            } else {
                CGLog.i(TAG + ",score >= downloadPoorScore");
            }
        } else if (score <= downloadWarningScore) {//(downloadGoodScore,downloadWarningScore]->正常调节1
            mPoorStateCount = 0;
            if (mCurrentDownloadLimitSpeed > getMinDownloadSpeed()) {
                mCurrentDownloadLimitSpeed = calculateDownloadLimitSpeed(McCloudGamePerfState.NORMAL, score, mSmoothScoreTrend, downloadWarningScore, downloadPoorScore);
                if (mListener != null) {
                    CGLog.i(TAG + ",正常调节1，" + mCurrentDownloadLimitSpeed);
                    mListener.setGameDownloadLimitSpeed(mCurrentDownloadLimitSpeed);
                } else {
                    CGLog.i(TAG + ",正常调节1，no listener");
                }
            } else {
                CGLog.i(TAG + ",score <= downloadWarningScore");
            }
        } else {    //(downloadWarningScore,downloadPoorScore)->正常调节2
            mPoorStateCount = 0;
            if (mCurrentDownloadLimitSpeed > getMinDownloadSpeed()) {
                mCurrentDownloadLimitSpeed = calculateDownloadLimitSpeed(McCloudGamePerfState.WARMING, score, mSmoothScoreTrend, downloadWarningScore, downloadPoorScore);
                if (mListener != null) {
                    CGLog.i(TAG + ",正常调节2，" + mCurrentDownloadLimitSpeed);
                    mListener.setGameDownloadLimitSpeed(mCurrentDownloadLimitSpeed);
                } else {
                    CGLog.i(TAG + ",正常调节2，no listener");
                }
            } else {
                CGLog.i(TAG + ",score not in range");
            }
        }
    }

    /**
     * Starts from mCurrentDownloadLimitSpeed and returns the new cap without applying it; every
     * state but GOOD and UNKNOWN keeps the result at or above the minimum.
     */
    private long calculateDownloadLimitSpeed(@McCloudGamePerfState int cloudGamePerfState, long score, double smoothScoreTrend, int downloadWarningScore, int downloadPoorScore) {
        long limitSpeed = mCurrentDownloadLimitSpeed;

        CGLog.i(TAG + "calculateDownloadLimitSpeed before, limitSpeed: " + limitSpeed);

        switch (cloudGamePerfState) {
            case McCloudGamePerfState.UNKNOWN:
                CGLog.i(TAG + ",McCloudGamePerfState.UNKNOWN");
                break;
            case McCloudGamePerfState.GOOD:
                CGLog.i(TAG + ",McCloudGamePerfState.GOOD");
                // Multiplies by the change rate, for example 204800 * 2 = 409600.
                limitSpeed = limitSpeed * getSpeedChangeRate();
                CGLog.i(TAG + "checkPoint GOOD!");
                break;
            case McCloudGamePerfState.NORMAL:
                CGLog.i(TAG + ",McCloudGamePerfState.NORMAL");
                int speedRange;
                if (Double.compare(smoothScoreTrend, 0) > 0) {//趋势变差，降低下载速度
                    // A worsening trend subtracts more for higher scores: score 10 with warning 13
                    // gives 71680 * (1 + 10/13), about 126818.
                    speedRange = (int) (BASE_DOWNLOAD_SPEED_ADJUST_RANGE * (1 + (score * 1.0 / downloadWarningScore)));
                    limitSpeed = limitSpeed - speedRange;
                    CGLog.i(TAG + ",McCloudGamePerfState.NORMAL stutterLatencyAverage值越大，说明越卡，需要下载降低更多,speedRange = " + speedRange + ",limitSpeed = " + limitSpeed);
                } else if (Double.compare(smoothScoreTrend, 0) < 0) {//趋势变好，提高下载速度
                    // NORMAL only arrives with score at most warning, which is below poor, so the
                    // ratio is positive, min(0, …) is 0 and the step is exactly 71680.
                    speedRange = (int) (BASE_DOWNLOAD_SPEED_ADJUST_RANGE * (1 + Math.min(0, ((downloadPoorScore - score) * 1.0 / downloadWarningScore))));
                    limitSpeed = limitSpeed + speedRange;
                    CGLog.i(TAG + ",McCloudGamePerfState.NORMAL" + "stutterLatencyAverage值越小，说明云游戏性能更好，下载可以调高越多 ,speedRange = " + speedRange + ",limitSpeed = " + limitSpeed);
                } else {//卡顿值趋势未变化
                    // A flat trend nudges the cap up by 7168.
                    speedRange = (int) (BASE_DOWNLOAD_SPEED_ADJUST_RANGE * 0.1);
                    limitSpeed = limitSpeed + speedRange;
                    CGLog.i(TAG + ",McCloudGamePerfState.NORMAL 卡顿值趋势未变化，尽量缓慢调节下载速度 ,speedRange = " + speedRange + ",limitSpeed = " + limitSpeed);
                }
                CGLog.i(TAG + "checkPoint NORMAL! speedRange= " + speedRange);
                // The floor keeps NORMAL from dropping below the minimum, for example when a large
                // subtraction would go negative.
                limitSpeed = Math.max(limitSpeed, getMinDownloadSpeed());
                break;
            case McCloudGamePerfState.WARMING:
                CGLog.i(TAG + ",McCloudGamePerfState.WARMING");
                // With score 16 and poor 20 the divisor is min(2, 1.8) = 1.8, so 409600 becomes
                // 227555. A full poor score of 20 gives min(2, 2) = 2, halving the cap.
                double rate = Math.min(getSpeedChangeRate(), 1 + (score * 1.0 / downloadPoorScore));
                CGLog.i(TAG + "checkPoint WARMING! rate= " + rate);
                CGLog.i(TAG + ",McCloudGamePerfState.WARMING 根据平均值动态计算调节速度最大值为getSpeedChangeRate的取值 ,rate = " + rate + ",limitSpeed = " + limitSpeed);

                // The cast truncates the fraction before the floor at the minimum is applied.
                limitSpeed = (int) (limitSpeed / rate);
                limitSpeed = Math.max(limitSpeed, getMinDownloadSpeed());
                break;
            case McCloudGamePerfState.POOR:
                CGLog.i(TAG + ",McCloudGamePerfState.POOR");
                // Repeated poor windows drop straight to the minimum without looking at the
                // current cap.
                limitSpeed = getMinDownloadSpeed();
                break;
        }

        CGLog.i(TAG + "calculateDownloadLimitSpeed after cloudGamePerfState: " + cloudGamePerfState + ", score: " + score + ", smoothScoreTrend: " + smoothScoreTrend + ", limitSpeed: " + limitSpeed);

        return limitSpeed;
    }

}
