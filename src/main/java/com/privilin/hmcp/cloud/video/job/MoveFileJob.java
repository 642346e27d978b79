/*
 * Moves a finished download from its temp directory into its destination directory and, when the
 * file is flagged for it, also adds a copy to the shared MediaStore gallery. run copies the temp
 * file through file channels, deletes the source, and renames the copy to the cloud file's name,
 * adding a timestamp if a similar name exists. It then calls saveToGallery and galleryImagePath to
 * record where the gallery copy landed. saveToGallery leaves the display name it used in
 * mFinalGalleryName, which run reads right after to set the downloaded name. Each run reports at
 * most once through the callback, as onMovedSuccess or as onMovedFail with code 1001 (no cid),
 * 1002 (bad name) or 1003 (file or IO failure).
 */
package com.privilin.hmcp.cloud.video.job;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.privilin.hmcp.cloud.video.bean.InnerCloudFile;
import com.privilin.hmcp.listeners.InnerDownloadCallback;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.MediaUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

import okhttp3.MediaType;

public class MoveFileJob implements Runnable {
    private final static String TAG = "MoveFileJob";

    /**
     * Used only to reach the ContentResolver for the gallery insert and the path lookup.
     */
    private Context mContext;
    private InnerDownloadCallback mCallback;
    private final InnerCloudFile mInnerCloudFile;
    private final String cid;
    /**
     * Display name of the gallery copy. saveToGallery sets it only after a full write, and run
     * reads it afterwards; it stays null when nothing was written to the gallery.
     */
    private String mFinalGalleryName;

    public MoveFileJob(Context context, String cid, InnerCloudFile innerCloudFile, InnerDownloadCallback callback) {
        mContext = context;
        mCallback = callback;
        mInnerCloudFile = innerCloudFile;
        this.cid = cid;
    }

    /**
     * Nulling the callback silences every later report, because each report site checks for null
     * first. A copy or gallery write already in progress keeps running.
     */
    public void cancel() {
        LogUtils.d(TAG, "download-file: cancel temp file move job");
        mCallback = null;
    }

    @Override
    public void run() {
        LogUtils.d(TAG, "download-file: start temp file move job");
        // An empty or null cid fails with 1001 before any file is touched.
        if (TextUtils.isEmpty(cid)) {
            if (mCallback != null) {
                mCallback.onMovedFail(mInnerCloudFile, 1001, "cid is null");
            }
            return;
        }

        // Both directories get a trailing separator so the later string joins form valid paths;
        // for example "/tmp" and "a.tmp" become "/tmp/a.tmp".
        String sourceTmpPath = mInnerCloudFile.tempPath;
        if (!sourceTmpPath.endsWith("/")) {
            sourceTmpPath = sourceTmpPath + File.separator;
        }
        String sourceTmpFileName = mInnerCloudFile.tempFileName;
        // The cloud file's own path wins, and defaultPath is used only when that path is null or
        // empty.
        String desFilePath = TextUtils.isEmpty(mInnerCloudFile.cloudFile.getPath()) ? mInnerCloudFile.defaultPath :
                mInnerCloudFile.cloudFile.getPath();
        if (!desFilePath.endsWith("/")) {
            desFilePath = desFilePath + File.separator;
        }

        LogUtils.d(TAG, "download-file: move file job init: source file=" + sourceTmpPath + sourceTmpFileName + ", dest file=" + desFilePath + sourceTmpFileName);

        String desTmpFileName = sourceTmpFileName;
        File desFile = new File(desFilePath);
        if (desFile.exists()) {
            // If the destination already holds an entry whose name contains the temp name, the
            // copy gets a unique temp name that keeps the .tmp ending; for example "clip.mp4.tmp"
            // becomes "clip.mp4-<millis>.tmp".
            if (checkSameFileName(desTmpFileName, desFile)) {
                desTmpFileName = sourceTmpFileName.replace(".tmp", "") + "-" + System.currentTimeMillis() + ".tmp";
                LogUtils.d(TAG, "download-file:  has same name file and rename: " + desTmpFileName);
            }
        } else {
            // A failure to create the directory shows up later as the createNewFile or copy
            // failure, code 1003.
            desFile.mkdirs();
        }

        LogUtils.d(TAG, "download-file: ready move temp file");
        File sourceFile = new File(sourceTmpPath + sourceTmpFileName);
        if (!sourceFile.exists()) {
            String msg = sourceTmpFileName + " is not exists when move tmp file";
            if (mCallback != null) {
                mCallback.onMovedFail(mInnerCloudFile, 1003, msg);
            }
            return;
        }
        // The temp file must be exactly the size the cloud file reports. A shorter or longer file
        // fails with 1003 and stays where it is.
        if (mInnerCloudFile.cloudFile.getSize() != sourceFile.length()) {
            String msg = sourceTmpFileName + " length error, length = " + sourceFile.length();
            if (mCallback != null) {
                mCallback.onMovedFail(mInnerCloudFile, 1003, msg);
            }
            return;
        }

        File desTmpFile = new File(desFilePath + desTmpFileName);
        LogUtils.d(TAG, "download-file: move temp file, source=" + sourceTmpPath + sourceTmpFileName);
        LogUtils.d(TAG, "download-file: move temp file, dest=" + desFilePath + desTmpFileName);
        // An existing file at the destination temp path is reused, and the FileOutputStream below
        // truncates it before writing.
        if (!desTmpFile.exists()) {
            try {
                LogUtils.d(TAG, "download-file: create dest file");
                desTmpFile.createNewFile();
            } catch (IOException e) {
                String msg = "dest file create fail, cause: " + Log.getStackTraceString(e);
                if (mCallback != null) {
                    mCallback.onMovedFail(mInnerCloudFile, 1003, msg);
                }
                return;
            }
        }
        FileChannel inputChannel = null;
        FileChannel outputChannel = null;
        try {
            inputChannel = new FileInputStream(sourceFile).getChannel();
            outputChannel = new FileOutputStream(desTmpFile).getChannel();
            // Copies the whole source from position 0 into the destination channel. The source is
            // deleted only if this returns without an exception.
            outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
        } catch (IOException e) {
            LogUtils.e(TAG, "download-file:  " + Log.getStackTraceString(e));
            // The temp file stays where it is, and the copy is not renamed.
            if (mCallback != null) {
                mCallback.onMovedFail(mInnerCloudFile, 1003, "dest file copy fail, cause: " + Log.getStackTraceString(e));
            }
            return;
        } finally {
            // Runs on both the success and the failure path, so both channels are closed before
            // the source is deleted or the method returns.
            try {
                if (inputChannel != null) {
                    inputChannel.close();
                }
                if (outputChannel != null) {
                    outputChannel.close();
                }
                LogUtils.d(TAG, "download-file: move temp file success");
            } catch (IOException e) {
                LogUtils.e(TAG, "download-file:  " + Log.getStackTraceString(e));
            }
        }
        // Reached only after a copy without exception, so from here on desTmpFile holds the only
        // copy.
        sourceFile.delete();

        LogUtils.d(TAG, "download-file: delete source file: " + sourceTmpFileName);
        String sourceFinalFileName = mInnerCloudFile.cloudFile.getName();
        LogUtils.d(TAG, "download-file: ready rename to dest temp file, rename: " + sourceFinalFileName);
        // checkSameFileName matches by substring, so besides an exact duplicate, any entry whose
        // name merely contains the final name also leads to a timestamped name.
        if (checkSameFileName(mInnerCloudFile.cloudFile.getName(), desFile)) {
            LogUtils.d(TAG, "download-file: the " + sourceFinalFileName + " has already exist");
            int index = sourceFinalFileName.lastIndexOf(".");
            // A final name with no dot fails here with 1002 instead of being renamed.
            if (index == -1) {
                StringBuffer message = new StringBuffer();
                message.append("file suffix error; ")
                        .append(mInnerCloudFile);
                String msg = message.toString();
                if (mCallback != null) {
                    mCallback.onMovedFail(mInnerCloudFile, 1002, msg);
                }
                return;
            }
            // For example, "report.pdf" becomes "report-<millis>.pdf".
            String newFinalFileName = appendTimestamp(sourceFinalFileName);
            LogUtils.d(TAG, "download-file: the new name: " + newFinalFileName);
            sourceFinalFileName = newFinalFileName;
        }
        String finalFileName = desFilePath + sourceFinalFileName;
        LogUtils.d(TAG, "download-file: the final path and name: " + finalFileName);
        // The canonical-path check stops a name with .. segments or separators from placing the
        // file outside desFile; such names fail with 1002.
        if (!isInsideDir(desFile, new File(finalFileName))) {
            StringBuffer message = new StringBuffer();
            message.append("file name error; ")
                    .append(mInnerCloudFile);
            String msg = message.toString();
            if (mCallback != null) {
                mCallback.onMovedFail(mInnerCloudFile, 1002, msg);
            }
            return;
        }
        // renameTo puts the copy under its final name. A null gallery uri (file not flagged,
        // unsupported suffix, or failed insert) still counts as a successful move.
        boolean result = desTmpFile.renameTo(new File(finalFileName));
        if (result) {
            Uri uri = saveToGallery(mInnerCloudFile, finalFileName);
            if (uri != null) {
                String path = galleryImagePath(mContext, uri);
                if (!TextUtils.isEmpty(path)) {
                    LogUtils.d(TAG, "download-file: gallery save path: " + path);
                    LogUtils.d(TAG, "download-file: InnerCloudFile: " + mInnerCloudFile);
                    // Prefers the name the gallery actually used, since saveToGallery may have
                    // added a timestamp to it.
                    String targetName = mFinalGalleryName != null ? mFinalGalleryName : sourceFinalFileName;
                    // For example, the path "Pictures/clip.jpg" with the target "clip.jpg" gives
                    // index 9, so the cloud file's path becomes "Pictures/". If the name is not
                    // found, the path is left unchanged.
                    int nameIndex = path.indexOf(targetName);
                    if (nameIndex != -1) {
                        String pathWithoutName = path.substring(0, nameIndex);
                        if (!TextUtils.isEmpty(pathWithoutName)) {
                            mInnerCloudFile.cloudFile.setPath(pathWithoutName);
                        }
                    }
                    desTmpFile.delete();
                } else {
                    LogUtils.d(TAG, "download-file: gallery save path null");
                }
            }
            // 记录最终保存的文件名，存入画廊时优先使用画廊中的名字
            if (mFinalGalleryName != null) {
                mInnerCloudFile.cloudFile.setDownloadedName(mFinalGalleryName);
            } else {
                mInnerCloudFile.cloudFile.setDownloadedName(sourceFinalFileName);
            }
            if (mCallback != null) {
                mCallback.onMovedSuccess(mInnerCloudFile);
            }
            return;
        }
        LogUtils.d(TAG, "download-file: dest temp file rename fail");
        StringBuffer message = new StringBuffer();
        // The message records whether the copy is still present and writable, which helps tell a
        // missing file apart from a permission problem.
        message.append("rename fail; ")
                .append(mInnerCloudFile)
                .append("; destCanWrite=")
                .append(desTmpFile.canWrite())
                .append(", destExists=")
                .append(desTmpFile.exists());
        String msg = message.toString();
        if (mCallback != null) {
            mCallback.onMovedFail(mInnerCloudFile, 1003, msg);
        }

    }

    /**
     * Lists dir with a filter that accepts any name containing fileName. A null listing, for an
     * unreadable dir or a non-directory, counts as no match.
     */
    private boolean checkSameFileName(String fileName, File dir) {
        LogUtils.d(TAG, "download-file:  checking exist file name = " + fileName);
        File[] files = dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.contains(fileName);
            }
        });
        if (files != null && files.length > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            for (File file : files) {
                stringBuffer.append(file.getName());
                stringBuffer.append(", ");
            }
            LogUtils.d(TAG, "download-file: same name files = " + stringBuffer);
            return true;
        }
        return false;
    }


    /**
     * Copies the file at path into the Images or Video MediaStore collection and returns the new
     * item's uri. Returns null when the file is not flagged, the path or suffix is empty, the
     * suffix is unsupported, or the insert or write fails.
     */
    private Uri saveToGallery(InnerCloudFile mInnerCloudFile, String path) {

        if (mInnerCloudFile == null || !mInnerCloudFile.isSaveToGallery) {
            return null;
        }
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String suffix = mInnerCloudFile.getFileSuffix();
        if (TextUtils.isEmpty(suffix)) {
            return null;
        }
        File file = new File(path);
        String name = file.getName();

        String mimeType;
        Uri collectionUri;
        // Pictures are tested first, so a suffix that passes both checks is stored as an image.
        // The mime type is built from the suffix; for example "png" gives "image/png".
        if (MediaUtil.isSupportPicture(suffix)) {
            mimeType = "image/" + suffix;
            collectionUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (MediaUtil.isSupportVideo(suffix)) {
            mimeType = "video/" + suffix;
            collectionUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else {
            LogUtils.d(TAG, "download-file: is not support file suffix: " + suffix);
            return null;
        }

        MediaType mediaType = MediaType.get(mimeType);

        int sdkInt = Build.VERSION.SDK_INT;
        String relativePath;
        String pathKey;
        // On Q and later, RELATIVE_PATH places the item under Pictures or Movies. Earlier versions
        // need an absolute DATA path, and here that path is under the public Pictures directory
        // for both kinds.
        if (sdkInt >= Build.VERSION_CODES.Q) {
            pathKey = MediaStore.MediaColumns.RELATIVE_PATH;
            if (MediaUtil.isSupportPicture(suffix)) {
                relativePath = Environment.DIRECTORY_PICTURES;
            } else {
                relativePath = Environment.DIRECTORY_MOVIES;
            }
        } else {
            pathKey = MediaStore.MediaColumns.DATA;
            String parentPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
            if (MediaUtil.isSupportPicture(suffix)) {
                parentPath = parentPath;
            } else {
                parentPath = parentPath;
            }
            // The pre-Q file name is the cloud name plus a dot and the suffix. The canonical-path
            // check rejects any name that would leave the Pictures directory.
            relativePath = parentPath + File.separator + mInnerCloudFile.cloudFile.getName() + "." + suffix;
            if (!isInsideDir(new File(parentPath), new File(relativePath))) {
                LogUtils.d(TAG, "download-file: gallery file name error: " + mInnerCloudFile.cloudFile.getName());
                return null;
            }
        }

        // 同名检测：Android Q+ 先查 MediaStore 是否已存在同名文件
        // 如存在则自动加时间戳后缀
        if (sdkInt >= Build.VERSION_CODES.Q) {
            String uniqueName = queryDuplicateInMediaStore(collectionUri, name, relativePath);
            if (uniqueName != null) {
                LogUtils.d(TAG, "download-file: has same name in MediaStore, rename to: " + uniqueName);
                name = uniqueName;
            }
        }

        ContentResolver resolver = mContext.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mediaType.toString());
        values.put(pathKey, relativePath);
        if (sdkInt >= Build.VERSION_CODES.Q) {
            // IS_PENDING set to 1 keeps the item hidden from other apps until the write below
            // finishes and clears it.
            values.put(MediaStore.MediaColumns.IS_PENDING, 1);
        }
        Uri importUri;
        try {
            importUri = resolver.insert(collectionUri, values);
        } catch (IllegalStateException e) {
            // 插入失败时加时间戳重试一次
            LogUtils.e(TAG, "download-file: insert to MediaStore failed, retry with unique name: " + Log.getStackTraceString(e));
            name = appendTimestamp(name);
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            try {
                importUri = resolver.insert(collectionUri, values);
            } catch (Exception ex) {
                LogUtils.e(TAG, "download-file: insert to MediaStore retry also failed: " + Log.getStackTraceString(ex));
                return null;
            }
        }
        // A null uri means the provider created no row, so there is nothing to remove.
        if (importUri == null) {
            return null;
        }

        OutputStream os = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(new File(path));
            // Streams the file in 512-byte chunks through the resolver's output stream, because on
            // Q and later the item can be reached only through its uri.
            byte[] buffer = new byte[512];
            os = resolver.openOutputStream(importUri);
            if (os == null) {
                throw new IOException("openOutputStream returned null for uri: " + importUri);
            }
            int byteCount;
            while ((byteCount = fis.read(buffer)) != -1) {
                os.write(buffer, 0, byteCount);
            }
            os.flush();
            // Clearing IS_PENDING publishes the item, and this happens only after every byte has
            // been written and flushed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues pendingValues = new ContentValues();
                pendingValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
                resolver.update(importUri, pendingValues, null, null);
            }

            // Set only here, after a full write, so run falls back to the moved file's name
            // whenever the gallery step fails.
            mFinalGalleryName = name;
            return importUri;
        } catch (IOException e) {
            e.printStackTrace();
            // 文件内容写入失败时清理 MediaStore 残留记录（可能为空文件）
            try {
                resolver.delete(importUri, null, null);
            } catch (Exception ignored) {
            }
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Reads back where MediaStore placed the item. On Q and later this is a relative
     * "RELATIVE_PATH/DISPLAY_NAME" such as "Pictures/clip.jpg"; otherwise, or when that lookup
     * gives nothing, it is the absolute DATA column. Returns null when neither query yields a
     * value.
     */
    public String galleryImagePath(Context context, Uri contentUri) {
        String filePath = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String[] columns = {MediaStore.MediaColumns.RELATIVE_PATH, MediaStore.MediaColumns.DISPLAY_NAME};
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(contentUri, columns, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    String relativePath = cursor.getString(0);
                    String displayName = cursor.getString(1);
                    if (!TextUtils.isEmpty(relativePath) && !TextUtils.isEmpty(displayName)) {
                        // Joins RELATIVE_PATH and the name with exactly one slash, whether or not
                        // the stored path already ends with one.
                        if (!relativePath.endsWith("/")) {
                            relativePath = relativePath + "/";
                        }
                        filePath = relativePath + displayName;
                    }
                }
            } catch (Exception e) {
                filePath = null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (filePath == null) {
            String[] projection = {MediaStore.MediaColumns.DATA};
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(contentUri, projection, null, null, null);
                if (cursor != null) {
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                    // On an empty cursor, moveToFirst fails and getString then throws, and the
                    // catch turns that into a null result.
                    cursor.moveToFirst();
                    filePath = cursor.getString(column_index);
                }
            } catch (Exception e) {
                filePath = null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return filePath;
    }

    /**
     * 在文件名中追加时间戳：xxx.jpg → xxx-1610000000000.jpg
     * 文件名含扩展名（. 不在首位）→ 在最后一个 . 前插入 -{timestamp}；否则直接追加 -{timestamp}
     */
    private static boolean isInsideDir(File dir, File file) {
        // Compares canonical paths so .. segments and symbolic links are resolved first. The added
        // separator stops a sibling such as "/data/dl2/x" from passing for the base "/data/dl".
        // Any IOException counts as outside.
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return target.startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Only a dot after the first character counts as an extension, so ".nomedia" becomes
     * ".nomedia-<millis>" and "archive.tar.gz" becomes "archive.tar-<millis>.gz".
     */
    private String appendTimestamp(String name) {
        int dotIndex = name.lastIndexOf(".");
        if (dotIndex > 0) {
            return name.substring(0, dotIndex) + "-" + System.currentTimeMillis() + name.substring(dotIndex);
        } else {
            return name + "-" + System.currentTimeMillis();
        }
    }

    /**
     * 在 MediaStore 中查询是否已存在同名文件
     * 通过 display_name + relative_path 条件查询 MediaStore，
     * 如已存在则生成带时间戳的唯一文件名作为建议名称
     *
     * @param collectionUri 媒体集合 URI（Images 或 Video）
     * @param displayName   期望的文件名（如 "xxx.jpg"）
     * @param relativePath  期望的相对路径（如 "Pictures"）
     * @return 如不存在返回 null；如已存在返回建议的新文件名（如 "xxx-1610000000000.jpg"）
     */
    private String queryDuplicateInMediaStore(Uri collectionUri, String displayName, String relativePath) {
        ContentResolver resolver = mContext.getContentResolver();
        // Matches rows that have the same display name and either form of the relative path.
        String selection = MediaStore.MediaColumns.DISPLAY_NAME + "=?" +
                " AND (" + MediaStore.MediaColumns.RELATIVE_PATH + "=?" +
                " OR " + MediaStore.MediaColumns.RELATIVE_PATH + "=?)";
        // relative_path 可能带或不带末尾的 /，两种都匹配
        String withSlash = relativePath + "/";
        String[] selectionArgs = {displayName, relativePath, withSlash};
        Cursor cursor = null;
        try {
            // Only _ID is projected because the row count alone decides the result. The
            // timestamped name that is returned is not checked again.
            cursor = resolver.query(collectionUri, new String[]{MediaStore.MediaColumns._ID},
                    selection, selectionArgs, null);
            if (cursor != null && cursor.getCount() > 0) {
                // 同名文件已存在，生成唯一名称
                return appendTimestamp(displayName);
            }
        } catch (SecurityException e) {
            // 无权限查询时跳过去重，直接尝试 insert
            LogUtils.w(TAG, "download-file: no permission to query MediaStore, skip duplicate check: "
                    + Log.getStackTraceString(e));
        } catch (Exception e) {
            // 其他异常也不阻塞
            LogUtils.e(TAG, "download-file: query MediaStore failed, skip duplicate check: "
                    + Log.getStackTraceString(e));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

}
