/*
 * Groups small static helpers, each a single call or assignment with no shared state: one-shot
 * vibration effects, resets of BitmapFactory.Options fields, and ContentResolver queries that take
 * a Bundle of query arguments. Both VibrationEffect and the Bundle form of query need Android 8.0
 * (API 26) or later; VibratorUtil calls createVibrationEffect only on that branch.
 */
package com.privilin.hmcp.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.net.Uri;
import android.os.Bundle;
import android.os.VibrationEffect;

/**
 * 创建震动Effect效果，以及 Bitmap 解码与查询相关的辅助方法
 */
public final class VibrationBitmapCompat {
    public static void clearOutConfig(BitmapFactory.Options options) {
        options.outConfig = null;
    }

    public static Cursor query(ContentResolver resolver, Uri uri, Bundle queryArgs) {
        // A null projection asks the provider for all columns. The trailing null is the
        // cancellation signal, so the query cannot be cancelled.
        return resolver.query(uri, null, queryArgs, null);
    }

    public static Cursor queryProjection(ContentResolver resolver, Uri uri, String[] projection, Bundle queryArgs) {
        return resolver.query(uri, projection, queryArgs, null);
    }

    public static VibrationEffect createDefaultVibrationEffect() {
        // Fixed 50 ms pulse at the device's default strength.
        return VibrationEffect.createOneShot(50L, VibrationEffect.DEFAULT_AMPLITUDE);
    }

    /**
     * 默认震动效果
     *
     * @param amplitude   震动强度
     * @param millseconds 震动时间
     * @return VibrationEffect 震动效果
     */
    public static VibrationEffect createVibrationEffect(int amplitude, long millseconds) {
        // createOneShot takes duration first and amplitude second, the reverse of this method's
        // parameters. Amplitude must be 1 to 255 or DEFAULT_AMPLITUDE, and duration must be
        // positive, or the platform throws IllegalArgumentException.
        return VibrationEffect.createOneShot(millseconds, amplitude);
    }

    public static void clearInPreferredColorSpace(BitmapFactory.Options options) {
        options.inPreferredColorSpace = null;
    }

    public static void setInPreferredColorSpace(BitmapFactory.Options options, ColorSpace inPreferredColorSpace) {
        options.inPreferredColorSpace = inPreferredColorSpace;
    }

    public static Cursor queryColumns(ContentResolver resolver, Uri uri, String[] projection, Bundle queryArgs) {
        return resolver.query(uri, projection, queryArgs, null);
    }

    public static void clearOutColorSpace(BitmapFactory.Options options) {
        options.outColorSpace = null;
    }
}
