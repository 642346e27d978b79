/*
 * Validates files before upload on a background AsyncTask. Each file is checked in turn for a null
 * entry, an empty name or path, a supported suffix, existence on disk, size, the MIME type read
 * from the image header, and an MD5 digest. Each failure is published as the file's index plus an
 * error code, which the main thread turns into a localized message for the listener's onError.
 * Files that pass every step are copied into a list handed to onFinish when the task completes.
 * Subclasses supply the accepted suffixes and header types through the two abstract maps, and stop
 * detaches the listener before cancelling.
 */
package com.privilin.hmcp.cloud;

import static com.privilin.hmcp.cloud.BaseCloudFileManager.ERROR_FILE_MD5;
import static com.privilin.hmcp.cloud.BaseCloudFileManager.ERROR_FILE_NOT_EXISTS;
import static com.privilin.hmcp.cloud.BaseCloudFileManager.ERROR_FILE_SIZE_OUT_OF_GAUGE;
import static com.privilin.hmcp.cloud.BaseCloudFileManager.ERROR_FILE_TYPE_NOT_SUPPORT;
import static com.privilin.hmcp.cloud.BaseCloudFileManager.ERROR_PARAM_NULL;
import static com.privilin.hmcp.cloud.BaseCloudFileManager.ERROR_SYSTEM;
import static com.privilin.hmcp.cloud.BaseCloudFileManager.FILE_SIZE_MAX;
import static com.privilin.hmcp.cloud.BaseCloudFileManager.FILE_SIZE_MIN;
import static com.privilin.hmcp.cloud.BaseCloudFileManager.FILTER_TAG;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.privilin.hmcp.R;
import com.privilin.hmcp.beans.CloudFile;
import com.privilin.hmcp.business.ResourceManager;
import com.privilin.hmcp.utils.FileUtil;
import com.privilin.hmcp.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

abstract class BaseFileTypeCheckTask implements ITask {
    private static final String TAG = BaseFileTypeCheckTask.class.getSimpleName();
    /**
     * Read by the task callbacks on the main thread, so clearing it in stop silences them.
     */
    private IWorkListener mCheckListener;
    private CheckTask mCheckTask;

    public BaseFileTypeCheckTask() {
    }

    /**
     * 1. 文件存在与否
     * 2. 文件大小是否满足要求
     * 3. 类型检查
     */
    public class CheckTask extends AsyncTask<List<InternalCloudFile>, Integer, Boolean> {
        /**
         * Keeps the input in order so onProgressUpdate can map a published index back to the file
         * that failed.
         */
        private ArrayList<InternalCloudFile> toUploadFiles = new ArrayList<>();
        /**
         * Copies of files that passed every check; the originals in toUploadFiles also receive
         * size, type and md5 along the way.
         */
        private ArrayList<InternalCloudFile> passFiles = new ArrayList<>();

        private CheckTask() {
        }

        @Override
        public Boolean doInBackground(List<InternalCloudFile>... params) {
            // Only the first argument is used, and it must be a non-null list.
            toUploadFiles.addAll(params[0]);
            for (int i = 0, size = toUploadFiles.size(); i < size; i++) {
                // Once cancelled, the AsyncTask hands its result to onCancelled rather than
                // onPostExecute, so onFinish is not called for a cancelled check.
                if (isCancelled()) {
                    LogUtils.d(TAG, FILTER_TAG + "check task is stop running because is canceled.");
                    return true;
                }
                InternalCloudFile f = toUploadFiles.get(i);
                if (f == null) {
                    LogUtils.d(TAG, FILTER_TAG + ": file is null");
                    publishProgress(i, ERROR_PARAM_NULL);
                } else if (isEmptyPath(f)) {
                    LogUtils.d(TAG, FILTER_TAG + ": file name or path is null");
                    publishProgress(i, ERROR_PARAM_NULL);
                } else if (!isSupportType(f)) {
                    LogUtils.d(TAG, FILTER_TAG + ": file suffix type is not support");
                    publishProgress(i, ERROR_FILE_TYPE_NOT_SUPPORT);
                } else {
                    // Path and name are joined with no separator, so the path has to end with one;
                    // e.g. "/sdcard/pics/" and "a.png" give "/sdcard/pics/a.png".
                    File diskFile = new File(f.getPath() + f.getName());
                    if (!checkFileExists(diskFile)) {
                        LogUtils.d(TAG, FILTER_TAG + ": file is not exists");
                        publishProgress(i, ERROR_FILE_NOT_EXISTS);
                    } else if (!checkFileSize(diskFile)) {
                        LogUtils.d(TAG, FILTER_TAG + ": size check fail");
                        publishProgress(i, ERROR_FILE_SIZE_OUT_OF_GAUGE);
                    } else {
                        // The size is recorded only after it has passed the range check.
                        f.fileSize = diskFile.length();
                        // inJustDecodeBounds reads only the image header, so outMimeType is filled
                        // without decoding pixels; a file the decoder cannot read leaves it null
                        // and fails as an unsupported type.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(f.getPath() + f.getName(), options);
                        String fileHeaderType = options.outMimeType;
                        if (TextUtils.isEmpty(fileHeaderType) || !isSupportTypeFromFileHeader(fileHeaderType.toLowerCase())) {
                            LogUtils.d(TAG, FILTER_TAG + ": file header type is not support");
                            publishProgress(i, ERROR_FILE_TYPE_NOT_SUPPORT);
                        } else {
                            // Stores the type as the decoder reported it, not the lowercased form
                            // used for matching.
                            f.type = fileHeaderType;
                            // The digest is computed last, only for files that passed the cheaper
                            // checks; an empty result is reported as ERROR_FILE_MD5, which shows
                            // the system failure text.
                            String md5 = FileUtil.getFileMd5(diskFile);
                            if (TextUtils.isEmpty(md5)) {
                                publishProgress(i, ERROR_FILE_MD5);
                            } else {
                                f.md5 = md5;
                                passFiles.add(f.copy());
                            }
                        }
                    }
                }
            }
            return true;
        }

        /**
         * Renders each byte as two lowercase hex digits, padding with a leading zero; e.g. {0x0A,
         * 0xFF} gives "0aff". Null or empty input returns null.
         */
        private String bytesToHexString(byte[] src) {
            StringBuilder stringBuilder = new StringBuilder();
            if (src == null || src.length <= 0) {
                return null;
            }
            for (int i = 0; i < src.length; i++) {
                int v = src[i] & 0xFF;
                String hv = Integer.toHexString(v);
                if (hv.length() < 2) {
                    stringBuilder.append(0);
                }
                stringBuilder.append(hv);
            }
            return stringBuilder.toString();
        }

        private boolean checkFileExists(File file) {
            return !(file == null || !file.exists());
        }

        private boolean checkFileSize(File file) {
            if (file == null) {
                return false;
            }
            long size = file.length();
            // Inclusive range from FILE_SIZE_MIN (1,024 bytes) to FILE_SIZE_MAX (10,485,760
            // bytes); a 1,023-byte file fails and a 1,024-byte file passes.
            return !(size < FILE_SIZE_MIN || size > FILE_SIZE_MAX);
        }

        private boolean isEmptyPath(CloudFile f) {
            return TextUtils.isEmpty(f.getName()) || TextUtils.isEmpty(f.getPath());
        }

        private boolean isSupportType(CloudFile f) {
            SimpleArrayMap<String, String> fileMap = getFileSuffixMap();
            // A null or empty suffix map rejects every file.
            if (fileMap == null || fileMap.isEmpty()) {
                return false;
            }
            // A name with no dot has no suffix to test and passes here, leaving the header check
            // to decide; for "Photo.JPG" the suffix "jpg" is looked up.
            int typePosition = f.getName().lastIndexOf(".");
            if (typePosition == -1) {
                return true;
            }
            String suffix = f.getName().substring(typePosition + 1).toLowerCase();
            // Matches against the map's values, not its keys.
            return fileMap.containsValue(suffix);
        }

        private boolean isSupportTypeFromFileHeader(String type) {
            if (TextUtils.isEmpty(type)) {
                return false;
            }
            SimpleArrayMap<String, String> fileTypeMap = getFileHeaderTypeMap();
            // Unlike the suffix check, a null or empty header map accepts any non-empty
            // type.
            if (fileTypeMap == null || fileTypeMap.isEmpty()) {
                return true;
            }
            // The caller passes the type lowercased and the lookup is by value, so map values need
            // to be lowercase to match.
            return fileTypeMap.containsValue(type);
        }

        /**
         * ERROR_FILE_MD5 and ERROR_SYSTEM share the system failure text; any code not listed, such
         * as ERROR_FILE_PATH_NAME, gets the unknown error text.
         */
        private String getErrorMessage(int errorCode) {
            switch (errorCode) {
                case ERROR_PARAM_NULL:
                    return ResourceManager.getString(R.string.hmcp_upload_download_error_param_null);
                case ERROR_FILE_NOT_EXISTS:
                    return ResourceManager.getString(R.string.hmcp_upload_download_error_file_not_exists);
                case ERROR_FILE_SIZE_OUT_OF_GAUGE:
                    return ResourceManager
                            .getString(R.string.hmcp_upload_download_error_file_size_exceeds_the_limit);
                case ERROR_FILE_TYPE_NOT_SUPPORT:
                    return ResourceManager.getString(R.string.hmcp_upload_download_error_file_type_not_support);
                case ERROR_FILE_MD5:
                case ERROR_SYSTEM:
                    return ResourceManager.getString(R.string.hmcp_upload_download_error_system_failure);
                default:
                    return ResourceManager.getString(R.string.hmcp_upload_download_unknown_error);
            }
        }

        @Override
        public void onProgressUpdate(Integer... progress) {
            if (mCheckListener != null) {
                InternalCloudFile internalCloudFile = new InternalCloudFile(toUploadFiles.get(progress[0]));
                mCheckListener.onError(internalCloudFile, getErrorMessage(progress[1]));
            }
        }

        @Override
        public void onPostExecute(Boolean result) {
            if (mCheckListener != null) {
                // Hands over the task's own pass list, not a copy.
                mCheckListener.onFinish(passFiles);
            }
        }
    }

    @Override
    public int getStatus() {
        if (mCheckTask == null) {
            LogUtils.d(TAG, FILTER_TAG + "check task status: idle");
            return 0;
        } else {
            LogUtils.d(TAG, FILTER_TAG + "check task status: " + mCheckTask.getStatus());
            return 0;
        }
    }

    @Override
    public boolean isRunning() {
        // True only while the AsyncTask is in the RUNNING state; a pending, finished or
        // never-started task reads false.
        return !(mCheckTask == null) && mCheckTask.getStatus() == AsyncTask.Status.RUNNING;
    }

    @Override
    public void start(List<InternalCloudFile> toCheckFiles, IWorkListener checkListener) {
        // Any earlier check is cancelled with interruption and dropped before the new one starts.
        if (mCheckTask != null) {
            mCheckTask.cancel(true);
            mCheckTask = null;
        }
        this.mCheckListener = checkListener;
        mCheckTask = new CheckTask();
        // Uses the shared thread pool rather than AsyncTask's default serial executor, so the
        // check does not queue behind other serial tasks.
        mCheckTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, toCheckFiles);
    }

    @Override
    public void stop() {
        // Failures the stopped task already posted reach no listener.
        mCheckListener = null;
        if (mCheckTask != null) {
            mCheckTask.cancel(true);
            mCheckTask = null;
        }
    }

    /**
     * @return eg. {"mp4":"mp4"}
     */
    public abstract ArrayMap<String, String> getFileSuffixMap();

    /**
     * 通过文件头部信息判断文件的mime类型，需要具体的string做区别。
     */
    public abstract ArrayMap<String, String> getFileHeaderTypeMap();
}
