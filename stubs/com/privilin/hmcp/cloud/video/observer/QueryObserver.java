// Class of the hmcp cloud-game SDK (com.privilin.hmcp.cloud.video.observer.QueryObserver), written from its callers: reads the instance socket's answer to the download file-list query.
package com.privilin.hmcp.cloud.video.observer;

import com.privilin.hmcp.beans.CloudFile;
import com.privilin.hmcp.business.WebSocketManager;
import com.privilin.hmcp.listeners.InnerDownloadCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class QueryObserver extends DownloadTaskObserver {
    public QueryObserver(InnerDownloadCallback callback) {
        super(callback);
    }

    /**
     * The answer is {"type":"download_file","event":"download_file_list","data":[{"name","path",
     * "size","duration","type"}...]}, data as an array or as its JSON text; "path" is the file's
     * folder on the instance.
     */
    @Override
    public void onMessage(WebSocketManager.WebSocketType type, String text) {
        InnerDownloadCallback current = callback;
        if (current == null || text == null || !text.contains("download_file_list")) {
            return;
        }
        try {
            JSONObject message = new JSONObject(text);
            if (!"download_file".equals(message.optString("type")) || !"download_file_list".equals(message.optString("event"))) {
                return;
            }
            JSONArray data = message.optJSONArray("data");
            if (data == null) {
                data = new JSONArray(message.optString("data", "[]"));
            }
            List<CloudFile> files = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                CloudFile file = new CloudFile();
                file.setName(item.optString("name", ""));
                file.setCloudPath(item.optString("cloudPath", item.optString("path", "")));
                file.setSize(item.optLong("size", 0L));
                file.setVideoDuration(item.optDouble("duration", 0d));
                file.setFileType(item.optString("type", ""));
                files.add(file);
            }
            current.onQuerySuccess(files);
        } catch (JSONException e) {
            current.onQueryFail(1003, "query result error: " + e.getMessage());
        }
    }
}
