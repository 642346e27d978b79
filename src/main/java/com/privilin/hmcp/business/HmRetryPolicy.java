/*
 * Volley retry policy whose per-attempt timeout can come from a comma-separated list of seconds.
 * With a list, the first item sets the initial timeout, item n sets the timeout for retry n, and
 * the item count caps the retries. Without a list, fixed defaults or the three-argument
 * constructor values apply. Volley calls retry after each failed attempt and stops resending once
 * it throws.
 */
package com.privilin.hmcp.business;

import android.text.TextUtils;

import com.privilin.hmcp.utils.LogUtil;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

/**
 * 请求重试策略类，初始化时可自定义重连规则，也可使用逗号分隔的重试配置
 * <p>
 * 注：使用重试配置时，最大重试次数为配置项的个数，每项为对应次数的超时秒数
 */

public class HmRetryPolicy implements RetryPolicy, IRetryPolicy {

    public final String TAG = this.getClass().getSimpleName();

    /**
     * 每个请求的重连超时时间，以毫秒为单位
     * 默认10秒
     */
    public int DEFAULT_COMMON_TIMEOUT_MS = 10000;

    public int DEFAULT_CUSTOM_TIMEOUT_MS = 10000;

    /**
     * 最大的重试次数
     * 默认6次
     */
    public int DEFAULT_COMMON_MAX_RETRIES = 6;

    public int DEFAULT_CUSTOMT_MAX_RETRIES = 6;

    /**
     * 重连退避乘数
     */
    public static final float DEFAULT_BACKOFF_MULT = 1f;

    /**
     * 当前超时时间
     */
    private int mCurrentTimeoutMs;

    /**
     * 已经重试的次数
     */
    private int mCurrentRetryCount;

    /**
     * 最多重试的次数
     */
    private int mMaxNumRetries;

    /**
     * 重试超时的乘数
     */
    private float mBackoffMultiplier;

    private String retryConfig;

    private String[] configSplit;

    public HmRetryPolicy(String retryConfig, boolean isCustomChannel) {
        if (!TextUtils.isEmpty(retryConfig)) {
            this.retryConfig = retryConfig;
            parseConfig(retryConfig);
        } else {

            // Both sets of defaults are 10000 ms and 6 retries, so the flag only chooses which
            // fields are read.
            if (isCustomChannel) {
                mCurrentTimeoutMs = DEFAULT_CUSTOM_TIMEOUT_MS;
                mMaxNumRetries = DEFAULT_CUSTOMT_MAX_RETRIES;
                mBackoffMultiplier = DEFAULT_BACKOFF_MULT;
            } else {
                mCurrentTimeoutMs = DEFAULT_COMMON_TIMEOUT_MS;
                mMaxNumRetries = DEFAULT_COMMON_MAX_RETRIES;
                mBackoffMultiplier = DEFAULT_BACKOFF_MULT;
            }

            LogUtil.d(TAG, "HmRetryPolicy " + "mMaxNumRetries:" + mMaxNumRetries + " mCurrentTimeoutMs: " + mCurrentTimeoutMs + " mBackoffMultiplier: " + mBackoffMultiplier);
        }
    }

    /**
     * Values are used as given. A maximum of 0 makes the very first retry call throw, because the
     * count reaches 1 before hasAttemptRemaining compares it.
     */
    public HmRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        mCurrentTimeoutMs = initialTimeoutMs;
        mMaxNumRetries = maxNumRetries;
        mBackoffMultiplier = backoffMultiplier;
    }

    /**
     * If the first item is not an integer, the exception is printed and mCurrentTimeoutMs falls
     * back to DEFAULT_COMMON_TIMEOUT_MS. mBackoffMultiplier keeps its default of 0.
     */
    private void parseConfig(String retryConfig) {
        // Example: "5,10,15" gives three retries and an initial timeout of 5000 ms. split drops
        // trailing empty items, but an empty item in the middle still counts toward the limit.
        String[] split = retryConfig.split(",");
        configSplit = split;
        int max = split.length;
        mMaxNumRetries = max;

        try {
            String timeout = split[0].trim();
            mCurrentTimeoutMs = Integer.parseInt(timeout) * 1000;

            LogUtil.d(TAG, "parseConfig " + "mMaxNumRetries:" + mMaxNumRetries + " mCurrentTimeoutMs: " + mCurrentTimeoutMs);

        } catch (NumberFormatException e) {
            e.printStackTrace();
            mCurrentTimeoutMs = DEFAULT_COMMON_TIMEOUT_MS;
        }
    }

    /**
     * 返回当前超时时间
     */
    @Override
    public int getCurrentTimeout() {
        return mCurrentTimeoutMs;
    }

    /**
     * 返回当前重试次数
     */
    @Override
    public int getCurrentRetryCount() {
        return mCurrentRetryCount;
    }

    /**
     * 返回当前是否仍可进行重新尝试
     */
    public boolean hasAttemptRemaining() {
        // The count is incremented before this check, so with a maximum of 3 the first three retry
        // calls pass and the fourth throws.
        return mCurrentRetryCount <= mMaxNumRetries;
    }

    /**
     * 进行这次重新尝试，如果没有更多尝试，则抛出VolleyError错误
     */
    @Override
    public void retry(VolleyError error) throws VolleyError {
        mCurrentRetryCount++;

        if (!TextUtils.isEmpty(retryConfig)) {
            // Example with "5,10,15": retry 1 loads item 1 (10000 ms), retry 2 loads item 2 (15000
            // ms), and retry 3 finds no item 3 and keeps 15000 ms. Unlike parseConfig, items are
            // not trimmed here, so " 10" fails to parse and the previous timeout stays.
            if (configSplit.length >= mCurrentRetryCount + 1) {
                try {
                    String timeout = configSplit[mCurrentRetryCount];
                    mCurrentTimeoutMs = Integer.parseInt(timeout) * 1000;
                    LogUtil.d(TAG, "retry " + "mCurrentRetryCount:" + mCurrentRetryCount + " mCurrentTimeoutMs: " + mCurrentTimeoutMs);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        if (hasAttemptRemaining()) {
            //当前是否仍可进行重新尝试
            LogUtil.d(TAG, "retry  again");
        } else {
            LogUtil.d(TAG, "retry  max count");
            //抛出VolleyError错误
            throw (error);
        }
    }
}
