/*
 * Shows an app update prompt, downloads the package in the background with resume support, checks
 * its MD5 and launches the system installer. A click on the right button moves state from
 * STATE_NORMAL to STATE_DOWNLOADING and queues a job on the single-thread executor. That job sends
 * what-coded messages to the main-looper handler, which writes state and calls refreshState to
 * switch between the prompt, progress and result layouts. The install button checks the MD5 again
 * before building the install intent. The view fields are set only in onCreate, so refreshState
 * and showProgress must not run before it.
 */
package com.privilin.cloudpc.android.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.privilin.cloudpc.android.network.EventReporter;
import com.privilin.cloudpc.android.network.entity.CheckAppVersion;
import com.privilin.cloudpc.android.network.entity.ReportEvent;
import com.privilin.cloudpc.mobile.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Collections;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.EncryptUtils;

public class UpdateDialog extends BaseDialog {
    public View updateLayout;
    public View progressLayout;
    public View resultLayout;
    public TextView titleText;
    public TextView messageText;
    public Button rightButton;
    public Button leftButton;
    public TextView progressText;
    public ProgressBar progressBar;
    public Button installButton;
    public TextView resultTitleText;
    public ImageView iconView;

    public final CheckAppVersion versionInfo;
    /**
     * Absolute path of update_<md5>.apk in the app's external files dir, so a partial or complete
     * file for the same MD5 is found again and resumed or reused.
     */
    public final String filePath;
    public final String pkgUrl;
    public final String md5;

    /**
     * Highest percentage shown so far. The text follows only values not below it, while the bar
     * takes every value.
     */
    public int lastProgress;
    // 2: optional update, 1: mandatory update
    public int updateType = 2;

    /**
     * Single thread, ended once idle. A download starts only from STATE_NORMAL, so each dialog
     * runs at most one download task.
     */
    public final ExecutorService downloadExecutor = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());

    /**
     * States read by refreshState and the click listeners. Only STATE_NORMAL starts a download,
     * and STATE_DOWNLOAD_FAIL turns both buttons into a dismiss.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_DOWNLOADING = 1;
    private static final int STATE_DOWNLOAD_SUCCESS = 2;
    private static final int STATE_DOWNLOAD_FAIL = 3;
    public int state;

    /**
     * What codes sent by the download job: DOWNLOAD_PROGRESS carries an Integer percentage in obj,
     * and DOWNLOAD_TOTAL carries a Long length.
     */
    private static final int DOWNLOAD_PROGRESS = 0;
    private static final int DOWNLOAD_TOTAL = 1001;
    private static final int DOWNLOAD_SUCCESS = 1002;
    private static final int DOWNLOAD_FAILED = 1003;

    public UpdateDialog(Context context, CheckAppVersion versionInfo) {
        super(context, R.style.CommonDialog);
        this.versionInfo = versionInfo;
        this.pkgUrl = versionInfo.getPkgUrl();
        this.md5 = versionInfo.getMd5();
        String dir = "";
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File externalFilesDir = Utils.getApp().getExternalFilesDir(null);
            if (externalFilesDir != null) {
                dir = externalFilesDir.getAbsolutePath();
            }
        }
        this.filePath = new File(dir, "update_" + md5 + ".apk").getAbsolutePath();
        this.state = STATE_NORMAL;
    }

    /**
     * Runs on the main thread, so the download job touches views and state only through messages
     * posted here.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case DOWNLOAD_PROGRESS:
                    // obj is the Integer that the job boxed through obtainMessage(what, obj).
                    int progress = (int) msg.obj;
                    LogUtils.d("--UpdateDialog progress=" + progress + ", lastProgress=" + lastProgress);
                    if (progressBar != null) {
                        progressBar.setProgress(progress);
                        // Only a progress at or above the last shown one updates the text, so the
                        // label never steps back.
                        if (progress >= lastProgress) {
                            lastProgress = progress;
                            showProgress(progress + "%");
                        }
                        // Reaching 100 is what moves the dialog to the success layout. The job
                        // sends 100 both after a full stream and when the file on disk is already
                        // complete.
                        if (progress == 100) {
                            state = STATE_DOWNLOAD_SUCCESS;
                            refreshState();
                        }
                    }
                    break;
                // Sent when the HEAD request or the body transfer fails.
                case DOWNLOAD_FAILED:
                    state = STATE_DOWNLOAD_FAIL;
                    refreshState();
                    break;

            }
        }
    };

    /**
     * Makes the three layouts match state. Downloading shows the progress layout reset to 0%.
     * Success and fail share the result layout with a different icon and title. Any other state
     * shows the prompt filled from versionInfo.
     */
    public final void refreshState() {
        if (state == STATE_DOWNLOADING) {
            updateLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.GONE);
            showProgress("0%");
        } else if (state == STATE_DOWNLOAD_SUCCESS) {
            updateLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);
            iconView.setImageResource(R.drawable.ic_update_success);
            resultTitleText.setText(StringUtils.getString(R.string.client_update_download_success, null));
        } else if (state == STATE_DOWNLOAD_FAIL) {
            updateLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);
            iconView.setImageResource(R.drawable.ic_update_fail);
            resultTitleText.setText(StringUtils.getString(R.string.client_update_fail, null));
            installButton.setText(StringUtils.getString(R.string.client_confirm, null));
        } else {
            updateLayout.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
            resultLayout.setVisibility(View.GONE);

            messageText.setVisibility(View.VISIBLE);
            String title = versionInfo.getTitle();
            String description = versionInfo.getDescription();
            if (TextUtils.isEmpty(title)) {
                titleText.setText(StringUtils.getString(R.string.client_update_title, null));
            } else {
                titleText.setText(title);
            }
            if (!TextUtils.isEmpty(description)) {
                // The server text may hold a backslash followed by n; each becomes a real line
                // break, so "a\nb" shows as two lines.
                messageText.setText(description.replace("\\n", "\n"));
            }
        }
    }

    /**
     * Formats progress into the localized title and colors its first occurrence, e.g. "42%" inside
     * the formatted text gets the accent color span.
     */
    public final void showProgress(String progress) {
        String progressTitle = StringUtils.getString(R.string.client_dialog_update_progress, progress);
        SpannableString spannableString = new SpannableString(progressTitle);
        int index = progressTitle.indexOf(progress);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1BBAC6")), index, index + progress.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        progressText.setText(spannableString);
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }

    @Override
    public final void show() {
        super.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        getWindow().setDimAmount(0.8f);
        // Neither back nor an outside touch closes it, so only the buttons can dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        updateLayout = findViewById(R.id.ll_update_layout);
        progressLayout = findViewById(R.id.rl_progress);
        resultLayout = findViewById(R.id.ll_result_layout);
        titleText = findViewById(R.id.tv_title);
        messageText = findViewById(R.id.tv_msg);
        rightButton = findViewById(R.id.tv_right);
        leftButton = findViewById(R.id.tv_left);
        progressText = findViewById(R.id.tv_progress_title);
        progressBar = findViewById(R.id.progress_bar);
        installButton = findViewById(R.id.btn_install);
        resultTitleText = findViewById(R.id.tv_result_title);
        iconView = findViewById(R.id.iv_icon);

        // 强制更新
        if (versionInfo.getUpgradeType().equals("MUST")) {
            leftButton.setVisibility(View.GONE);
            updateType = 1;
        }

        // Cancel tells the base listener first, then closes.
        leftButton.setOnClickListener(v -> {
            if (baseDialogDismissListener != null) {
                baseDialogDismissListener.onCancel();
            }
            dismiss();
        });

        rightButton.setOnClickListener(v -> {

            // Reported on every click, whatever the state.
            EventReporter.reportWithExtend(ReportEvent.INSTANCE.getHOME_UPDATE_CLICK(), "type", String.valueOf(updateType));

            if (state == STATE_NORMAL) {
                state = STATE_DOWNLOADING;
                refreshState();
                // Network and disk work runs off the main thread, and the job reports back only
                // through handler messages.
                downloadExecutor.execute(() -> {
                    File file = new File(filePath);
                    // A leftover file whose MD5 differs from the expected one is deleted, so
                    // file.length() becomes 0 and the transfer restarts from byte 0 instead of
                    // appending to bad data.
                    if (file.exists()) {
                        if (!EncryptUtils.encryptMD5File2String(filePath).equalsIgnoreCase(md5)) {
                            file.delete();
                        }
                    }
                    // The HEAD request learns the full size. A missing or non-numeric
                    // Content-Length throws in parseLong and ends in DOWNLOAD_FAILED.
                    Request request = new Request.Builder().url(pkgUrl).head().build();
                    long totalLength;
                    try {
                        OkHttpClient httpClient = new OkHttpClient.Builder()
                                .retryOnConnectionFailure(true)
                                .protocols(Collections.singletonList(Protocol.HTTP_1_1)).build();
                        try (Response response = httpClient.newCall(request).execute()) {
                            String total = response.header("Content-Length");
                            totalLength = Long.parseLong(total);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(DOWNLOAD_FAILED);
                        return;
                    }
                    // A file already as long as the package skips the transfer and goes straight
                    // to 100.
                    if (file.length() == totalLength) {
                        handler.sendMessage(handler.obtainMessage(DOWNLOAD_PROGRESS, 100));
                        handler.sendEmptyMessage(DOWNLOAD_SUCCESS);
                        return;
                    }

                    // Asks only for the bytes after those on disk; with 4096 bytes present this
                    // gives bytes=4096-.
                    String range = String.format(Locale.CHINESE, "bytes=%d-", file.length()); //设置范围
                    request = new Request.Builder()
                            .url(pkgUrl)
                            .addHeader("range", range)
                            .build();
                    OkHttpClient client = new OkHttpClient.Builder()
                            .retryOnConnectionFailure(true)
                            .protocols(Collections.singletonList(Protocol.HTTP_1_1)).build();
                    Call call = client.newCall(request);
                    try (Response response = call.execute()) {
                        try (InputStream inputStream = Objects.requireNonNull(response.body()).byteStream()) {
                            try (RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw")) {
                                handler.sendMessage(handler.obtainMessage(DOWNLOAD_TOTAL, totalLength));

                                // Appends after the existing bytes, so the resumed data lines up
                                // with the Range offset.
                                randomAccessFile.seek(file.length());
                                int len;
                                byte[] buf = new byte[1024];
                                long startLength = file.length();
                                long currentTime = System.currentTimeMillis();
                                while ((len = inputStream.read(buf)) != -1) {
                                    randomAccessFile.write(buf, 0, len);
                                    startLength += len;
                                    // Progress goes out at most about once per second to spare the
                                    // main thread; 30 MB of 60 MB gives (30/60)*100 = 50.
                                    if (System.currentTimeMillis() - currentTime >= 1000) {
                                        currentTime = System.currentTimeMillis();
                                        int progress = (int) ((startLength * 1.0 / totalLength) * 100);
                                        handler.sendMessage(handler.obtainMessage(DOWNLOAD_PROGRESS, progress));
                                    }
                                }
                                // End of stream counts as complete, and this 100 triggers the
                                // success state in the handler.
                                handler.sendMessage(handler.obtainMessage(DOWNLOAD_PROGRESS, 100));
                                handler.sendEmptyMessage(DOWNLOAD_SUCCESS);
                            }
                        }
                    } catch (IOException | NullPointerException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(DOWNLOAD_FAILED);
                    }
                });
            } else if (state == STATE_DOWNLOAD_FAIL) {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
                dismiss();
            }
        });

        installButton.setOnClickListener(v -> {
            if (state == STATE_DOWNLOAD_SUCCESS) {
                // 检查校验不对的情况
                if (!EncryptUtils.encryptMD5File2String(filePath).equalsIgnoreCase(md5)) {
                    state = STATE_DOWNLOAD_FAIL;
                    refreshState();
                    EventReporter.reportWithExtend(ReportEvent.INSTANCE.getHOME_UPDATE_FAILURE(), "type", String.valueOf(updateType));
                    return;
                }
                // A null intent means the file could not be found or mapped to a uri, and no
                // installer starts.
                Intent install = getInstallIntent(filePath);
                if (install != null) {
                    Utils.getApp().startActivity(install);
                }

                EventReporter.reportWithExtend(ReportEvent.INSTANCE.getHOME_UPDATE_SUCCESS(), "type", String.valueOf(updateType));
            } else if (state == STATE_DOWNLOAD_FAIL) {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
                dismiss();
            }
        });

        // The exposure event is reported, then the first layout is drawn. This refreshState call
        // must come after the findViewById calls above.
        EventReporter.reportWithExtend(ReportEvent.INSTANCE.getHOME_UPDATE_EX(), "type", String.valueOf(updateType));
        refreshState();
    }

    // Builds the package installer intent, or returns null when the file can't be found.
    private static Intent getInstallIntent(String path) {
        File file = FileUtils.getFileByPath(path);
        if (!isFileExists(file)) {
            return null;
        }
        Uri uri;
        // Before Android N a file uri may be shared. From N on, exposing one to another app
        // throws, so a FileProvider content uri is used, with the authority built from the package
        // name.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(file);
        } else {
            String authority = Utils.getApp().getPackageName() + ".utilcode.fileprovider";
            uri = FileProvider.getUriForFile(Utils.getApp(), authority, file);
        }
        if (uri == null) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Lets the installer read the content uri. setFlags replaces any flags set earlier.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // NEW_TASK is needed because the intent is started from the application context, not an
        // activity.
        return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    // On Android 10+ the path may also be a content uri that can be opened.
    private static boolean isFileExists(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return true;
        }
        // Looks the absolute path up again through FileUtils before falling back to the content
        // resolver probe.
        String absolutePath = file.getAbsolutePath();
        File byPath = FileUtils.getFileByPath(absolutePath);
        if (byPath == null) {
            return false;
        }
        if (byPath.exists()) {
            return true;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return false;
        }
        AssetFileDescriptor descriptor;
        try {
            // Opens the uri for reading only to test access. The descriptor is closed at once, and
            // a failure to close still counts as found.
            descriptor = Utils.getApp().getContentResolver().openAssetFileDescriptor(Uri.parse(absolutePath), "r");
        } catch (FileNotFoundException e) {
            return false;
        }
        if (descriptor == null) {
            return false;
        }
        try {
            descriptor.close();
        } catch (IOException ignored) {
        }
        return true;
    }

}
