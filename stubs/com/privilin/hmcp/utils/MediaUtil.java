// Helper of the hmcp cloud-game SDK (com.privilin.hmcp.utils.MediaUtil), written from its callers: which file suffixes are pictures or videos, and hands a saved file to the media scanner.
package com.privilin.hmcp.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class MediaUtil {
    private static final List<String> PICTURE_SUFFIXES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic");
    private static final List<String> VIDEO_SUFFIXES = Arrays.asList("mp4", "3gp", "mkv", "mov", "avi", "webm", "flv", "ts", "m4v");

    private MediaUtil() {
    }

    public static boolean isSupportPicture(String suffix) {
        return !TextUtils.isEmpty(suffix) && PICTURE_SUFFIXES.contains(suffix.toLowerCase(Locale.ROOT));
    }

    public static boolean isSupportVideo(String suffix) {
        return !TextUtils.isEmpty(suffix) && VIDEO_SUFFIXES.contains(suffix.toLowerCase(Locale.ROOT));
    }

    /** Lets the gallery see the file at path. */
    public static void scanMedia(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }
}
