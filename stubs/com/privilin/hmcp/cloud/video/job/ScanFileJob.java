// Class of the hmcp cloud-game SDK (com.privilin.hmcp.cloud.video.job.ScanFileJob), written from its callers: lists the unfinished downloads of a cloud id from its temp folder's download map.
package com.privilin.hmcp.cloud.video.job;

import android.text.TextUtils;

import com.privilin.hmcp.beans.CloudFile;
import com.privilin.hmcp.cloud.video.bean.InnerCloudFile;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class ScanFileJob implements Runnable {
    private final InnerCloudFile downloadingFile;
    private OnScanFileJobCallback callback;
    private String cid;
    private String scanPath;

    public ScanFileJob(InnerCloudFile downloadingFile, OnScanFileJobCallback callback) {
        this.downloadingFile = downloadingFile;
        this.callback = callback;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setScanPath(String scanPath) {
        this.scanPath = scanPath;
    }

    public void cancel() {
        callback = null;
    }

    /**
     * Each map line whose temp file is still on disk is an unfinished download; the file being
     * downloaded is left out.
     */
    @Override
    public void run() {
        List<CloudFile> files = new ArrayList<>();
        String folder = scanPath + (cid == null ? "" : cid);
        String mapName = InnerCloudFile.getDownloadMapFile(folder);
        File mapFile = mapName == null ? null : new File(mapName);
        if (!TextUtils.isEmpty(cid) && mapFile != null && mapFile.isFile()) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(mapFile), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    CloudFile file = parse(line, folder);
                    if (file != null) {
                        files.add(file);
                    }
                }
            } catch (IOException ignored) {
                // an unreadable map lists nothing more
            }
        }
        OnScanFileJobCallback current = callback;
        if (current != null) {
            current.onScanned(files);
        }
    }

    private CloudFile parse(String line, String folder) {
        try {
            JSONObject entry = new JSONObject(line);
            String tmpName = entry.optString("tmp_file_name", "");
            JSONObject data = entry.optJSONObject("data");
            if (TextUtils.isEmpty(tmpName) || data == null || !new File(folder, tmpName).isFile()) {
                return null;
            }
            if (downloadingFile != null && tmpName.equals(downloadingFile.tempFileName)) {
                return null;
            }
            CloudFile file = new CloudFile();
            file.setName(data.optString("name", ""));
            file.setPath(data.optString("path", ""));
            file.setCloudPath(data.optString("cloudPath", ""));
            file.setSize(data.optLong("size", 0L));
            file.setVideoDuration(data.optDouble("duration", 0d));
            file.setFileType(data.optString("type", ""));
            return file;
        } catch (JSONException e) {
            return null;
        }
    }

    public interface OnScanFileJobCallback {
        void onScanned(List<CloudFile> files);
    }
}
