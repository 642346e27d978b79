/*
 * Robolectric tests of DownloadTask and BatchUploadWork. run builds a DownloadTask with a given
 * HmcpRequest, an optional DownloadConfig and a proxy IWebSocket. It points the task at a local
 * HttpServer that serves 20000 seeded bytes for any path, downloads one file, a.bin, and idles
 * until the callbacks end in finish. The keep-alive tests differ only in how
 * requestStartForceKeepAlive answers: with success and an access message, with a cancel, or not
 * overridden. The last test calls BatchUploadWork's check twice through reflection.
 */
package com.privilin.hmcp.cloud.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.privilin.cloudpc.android.BackendTestSupport;
import com.privilin.hmcp.beans.CloudFile;
import com.privilin.hmcp.business.HmcpRequest;
import com.privilin.hmcp.business.IWebSocket;
import com.privilin.hmcp.business.WebSocketManager;
import com.privilin.hmcp.cloud.BatchUploadWork;
import com.privilin.hmcp.cloud.ICloudFile;
import com.privilin.hmcp.cloud.video.bean.DownloadConfig;
import com.privilin.hmcp.cloud.video.bean.InnerCloudFile;
import com.privilin.hmcp.enums.DownloadMode;
import com.privilin.hmcp.listeners.CancelCallback;
import com.privilin.hmcp.listeners.OnForceKeepAliveListener;
import com.privilin.hmcp.listeners.WebSocketObserver;
import com.privilin.hmcp.utils.FileUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executor;

/**
 * The screen-record download: keep-alive through the access socket, the HTTP fetch into the temp
 * file, the move to the target folder. The file server is a local one on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudDownloadTest {
    /**
     * Filled from Random(1), a fixed seed, so the bytes are the same on every run; the first test
     * compares the saved file against them.
     */
    private final byte[] body = new byte[20000];
    /**
     * Observers the task registers through the proxy's addObserver; the keep-alive override sends
     * them the access message.
     */
    private final List<WebSocketObserver> accessObservers = new ArrayList<>();
    /**
     * Synchronized because download callbacks can arrive on other threads while the test thread
     * reads the list.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private Context context;
    private File root;
    private HttpServer server;
    private DownloadTask task;

    @Before
    public void setUp() throws Exception {
        context = ApplicationProvider.getApplicationContext();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers 1000000 total, free and available blocks for the external files directory, so
        // space queries on it find room.
        ShadowStatFs.registerStats(context.getExternalFilesDir(null), 1000000, 1000000, 1000000);
        root = Files.createTempDirectory("cloud-download").toFile();
        // A static field, pointed at a fresh temp directory for each test; the trailing slash is
        // part of the value.
        FileUtil.S_DEFAULT_STORAGE_PATH = root.getAbsolutePath() + "/";
        new Random(1).nextBytes(body);
        // Port 0 lets the system pick a free port; run reads it back through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void aKeptAliveDownloadLandsInTheTargetFolder() throws Exception {
        HmcpRequest aliveInstance = new HmcpRequest(context) {
            @Override
            public void requestStartForceKeepAlive(String cid, long time, OnForceKeepAliveListener listener) {
                // Grants the keep-alive, then gives each observer an access message whose payload
                // is itself escaped JSON.
                listener.onKeepAlive(true, "");
                // Iterates over a copy, so an observer that removes itself while handling the
                // message does not break the loop.
                for (WebSocketObserver observer : new ArrayList<>(accessObservers)) {
                    observer.onMessage(WebSocketManager.WebSocketType.TYPE_ACCESS,
                            "{\"type\":2,\"payload\":\"{\\\"operation\\\":41,\\\"data\\\":{\\\"flag\\\":true}}\"}");
                }
            }
        };
        File target = new File(root, "out");
        run(aliveInstance, null, target);
        assertEquals("download a.bin", events.get(1));
        // The path and the downloaded name are joined into one string, so together they must spell
        // target/a.bin.
        assertTrue(events.toString(), events.contains("downloaded " + target + "/a.bin"));
        assertArrayEquals(body, Files.readAllBytes(new File(target, "a.bin").toPath()));
        // File.length also gives 0 for a missing file, so the map may be either empty or gone.
        assertEquals(0, new File(InnerCloudFile.DOWNLOAD_TEMP_FILE_PATH + "cid-1", "file-map").length());
    }

    @Test
    public void aCancelWhileTheKeepAliveIsAwaitedListsTheFileAndEndsTheTask() throws Exception {
        HmcpRequest silentInstance = new HmcpRequest(context) {
            @Override
            public void requestStartForceKeepAlive(String cid, long time, OnForceKeepAliveListener listener) {
                // task is the field that run sets before execute, so the cancel goes to the task
                // that is waiting for the keep-alive.
                task.cancelDownload(null, new CancelCallback() {
                    public void onCanceled(List<CloudFile> files) { events.add("canceled " + files.size()); }
                    public void onCancelFail(CloudFile f, int code, String message) { events.add("cancelFail " + code); }
                });
            }
        };
        File target = new File(root, "out");
        run(silentInstance, null, target);
        assertTrue(events.toString(), events.contains("canceled 1"));
        assertFalse(new File(target, "a.bin").exists());
    }

    @Test
    public void aRefusedKeepAliveFailsTheFileAfterItsRetries() throws Exception {
        HashMap<String, String> config = new HashMap<>();
        // Only the retry strategy is set, and the HmcpRequest is not overridden; the test expects
        // failure 1004 as the second event.
        config.put("keep_alive_retry_strategy", "1000");
        File target = new File(root, "out");
        run(new HmcpRequest(context), new DownloadConfig(config), target);
        assertEquals("fileFail 1004 Network request timeout", events.get(1));
        assertFalse(new File(target, "a.bin").exists());
    }

    @Test
    public void aSecondBatchCheckListsOnlyItsOwnFailures() throws Exception {
        // Runs AsyncTask work inline on the calling thread, so both checks finish their background
        // part before the looper idles.
        ShadowPausedAsyncTask.overrideExecutor((Executor) Runnable::run);
        Class<?> type = Class.forName("com.privilin.hmcp.cloud.IBatchFileCheckListener");
        // Every listener method is handled alike: args[1] is read as the list of failed files, and
        // each file's name is recorded.
        Object listener = Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            for (Object f : (List<?>) args[1]) {
                events.add("failed " + ((CloudFile) f).getName());
            }
            return null;
        });
        BatchUploadWork work = new BatchUploadWork();
        for (String name : new String[]{"a.png", "b.png"}) {
            CloudFile file = new CloudFile();
            file.setName(name);
            file.setPath(root.getAbsolutePath() + "/");
            // check's second parameter is the first interface the listener type extends, so
            // getMethod needs that type.
            ICloudFile.class.getMethod("check", List.class, type.getInterfaces()[0])
                    .invoke(work, Collections.singletonList(file), listener);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The list must be exactly this: b.png reported once and a.png never.
        assertEquals("[failed b.png]", events.toString());
    }

    private void run(HmcpRequest request, DownloadConfig config, File target) throws Exception {
        // isConnect answers true, addObserver and removeObserver keep accessObservers in step with
        // args[1], and every other call gives null.
        IWebSocket webSocket = (IWebSocket) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{IWebSocket.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("isConnect")) {
                        return true;
                    } else if (method.getName().equals("addObserver")) {
                        accessObservers.add((WebSocketObserver) args[1]);
                    } else if (method.getName().equals("removeObserver")) {
                        accessObservers.remove(args[1]);
                    }
                    return null;
                });
        // Kept in a field so a keep-alive override can reach the task while execute runs.
        task = new DownloadTask(context);
        task.setHmcpRequest(request);
        task.setWebSocketManager(webSocket);
        if (config != null) {
            task.setConfig(config);
        }
        task.setCid("cid-1");
        task.setUrl("http://127.0.0.1:" + server.getAddress().getPort());
        CloudFile file = new CloudFile();
        file.setName("a.bin");
        file.setCloudPath("/video");
        file.setSize(body.length);
        file.setPath(target.getAbsolutePath());
        task.execute(new ArrayList<>(Collections.singletonList(file)), DownloadMode.NORMAL, new DownloadLifeCycleCallback() {
            public void onStart(DownloadMode mode) { events.add("start"); }
            public void onDownloading() { events.add("downloading"); }
            public void onDownload(CloudFile f) { events.add("download " + f.getName()); }
            public void onProgress(CloudFile f, long current, long total) { }
            public void onDownloaded(CloudFile f) { events.add("downloaded " + f.getPath() + f.getDownloadedName()); }
            public void onDownloadFail(CloudFile f, int code, String message) { events.add("fileFail " + code + " " + message); }
            public void onFail(DownloadMode mode, int code, String message) { events.add("fail " + code + " " + message); }
            public void onFinish(DownloadMode mode) { events.add("finish"); }
        });
        BackendTestSupport.INSTANCE.waitFor(20000, () -> {
            // Each poll advances the paused main looper by 50 ms; the lambda gives true once
            // finish is recorded and null otherwise.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return events.contains("finish") ? true : null;
        });
        task.release();
        // finish must be the last callback recorded.
        assertEquals(events.toString(), "finish", events.get(events.size() - 1));
    }
}
