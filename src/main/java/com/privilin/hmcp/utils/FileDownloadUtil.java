/*
 * Downloads remote files into the directory held in FileUtil.S_DEFAULT_STORAGE_PATH, and measures
 * download throughput from a configured URL. advertDownloadFile and downloadImage check the write
 * permission and the storage path, and skip the work when the recorded file is already on disk.
 * Otherwise they start a background thread that locks the instance and calls downFile, which
 * retries according to the shared retry counter and isAllowDownloadFlag. speedTest opens two
 * connections and runs ClientThread workers that report to a ThreadProgressTracker, then polls
 * their byte counts into a SpeedGather and passes a speed to the listener. setURLInfo must run
 * before speedTest, and stopSpeedTest suppresses the callback.
 */
package com.privilin.hmcp.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.privilin.hmcp.countly.CountlyUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FileDownloadUtil {
    /**
     * Applied as the last factor in the callback value, after the speed has been divided by 1000.
     */
    public static final float SPEED_COEFFICIENT = 1.00f;//速率系数，用于调整测试下载速度。
    private static final String TAG = "FileDownloadUtil";
    /**
     * downFile checks this between buffer writes and between attempts. It resets the flag to true
     * on entry and forces it false once the retries are spent, so clearing it from another thread
     * stops a transfer at the next read.
     */
    public boolean isAllowDownloadFlag = true;
    /**
     * Attempt counter shared by downFile and its callers. downFile stops once it reaches 3, so
     * callers set it first to choose the number of attempts: 0 allows three, 2 allows one.
     */
    public int retry = 0;
    private OnSpeedTestCompletionListener mOnSpeedTestCompletionListener;
    /**
     * Set by setURLInfo. speedTest reads url and playTime from it and passes it on to SpeedGather.
     */
    private SpeedGather.URLInfo speedInfo;
    /**
     * Also read after the polling loop: when set, the speed stays 0, no callback is made, and the
     * flag is reset to false.
     */
    private boolean stopSpeedTest = false;//使外部可以调用stopSpeedTest停止下载测速
    /**
     * The shared path is filled only while it is still empty, and a trailing separator is appended
     * so callers can add file names directly. A null context gives a null path and leaves it
     * empty.
     */
    public FileDownloadUtil(Context context) {
        if (TextUtils.isEmpty(FileUtil.S_DEFAULT_STORAGE_PATH)) {
            String storagePath = FileUtil.getStoragePath(context);
            if (!TextUtils.isEmpty(storagePath)) {
                FileUtil.S_DEFAULT_STORAGE_PATH = storagePath + File.separator;
            }
        }
    }

    /**
     * 下载广告图片，未采用分段多线程下载
     */
    public void advertDownloadFile(final Context context, final String url, final String name) {
        // An empty URL clears the stored advert name and returns without downloading.
        if (TextUtils.isEmpty(url)) {
            LogUtils.i(TAG, "advert_url_isEmpty");
            DataUtils.getSharedInstance(context).putPreferences("advert_name", "");
            return;
        }

        // Without write permission nothing is downloaded, and the stored name is left as it is.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            LogUtils.d(TAG, "advertDownloadFile PERMISSION_GRANTED !");
            return;
        }

        if (TextUtils.isEmpty(FileUtil.S_DEFAULT_STORAGE_PATH)) {
            LogUtils.e(TAG, "S_DEFAULT_STORAGE_PATH is null !");
            return;
        }

        final String path = FileUtil.S_DEFAULT_STORAGE_PATH + name;
        final File file = new File(path);
        final String oldName = DataUtils.getSharedInstance(context).getPreferences("advert_name", "");
        final File oldFile;
        // The download is skipped only when the file exists and the stored name matches. A file on
        // disk under a different stored name is downloaded again.
        if (file.exists() && TextUtils.equals(oldName, name)) {
            LogUtils.i(TAG, "advert_file_exists");
            return;
        } else {
            CountlyUtil.recordEvent("12024");
            //如果更新广告操作中断，也没有关系，会重新下载，没有影响
            oldFile = new File(FileUtil.S_DEFAULT_STORAGE_PATH + oldName);
            if (!oldFile.exists()) {
                DataUtils.getSharedInstance(context).putPreferences("advert_name", "");
            }
        }

        new Thread() {
            @Override
            public void run() {
                // Locking the instance serialises this thread with downloadImage threads and other
                // downFile callers, because retry and isAllowDownloadFlag are instance fields.
                // downFile's own synchronized lock is reentrant here.
                synchronized (FileDownloadUtil.this) {
                    retry = 0;//清空上次操作的尝试次数
                    if (downFile(context, file, url, path, name)) {
                        LogUtils.i(TAG, "advert_download_finshed =" + path);

                        //下载完成后删除旧广告图片，只保留一张广告大图
                        if (oldFile != null && oldFile.exists() && !oldFile.equals(file)) {
                            oldFile.delete();
                        }
                        //下载完后的广告图片名称
                        DataUtils.getSharedInstance(context).putPreferences("advert_name", name);
                        CountlyUtil.recordEvent("12025");
                        retry = 0;
                    } else {
                        CountlyUtil.recordEvent("12026");
                    }
                }
            }
        }.start();

    }

    /**
     * Returns true once the whole response body has been written to path, creating the directory
     * and the file first. Attempts repeat while there is no success, retry is below 3 and the flag
     * is true. Each exception deletes the file and raises retry, so retry 0 on entry gives up to
     * three attempts.
     */
    synchronized public boolean downFile(Context context, File file, String url, String path, String name) {
        boolean resultFlag = false;
        // Reset on entry so that a stop from an earlier call does not carry over to this one.
        isAllowDownloadFlag = true;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        while (!resultFlag && retry < 3 && isAllowDownloadFlag) {
            try {
                File pathFile = new File(FileUtil.S_DEFAULT_STORAGE_PATH);
                if (!pathFile.exists()) pathFile.mkdir();
                if (file != null)
                    file.createNewFile(); // 创建文件

                URL uc = new URL(url);
                URLConnection urlConnection = uc.openConnection();
                // Connect timeout of 5000 ms. A slower connect throws and counts as one failed
                // attempt.
                urlConnection.setConnectTimeout(5 * 1000);
                inputStream = urlConnection.getInputStream(); // 得到网络返回的输入流
                byte[] buffer = new byte[1024];
                // Opening by path truncates whatever an earlier attempt wrote.
                outputStream = new FileOutputStream(path);
                int size = 0;
                // The flag is checked after each 1024-byte read, so a stop takes effect within one
                // buffer, and the chunk just read is discarded.
                while ((size = inputStream.read(buffer)) != -1 && isAllowDownloadFlag)
                    outputStream.write(buffer, 0, size);
                // If the flag was cleared during the transfer, the partial file is deleted, and
                // the loop ends because the flag is now false.
                if (isAllowDownloadFlag) {
                    LogUtils.i(TAG, url + ":download_finshed = " + path);
                    resultFlag = true; //下载完成
                    retry = 0;//清空上次操作的尝试次数
                } else {
                    if (file != null)
                        file.delete();
                    LogUtils.i(TAG, url + ":stop_download");
                }
            } catch (Exception e) {
                LogUtils.i(TAG, url + "DownloadFile Exception " + retry);
                e.printStackTrace();
                if (file != null)
                    file.delete(); // 有异常删除文件，
                // The guard keeps retry from going past 3.
                if (retry < 3 && isAllowDownloadFlag)
                    retry++;
                CountlyUtil.recordErrorEvent(url + "DownloadFile1::" + Log.getStackTraceString(e));
            } finally {
                LogUtils.i(TAG, url + "DownloadFile finally " + retry);
                try {
                    // This attempt's streams are closed before the next attempt opens new ones.
                    if (outputStream != null)
                        outputStream.close();
                    if (inputStream != null)
                        inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    CountlyUtil.recordErrorEvent(url + "DownloadFile2::" + Log.getStackTraceString(e));
                }

                // Once retry reaches 3 the flag is forced false, which ends the loop. It stays
                // false after return until the next downFile call resets it.
                if (!isAllowDownloadFlag || retry >= 3)
                    isAllowDownloadFlag = false;
            }
        }
        return resultFlag; //返回true成功，false失败
    }

    /**
     * Returns true only when a copy already recorded for this URL is on disk. Otherwise it starts
     * a background download and returns false at once, even if that download later succeeds.
     */
    public boolean downloadImage(final Context context, final String url) {

        LogUtils.i(TAG, "downloadImage url =" + url);

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            LogUtils.d(TAG, "downloadImage PERMISSION_GRANTED !");
            return false;
        }

        if (TextUtils.isEmpty(FileUtil.S_DEFAULT_STORAGE_PATH)) {
            LogUtils.e(TAG, "S_DEFAULT_STORAGE_PATH is null !");
            return false;
        }

        // The file name comes from CryptoUtils.md5 of the URL, and the URL itself is the
        // preference key under which the saved path is recorded.
        final String name = CryptoUtils.md5(url);
        final String path = FileUtil.S_DEFAULT_STORAGE_PATH + name;
        final File file = new File(path);
        final String oldName = DataUtils.getSharedInstance(context).getPreferences(url, "");
        LogUtils.d(TAG, "oldFileName = " + oldName);
        // A cached copy counts only when the file exists and the preference holds exactly this
        // path.
        if (file.exists() && TextUtils.equals(oldName, path)) {
            //如果存在图片，直接使用
            LogUtils.i(TAG, "Image_file_exists");
            return true;
        }

        new Thread() {
            @Override
            public void run() {
                synchronized (FileDownloadUtil.this) {
                    // Setting retry to 2 gives downFile a single attempt: one failure raises it to
                    // 3 and ends the loop.
                    retry = 2;
                    // The path is stored under the URL key only after a successful download.
                    if (downFile(context, file, url, path, name))
                        DataUtils.getSharedInstance(context).putPreferences(url, path);
                }
            }
        }.start();
        return false;
    }

    /**
     * Must be called before speedTest, which reads speedInfo. A null urlInfo throws at the log
     * statement.
     */
    public void setURLInfo(SpeedGather.URLInfo urlInfo) {
        speedInfo = urlInfo;
        LogUtils.i(TAG, "url: " + urlInfo.url
                + ", " + urlInfo.playTime
                + "standardDeviationCoefficient = " + urlInfo.standardDeviationCoefficient
                + ",    skipNumber: " + urlInfo.skipNumber
                + ", peakRateCoefficient " + urlInfo.peakRateCoefficient);
    }

    /**
     * Runs the test on a new thread and reports through the listener. A connection setup of 2000
     * ms or more, or any exception, gives a callback of 0 with a null gather.
     */
    public void speedTest(final Context context, final OnSpeedTestCompletionListener listener) {
        LogUtils.d(TAG, "speed test->prepare to speed test");
        final Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("status", "prepare");
        CountlyUtil.recordEvent("13704", JsonUtil.getJsonObj(jsonMap).toString());

        stopSpeedTest = false;
        mOnSpeedTestCompletionListener = listener;

        // skip_list[0] is assigned directly and only gather_list.get(0) reaches the listener, so
        // testGatherCount must be at least 1.
        final int testThreadCount = 2;
        final int testGatherCount = 1;

        new Thread() {//创建下载内容的线程
            @Override
            public void run() {
                LogUtils.d(TAG, "speed test->speed test is running");
                jsonMap.clear();
                jsonMap.put("status", "running");
                CountlyUtil.recordEvent("13704", JsonUtil.getJsonObj(jsonMap).toString());
                try {//多线程下载确保下载速度，目前是2个线程
                    // playTime is in seconds, so totalTime is the budget in milliseconds: playTime
                    // 10 gives 10000.
                    long totalTime = speedInfo.playTime * 1000;
                    URLConnection system_uc;//创建网络连接

                    LogUtils.i(TAG, "speed test->we have " + testThreadCount + " thread to down file.");
                    URLConnection[] uc_list = new URLConnection[testThreadCount];
                    ThreadProgressTracker progressTracker = new ThreadProgressTracker();
                    ArrayList<ClientThread> threads_list = new ArrayList<>();
                    long test_time = 0;
                    long time_start = System.currentTimeMillis();
                    for (int i = 0; i < testThreadCount; i++) {
                        URL url = new URL(speedInfo.url);
                        system_uc = url.openConnection();//连接服务器
                        LogUtils.i(TAG, "speed test->openConnection success  url: " + url);
                        system_uc.setConnectTimeout(1000);//超时时间 单位：毫秒
                        system_uc.setReadTimeout(1000);
                        uc_list[i] = system_uc;
                    }
                    // Time spent opening the connections comes off the budget. For example, 10000
                    // ms with 300 ms of setup leaves 9700 ms.
                    test_time = System.currentTimeMillis() - time_start;
                    if (test_time < 2000) {
                        totalTime -= test_time;
                    } else {
                        LogUtils.i(TAG, "speed test->speed Timeout");
                        jsonMap.clear();
                        jsonMap.put("status", "error");
                        jsonMap.put("msg", "time out");
                        CountlyUtil.recordEvent("13704", JsonUtil.getJsonObj(jsonMap).toString());
                        if (mOnSpeedTestCompletionListener != null) {
                            mOnSpeedTestCompletionListener.onCompletion(0, null);
                        }
                        return;
                    }

                    // Elapsed test time and the SpeedGather start time are measured from here,
                    // after setup.
                    long speed_test_time = System.currentTimeMillis();
                    LogUtils.i(TAG, "speed test->speed running time: " + speed_test_time);

                    for (int i = 0; i < testThreadCount; i++) {
                        // Each ClientThread reads from its own connection and reports completion
                        // to the shared progressTracker.
                        ClientThread t = new ClientThread(uc_list[i], progressTracker);
                        threads_list.add(i, t);
                        t.start();
                    }

                    int[] skip_list = new int[testGatherCount];
                    skip_list[0] = 100;

                    ArrayList<SpeedGather> gather_list = new ArrayList<>();
                    for (int i = 0; i < testGatherCount; i++) {
                        SpeedGather gather = new SpeedGather(skip_list[i], speed_test_time, speedInfo);
                        gather_list.add(gather);
                    }

                    long total_time = 0, total_len;
                    boolean is_done = false;
                    do {
                        // Each pass sleeps 10 ms while within budget and not stopped. When either
                        // condition ends, every worker is asked to exit and the loop finishes
                        // after this pass.
                        if (total_time < totalTime && !stopSpeedTest) {
                            Thread.sleep(10);
                        } else {// when time is up, stop all threads
                            for (int i = 0; i < threads_list.size(); i++)
                                threads_list.get(i).requestExit();//请求关闭线程
                            is_done = true;
                        }

                        // The loop also ends early once the tracker reports that every worker is
                        // done.
                        if (progressTracker.getThreadsDone() == threads_list.size()) {
                            is_done = true;
                        }

                        // Workers are joined before the last totals are read, so the final pass
                        // counts every byte they downloaded.
                        if (is_done) {
                            for (ClientThread clientThread : threads_list) {
                                clientThread.join();
                            }
                        }

                        long curTime = System.currentTimeMillis();
                        total_time = curTime - speed_test_time;
                        total_len = 0;

                        for (int j = 0; j < threads_list.size(); j++)
                            total_len += threads_list.get(j).getTotalDownloadLen();
                        // Each pass feeds the gather the current time and the cumulative byte
                        // count across all workers.
                        for (int j = 0; j < gather_list.size(); j++)
                            gather_list.get(j).speedTest(curTime, total_len);
                    } while (!is_done);
                    {
                        float downloadSpeed = 0;//默认值
                        if (!stopSpeedTest) {
                            // Gives bytes per second. For example, 5,000,000 bytes over 10000 ms
                            // is 500000, which the callback reports as 500.0 after dividing by
                            // 1000 and applying SPEED_COEFFICIENT.
                            downloadSpeed = total_len / (total_time / 1000.0f);
                            LogUtils.d(TAG, "speed test->total_len: " + total_len + "; total_time: " + total_time + "; downloadSpeed: " + downloadSpeed);
                        }
                        LogUtils.d(TAG, "speed test->" + Thread.currentThread().getName() + " test speed finish, stopSpeedTest:" + stopSpeedTest);

                        //已停止测速时不回调
                        if (stopSpeedTest) {
                            // Resetting the flag lets a later speedTest call run normally.
                            stopSpeedTest = false;
                            LogUtils.d(TAG, "speed test->" + Thread.currentThread().getName() + " is already stop and do not call back");
                        } else if (mOnSpeedTestCompletionListener != null) {
                            listener.onCompletion((downloadSpeed / 1000) * SPEED_COEFFICIENT, gather_list.get(0));
                        } else {
                            jsonMap.clear();
                            jsonMap.put("status", "error");
                            jsonMap.put("msg", "call back is null");
                            CountlyUtil.recordEvent("13704", JsonUtil.getJsonObj(jsonMap).toString());
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including an interrupted sleep or join, reports zero speed
                    // with a null gather if a listener is still set.
                    if (mOnSpeedTestCompletionListener != null) {
                        mOnSpeedTestCompletionListener.onCompletion(0, null);
                    }
                    e.printStackTrace();
                    LogUtils.e(TAG, e.toString());
                    jsonMap.clear();
                    jsonMap.put("status", "error");
                    jsonMap.put("msg", Log.getStackTraceString(e));
                    CountlyUtil.recordEvent("13704", JsonUtil.getJsonObj(jsonMap).toString());
                }
            }
        }.start();
    }

    /**
     * The running test sees the flag on its next 10 ms pass, ends its workers, and skips the
     * callback. The listener field is also cleared.
     */
    public void stopSpeedTest() {
        stopSpeedTest = true;
        mOnSpeedTestCompletionListener = null;
        LogUtils.d(TAG, "stop speed test by interface called");
    }

    /**
     * Called on the test thread. downloadSpeed is bytes per second divided by 1000, times
     * SPEED_COEFFICIENT, and speedGather is null on failure.
     */
    public interface OnSpeedTestCompletionListener {
        void onCompletion(final float downloadSpeed, SpeedGather speedGather);
    }
}
