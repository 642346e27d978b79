/*
 * Reads the current music-stream volume from AudioManager, either as a raw index or as a prefixed
 * string for logs. The two string constants match the platform's names for the volume-change
 * broadcast action and its stream-type extra.
 */
package com.privilin.hmcp.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * Volume Helper
 *
 */
public class VolumeUtils {
    public static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";
    public static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    public static final String VOLUME_PREFIX_STR = "current music volume:";

    private VolumeUtils() {
    }

    /**
     * 获得当前媒体音量
     *
     * @param context 上下文
     * @return 音量string
     */
    public static String getCurrentMediaVolume(Context context) {
        // Example: a volume index of 7 gives "current music volume:7"; a null context gives
        // "current music volume:-1".
        return VOLUME_PREFIX_STR + getCurrentMediaVolumeInt(context);
    }

    /**
     * 获得当前媒体音量
     *
     * @param context 上下文
     * @return int 音量
     */
    public static int getCurrentMediaVolumeInt(Context context) {
        // -1 marks a missing context, since real stream volume indices are never negative.
        if (context == null) {
            return -1;
        }

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);


        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }


}
