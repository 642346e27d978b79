// The hmcp SDK's GameActionUtil (com.privilin.hmcp.utils.GameActionUtil), written from the video view: whether the
// app holds the camera and microphone permissions the cloud game's camera and recording need.
package com.privilin.hmcp.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public class GameActionUtil {

    public static boolean isCameraPermissionAllowed(Context context) {
        return isGranted(context, Manifest.permission.CAMERA);
    }

    public static boolean isRecordPermissionAllowed(Context context) {
        return isGranted(context, Manifest.permission.RECORD_AUDIO);
    }

    private static boolean isGranted(Context context, String permission) {
        return context != null && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
