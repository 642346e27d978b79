/*
 * Drives the device vibrator through static helpers. It chooses between the single default
 * vibrator and, on Android 12 and later, individual vibrators reached through VibratorManager by
 * reflection. Each public entry first checks the VIBRATE permission, then getVibrator resolves a
 * Vibrator for the requested id. A positive id on Android 12+ must match an entry in
 * VibratorManager's id list, while -1 (passed by the overloads without an id) or an older release
 * falls back to the VIBRATOR_SERVICE instance. Start and stop act on the resolved Vibrator and do
 * nothing when none was found. Reflection failures are logged, not thrown.
 */
package com.privilin.hmcp.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.privilin.cloudpc.android.dialog.DialogHelper;

/**
 * 震动相关操作: 震动, 停止震动
 */
public class VibratorUtil {
    private static final String TAG = "VibratorUtil";

    private VibratorUtil() {

    }

    /**
     * Returns null when context is null, when a positive id is not among the reported ids, or when
     * any reflective step throws. A non-positive id takes the default service path even on Android
     * 12+, and on older releases the id is ignored.
     */
    private static Vibrator getVibrator(Context context, int virbratorViewId){
        Vibrator vibrator = null;
        if (context==null){
            LogUtils.e(TAG, "getVibrator context is null");
        }
        //Android 12 才支持双震动
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && virbratorViewId > 0) {
            // VibratorManager is reached through Context.getSystemService(Class). Any exception
            // here, including a missing class or method, is caught below and leaves the result
            // null.
            try {
                //通过反射实现 VibratorManager
                @SuppressLint("PrivateApi") Class<?> managerClass = Class.forName("android.os.VibratorManager");
                Object vibrateManager = context.getClass().getMethod("getSystemService", Class.class).invoke(context, managerClass);//拿到VibrateManager对象
                int[] vibratorIds = (int[]) managerClass.getMethod("getVibratorIds").invoke(vibrateManager);//拿到震动ID列表
                // The requested id is compared with the reported vibrator ids. An id that is not
                // reported leaves the result null.
                for (int id = 0; id < vibratorIds.length; id++) {
                    if (virbratorViewId == vibratorIds[id]) {//匹配获取双震动器
                        // The matched id itself, not the loop index, is passed to getVibrator, so
                        // ids need not start at 0; break keeps the first match.
                        vibrator = (Vibrator) managerClass.getMethod("getVibrator", int.class).invoke(vibrateManager, vibratorIds[id]);
                        LogUtils.d(TAG, "getVibrator : dual-vibrator is ready,and id is " + vibratorIds[id]);
                        break;//结束循环
                    }
                }
            } catch (Exception e) {
                DialogHelper.logExceptionMessage(e, new StringBuilder("Failed to get dual vibrator: "), TAG);
            }
        } else {
            //系统版本低于 S
            LogUtils.d(TAG, "getVibrator : single-vibrator is ready");
            // The cast yields null if the service is unavailable; callers check for null before
            // use.
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }
        return vibrator;
    }


    /**
     * 校验是否有震动权限
     */
    public static boolean hasVibratorPermission(Context context) {
        if (context == null) {
            LogUtils.e(TAG, "hasVibratorPermission not:context is null");
            return false;
        }
        // Granted if either the process making the current call or this app holds VIBRATE. A null
        // context has already returned false above, so callers can rely on this single check.
        boolean hasVibrator = (context.checkCallingOrSelfPermission(Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED);
        if (!hasVibrator) {
            LogUtils.e(TAG, "hasVibratorPermission not:hasPermission is false");
        }
        return hasVibrator;
    }

    /**
     * 判断是否支持双震动
     */
    public static boolean isSupportDualVibrator(Context context) {
        if (!hasVibratorPermission(context)) {
            return false;
        }
        if (context == null) {
            LogUtils.e(TAG, "isSupportDualVibrator context is null");
            return false;
        }

        boolean isSount = false;

        //Android 12 才支持双震动
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ) {

            try {
                 //通过反射实现 VibratorManager
                @SuppressLint("PrivateApi") Class<?> managerClass = Class.forName("android.os.VibratorManager");
                Object vibrateManager = context.getClass().getMethod("getSystemService", Class.class).invoke(context, managerClass);//拿到VibrateManager对象
                //拿到震动列表
                int[] vibratorIds = (int[]) managerClass.getMethod("getVibratorIds").invoke(vibrateManager);
                // A null id list counts as length 0. The result is true only for more than one id:
                // ids {1, 2} give true, a single id gives false. Before Android 12, or if
                // reflection throws, the result stays false.
                int length = 0;
                if (vibratorIds != null) {
                    length = vibratorIds.length;
                }
                LogUtils.e(TAG, "isSupportDualVibrator getVibratorIds length is " + length);
                //只判断是否有两个震动ID
                isSount = length > 1;

            } catch (Exception e) {
                DialogHelper.logExceptionMessage(e, new StringBuilder("Failed to check dual vibrator support: "), TAG);
            }

        }
        return isSount;
    }

    /**
     *  判断默认震动是否支持
     */
    public static boolean isSupportVibratorAbility(Context context) {
        if (!hasVibratorPermission(context)) {
            return false;
        }
        if (context == null) {
            LogUtils.e(TAG, "isSupportVibratorAbility context is null");
            return false;
        }
        // Only the default vibrator is checked; hasVibrator() reports whether the hardware has any
        // vibrator.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) {
            LogUtils.e(TAG, "isSupportVibratorAbility vibrator is null");
            return false;
        }
        boolean hasVibrator = vibrator.hasVibrator();
        return hasVibrator;
    }

    /**
     * 开始震动
     *
     * @param context    设备上下文对象
     * @param amplitude  震动强度，可传入 VibrationEffect 类限制的值，其他值可能会出现异常
     * @param duration   震动持续时间
     */
    public static void startVibrate(Context context, int amplitude, int duration) {
        //不传入 vibratorId，为默认震动
        startVibrate(context, amplitude, duration , -1);
    }


    /***
     * 停止所有震动器
     *
     * @param context 设备上下文对象
     */
    public static void stopAllVibrators(Context context) {
        LogUtils.d(TAG, "stopAllVibrators");
        if (!hasVibratorPermission(context)) {
            return;
        }

        if (context==null){
            LogUtils.e(TAG, "stopAllVibrators context is null");
            return;
        }


        // On Android 12+ VibratorManager.cancel() turns off every vibrator at once; older releases
        // have only the default Vibrator to cancel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ) {

            try {
                //通过反射实现 VibratorManager
                @SuppressLint("PrivateApi") Class<?> managerClass = Class.forName("android.os.VibratorManager");
                Object   vibrateManager = context.getClass().getMethod("getSystemService", Class.class).invoke(context, managerClass);//拿到VibrateManager对象
                //停止执行震动
                managerClass.getMethod("cancel").invoke(vibrateManager);
                LogUtils.d(TAG, "stopAllVibrators : dual-vibrator");


            } catch (Exception e) {
                DialogHelper.logExceptionMessage(e, new StringBuilder("Failed to stop dual vibrators: "), TAG);
            }

        }else {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                LogUtils.d(TAG, "stopAllVibrators : single-vibrator");
                vibrator.cancel();
            }
        }
    }



    /**
     * 停止震动（默认震动器停止）
     *
     * @param context 设备上下文对象
     */
    public static void stopVibrate(Context context) {
        //不传入 vibratorId，为默认震动
        stopVibrate(context,-1);
    }



    /**
     * 开始震动（指定震动器）
     *
     * @param context        设备上下文对象
     * @param amplitude      震动强度
     * @param duration       震动持续时间
     * @param vibratorViewId 指定震动器 id
     */
    public static void startVibrate(Context context, int amplitude, int duration , int vibratorViewId){
        LogUtils.d(TAG, "startVibrate amplitude:" + amplitude + " duration:" + duration + " vibratorId:" + vibratorViewId);
        if (!hasVibratorPermission(context)) {
            return;
        }

        // A null context has already returned at the permission check. An unresolved vibrator,
        // such as an unknown id or a reflection failure, makes the call a no-op.
        Vibrator vibrator = getVibrator(context, vibratorViewId);
        if (vibrator != null) {
            //Android 8.0 以上使用该方法，以下则使用 vibrator.vibrate(duration);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The int duration widens to the long milliseconds createOneShot expects; an
                // amplitude outside VibrationEffect's range makes the platform throw.
                VibrationEffect vibrationEffect = VibrationBitmapCompat.createVibrationEffect(amplitude, duration);
                LogUtils.d(TAG, "startVibrate with amplitude");
                vibrator.vibrate(vibrationEffect);
            } else {
                LogUtils.d(TAG, "startVibrate without amplitude");
                // Before Android 8.0 only the duration is honoured and the amplitude is ignored.
                vibrator.vibrate(duration);
            }
        }
    }


    /***
     * 停止震动
     *
     * @param context        设备上下文对象
     * @param vibratorViewId 指定震动器 id
     */
    public static void stopVibrate(Context context, int vibratorViewId) {
        LogUtils.d(TAG, "stopVibrate start, vibratorId:" + vibratorViewId);
        if (!hasVibratorPermission(context)) {
            return;
        }

        // The id rules match startVibrate, so stopping with -1 cancels the default vibrator rather
        // than a specific one from VibratorManager.
        Vibrator vibrator = getVibrator(context, vibratorViewId);

        if (vibrator != null) {
            LogUtils.d(TAG, "stopVibrate end,vibratorId" + vibratorViewId);
            vibrator.cancel();
        }
    }

}
