/*
 * Turns raw gyroscope rates into integrated roll, pitch and yaw angles and pushes them to an
 * AngleListener at a fixed rate. onSensorChanged runs on the sensor thread and adds rate times
 * elapsed time to rotationAngles. A single-thread scheduled task reads those same array elements
 * every CONFIG_SENSOR_SEND_INTERVAL_MS and calls the listener only when roll or pitch has moved
 * past a degree threshold since the last call. startDetection registers the listener and starts
 * the task; stopDetection unregisters, cancels, shuts down and zeroes all state, so a later start
 * begins a fresh integration. convertAngleToScreenCoords is a standalone static mapping from
 * degrees to pixels.
 */
package com.privilin.hmcp.business;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.privilin.hmcp.Constants;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.utils.LogUtil;
import com.privilin.hmcp.utils.LogUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 陀螺仪检测功能
 * 使用ScheduledExecutorService固定间隔回调，确保高帧率或低帧率下都能保持稳定的回调频率
 * 事件采样：SensorEventListener.onSensorChanged()：
 * 按CONFIG_SENSOR_SAMPLING_INTERVAL_US采样最新的陀螺仪数据，并积分计算出角度信息
 * 定时回调：ScheduledExecutorService.scheduleAtFixedRate：
 * 按CONFIG_SENSOR_SEND_INTERVAL_MS间隔，将最新的角度数据回调给监听器
 */
public class GyroscopeHelper implements SensorEventListener {

    private static final String TAG = GyroscopeHelper.class.getSimpleName();
    // 传感器管理器
    private final SensorManager sensorManager;

    // X轴是否反转（翻转180度）
    public boolean isXAxisReverse = false;
    // Y轴是否反转（翻转180度）
    public boolean isYAxisReverse = false;

    // 陀螺仪传感器
    private final Sensor gyroscopeSensor;

    // 回调接口
    private AngleListener angleListener;
    // 当前手机方向
    private ScreenOrientation mScreenOrientation;

    // 陀螺仪相关变量用于角度积分
    private float[] rotationAngles = new float[3]; // [roll, pitch, yaw] 弧度制
    /**
     * Zero means no sample has arrived since construction or stopDetection. The first event after
     * that only seeds this value, so the first integration step never uses a gap measured from
     * zero.
     */
    private long lastTimestamp = 0; // 上次陀螺仪数据时间戳（纳秒）

    // 回调相关变量
    private volatile boolean isCallbackRunning = false;
    /**
     * Held in degrees and in sensor order (roll, pitch, yaw), even when the listener received them
     * swapped for portrait, so each later difference compares like with like.
     */
    private float[] lastCallbackAngles = new float[3]; // 上次成功回调时的角度

    // ScheduledExecutorService 定时回调
    private ScheduledExecutorService scheduledExecutor;
    /**
     * Kept so stopDetection can cancel the periodic check; both scheduler fields stay null until
     * startDetection finds a sensor.
     */
    private ScheduledFuture<?> scheduledTask;

    /**
     * 构造方法
     *
     * @param context           上下文
     * @param angleListener     角度变化监听器
     * @param screenOrientation 屏幕方向
     */
    public GyroscopeHelper(Context context, AngleListener angleListener, ScreenOrientation screenOrientation) {
        // 初始化传感器管理器
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // 获取陀螺仪传感器
        gyroscopeSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        // 设置角度变化监听器
        this.angleListener = angleListener;
        // No setter changes this, so the portrait swap decision always uses the orientation given
        // at construction.
        this.mScreenOrientation = screenOrientation;
        // 重置角度数据
        resetAngles();
    }

    /**
     * 创建回调线程
     */
    public static Thread newCallbackThread(Runnable runnable) {
        // Public entry to the same factory the scheduler uses, so outside callers get threads
        // named the same way.
        return createCallbackThread(runnable);
    }

    private void checkAngleChangesAndCallback() {
        // Returns early if detection is stopped or there is no listener; the scheduled Runnable
        // tests the running flag too, so a stop that lands between the two checks is still
        // honoured.
        if (!isCallbackRunning || angleListener == null) {
            return;
        }

        // 获取当前角度（转换为度数）
        float currentRollDeg = (float) Math.toDegrees(rotationAngles[0]);
        float currentPitchDeg = (float) Math.toDegrees(rotationAngles[1]);
        float currentYawDeg = (float) Math.toDegrees(rotationAngles[2]);

        // 计算角度变化
        float rollChange = Math.abs(currentRollDeg - lastCallbackAngles[0]);
        float pitchChange = Math.abs(currentPitchDeg - lastCallbackAngles[1]);
        float yawChange = Math.abs(currentYawDeg - lastCallbackAngles[2]);

        // 检查阈值
        float threshold = Constants.CONFIG_GYROSCOPE_SENSOR_DEGREE_THRESHOLD;

        LogUtils.d(TAG, "checkAngleChangesAndCallback===rollChange=" + rollChange + " pitchChange=" + pitchChange);
        // Only roll and pitch drive the decision; yaw is reported but a yaw-only turn never fires.
        // Example with a threshold of 2: if the last callback roll was 10, a roll of 12.5 gives a
        // change of 2.5 and a callback, while 11.9 gives 1.9 and nothing. The baseline stays at
        // 10, so small moves add up until they cross it.
        if (rollChange > threshold || pitchChange > threshold) {
            // 竖屏方向时交换Pitch和Roll，横屏方向保持不变
            if (mScreenOrientation == ScreenOrientation.PORTRAIT) {
                // In portrait the listener's first argument receives pitch and its second receives
                // roll; in every other orientation the order is unchanged.
                angleListener.onAngleChanged(currentPitchDeg, currentRollDeg, currentYawDeg);
            } else {
                angleListener.onAngleChanged(currentRollDeg, currentPitchDeg, currentYawDeg);
            }
            LogUtils.d(TAG, "Gravity change detected, calling listener");
            // 成功回调后，更新上次回调角度
            lastCallbackAngles[0] = currentRollDeg;
            lastCallbackAngles[1] = currentPitchDeg;
            lastCallbackAngles[2] = currentYawDeg;
        }
    }

    /**
     * 将角度转换为屏幕坐标
     * 角度除以180归一化后，映射到屏幕范围，-180°对应0，180°对应屏幕宽/高
     *
     * @param rollDegreesChange  滚动角（左右倾斜）
     * @param pitchDegreesChange 俯仰角（前后倾斜）
     * @param screenWidth        屏幕宽度
     * @param screenHeight       屏幕高度
     * @return 屏幕坐标
     */
    public static Point convertAngleToScreenCoords(float rollDegreesChange, float pitchDegreesChange,
                                                   int screenWidth, int screenHeight) {
        // Dividing by 180 maps -180..180 degrees to -1..1. Nothing clamps the result, so angles
        // beyond that range give coordinates off the screen.
        float rollDegree = rollDegreesChange / 180;
        float pitchDegree = pitchDegreesChange / 180;

        LogUtils.d(TAG, "nx=" + rollDegree + " ny=" + pitchDegree);

        // 映射到屏幕坐标（中心为原点）
        float mappedX = ((float) (rollDegree + 1) * screenWidth * 0.5f);
        // Example: roll 90 on a 1080-wide screen gives (0.5 + 1) * 1080 * 0.5 = 810; pitch -180 on
        // a 1920-high screen gives 0; zero degrees lands at the centre.
        float mappedY = ((float) (pitchDegree + 1) * screenHeight * 0.5f);

        LogUtils.d(TAG, "mappedX=" + mappedX + " mappedY=" + mappedY);
        // The int casts truncate toward zero, so 810.9 becomes 810.
        return new Point((int) (mappedX), (int) (mappedY));
    }

    /**
     * 创建定时任务，按固定间隔检查角度变化并回调
     */
    private void createScheduledTask() {
        // 创建单线程的ScheduledExecutorService
        scheduledExecutor = Executors.newSingleThreadScheduledExecutor(GyroscopeHelper::createCallbackThread);

        // 创建定时任务，按CONFIG_SENSOR_SEND_INTERVAL_MS间隔执行
        scheduledTask = scheduledExecutor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // The initial delay is zero, so the first check runs as soon as the task is
                // scheduled. This guard covers a run that starts just as stopDetection clears the
                // flag.
                if (!isCallbackRunning) {
                    return;
                }

                // 检查是否需要回调（基于阈值判断）
                checkAngleChangesAndCallback();
            }
        }, 0, Constants.CONFIG_SENSOR_SEND_INTERVAL_MS, TimeUnit.MILLISECONDS);
    }

    private static Thread createCallbackThread(Runnable runnable) {
        // Every scheduler thread built here is named GravitySensorCallback. The listener is
        // invoked on this thread, not on the main thread.
        return new Thread(runnable, "GravitySensorCallback");
    }

    /**
     * 获取X轴翻转状态
     */
    public boolean isXAxisReverse() {
        return isXAxisReverse;
    }

    /**
     * 获取Y轴翻转状态
     */
    public boolean isYAxisReverse() {
        return isYAxisReverse;
    }

    /**
     * 传感器精度变化回调
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // 传感器精度变化时无需处理
    }

    /**
     * 传感器数据变化回调
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // The listener is registered only for the gyroscope, but events are still filtered by type
        // before they touch the shared angles.
        if (event.sensor.getType() != Sensor.TYPE_GYROSCOPE) {
            return;
        }
        // 第一次采样只记录时间戳
        if (lastTimestamp == 0) {
            lastTimestamp = event.timestamp;
            return;
        }
        LogUtils.d(TAG, "=sensorSampling=onSensorChanged===values[0]" + event.values[0] + " values[1]=" + event.values[1]);
        // 计算时间间隔（纳秒转秒）
        float dT = (event.timestamp - lastTimestamp) * 0.000000001f;
        lastTimestamp = event.timestamp;

        // 简单积分计算角度，使用弧度制
        rotationAngles[0] += event.values[0] * dT; // Roll 角度
        // Rectangle-rule integration: each axis accumulates rate times dT with no correction or
        // wrap. The sums can therefore grow past ±π without limit until resetAngles or
        // stopDetection zeroes them.
        rotationAngles[1] += event.values[1] * dT; // Pitch 角度
        rotationAngles[2] += event.values[2] * dT; // Yaw 角度
    }

    /**
     * 重置角度数据
     */
    public void resetAngles() {
        // Zeroes the integrated angles and the callback baseline together, so the next threshold
        // check measures from the same origin. lastTimestamp is left alone; stopDetection clears
        // it separately.
        for (int i = 0; i < 3; i++) {
            lastCallbackAngles[i] = 0;
            rotationAngles[i] = 0;
        }
    }

    /**
     * 设置X轴是否翻转（翻转180度）
     */
    public void setXAxisReverse(boolean isReverse) {
        this.isXAxisReverse = isReverse;
    }

    /**
     * 设置Y轴是否翻转（翻转180度）
     */
    public void setYAxisReverse(boolean isReverse) {
        this.isYAxisReverse = isReverse;
    }

    /**
     * 开始陀螺仪检测
     */
    public void startDetection() {
        // Both must be present. When getDefaultSensor finds no gyroscope it returns null, and this
        // path only logs and records the failure event, starting nothing.
        if (sensorManager != null && gyroscopeSensor != null) {
            // 注册陀螺仪传感器监听器
            sensorManager.registerListener(this, gyroscopeSensor, Constants.CONFIG_SENSOR_SAMPLING_INTERVAL_US);
            // Set after registration but before the task exists, so the task's immediate first
            // tick already sees it true.
            isCallbackRunning = true;

            // 创建定时任务
            createScheduledTask();

            LogUtils.d(TAG, "Started detection with ScheduledExecutorService, interval: " + Constants.CONFIG_SENSOR_SEND_INTERVAL_MS + "ms");
            CountlyUtil.recordEvent("13291");
        } else {
            CountlyUtil.recordEvent("13292");
            LogUtil.e(TAG, "device not support, start gravitySensor failure!");
        }
    }

    /**
     * 停止陀螺仪检测
     */
    public void stopDetection() {
        // Also works when startDetection never found a sensor, because each resource is checked
        // for null before it is released.
        if (sensorManager != null) {
            // 取消注册传感器监听器
            sensorManager.unregisterListener(this);
        }

        // 停止定时回调
        isCallbackRunning = false;

        // 取消定时任务
        if (scheduledTask != null) {
            // cancel(true) also interrupts a check that is running at that moment; shutdown then
            // ends the single worker thread.
            scheduledTask.cancel(true);
            scheduledTask = null;
        }

        // 关闭ScheduledExecutorService
        if (scheduledExecutor != null) {
            scheduledExecutor.shutdown();
            scheduledExecutor = null;
        }

        // 重置角度数据
        resetAngles();
        // Cleared so the first event after the next start only seeds the timestamp, instead of
        // integrating over the whole stopped period.
        lastTimestamp = 0;
    }

    /**
     * 角度变化监听器接口
     */
    public interface AngleListener {
        /**
         * 角度变化回调（单位：度）
         *
         * @param rollDegreesChange  第一个轴的角度
         * @param pitchDegreesChange 第二个轴的角度
         * @param yawDegreesChange   方向角度（水平旋转）
         */
        void onAngleChanged(float rollDegreesChange, float pitchDegreesChange, float yawDegreesChange);
    }
}
