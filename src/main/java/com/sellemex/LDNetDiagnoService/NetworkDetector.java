/*
 * Runs per-host network checks for a URL: a telnet-style connect to the URL's port, and a
 * traceroute to its host. startTelnet validates the URL, marks the host busy, creates its output
 * buffer and queues a TelnetTask. drainQueue dispatches at most one telnet task at a time, gated
 * by the running flag under queueLock. startTraceRoute submits a TraceRouteTask straight to the
 * shared pool, so traceroutes for different hosts run in parallel. Text and hop results live in
 * host-keyed maps whose builders and lists are only touched under lock.
 */
package com.sellemex.LDNetDiagnoService;

import android.os.Handler;
import android.os.Looper;

import com.privilin.cloudpc.android.ui.ActionRunnable;
import com.privilin.hmcp.Constants;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.utils.LogUtils;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import netutil.DnsResolver;
import netutil.UrlParser;

public final class NetworkDetector {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * detector.
     */
    public static volatile NetworkDetector instance;

    public interface DetectListener {}
    public volatile NullDetectListener listener;
    /**
     * Guards hostResults, traceOutputs and traceInfos. The maps are concurrent, but the
     * StringBuilders and lists stored in them are not, so every append or read of them holds this
     * lock.
     */
    public final Object lock;
    public final ConcurrentHashMap hostResults;
    public final ConcurrentHashMap traceOutputs;
    public final ConcurrentHashMap traceInfos;
    public final ConcurrentHashMap telnetRunning;
    public final ConcurrentHashMap traceRunning;
    public final ConcurrentHashMap pendingHosts;
    public final ConcurrentHashMap traceRoutes;
    public final ConcurrentHashMap<String, Integer> telnetPorts;
    public final ConcurrentHashMap targetUrls;
    public final ConcurrentLinkedQueue taskQueue;
    public final Object queueLock;
    /**
     * True from the moment a telnet task is dispatched; read and written under queueLock.
     */
    public volatile boolean running;
    public ExecutorService executorService;
    public final Handler mainHandler;
    /**
     * Passed to LDNetTraceRoute.setTraceTimes as the hop limit, so traces stop after 15 hops.
     */
    public final int maxHops;

    public final class NullDetectListener implements DetectListener {
        public final NetworkDetector detector = NetworkDetector.this;
        private NullDetectListener() {}
    }

    private NetworkDetector() {
        this.lock = new Object();
        this.hostResults = new ConcurrentHashMap();
        this.traceOutputs = new ConcurrentHashMap();
        this.traceInfos = new ConcurrentHashMap();
        this.telnetRunning = new ConcurrentHashMap();
        this.traceRunning = new ConcurrentHashMap();
        this.pendingHosts = new ConcurrentHashMap();
        this.traceRoutes = new ConcurrentHashMap();
        this.telnetPorts = new ConcurrentHashMap();
        this.targetUrls = new ConcurrentHashMap();
        this.taskQueue = new ConcurrentLinkedQueue();
        this.queueLock = new Object();
        this.running = false;
        this.maxHops = 15;
        initExecutor();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.listener = new NullDetectListener();
    }

    public static NetworkDetector getInstance() {
        if (instance == null) {
            synchronized (NetworkDetector.class) {
                if (instance == null) {
                    instance = new NetworkDetector();
                }
            }
        }
        return instance;
    }

    /**
     * The pool holds twice the reported core count, for example 8 threads on a 4-core device.
     * Threads are named NetworkDetector-1, NetworkDetector-2 and so on, and are daemons so they do
     * not keep the process alive. This is called again whenever the pool is found null or shut
     * down.
     */
    public final void initExecutor() {
        String prefix = "NetworkDetector";
        ThreadFactory factory = new ThreadFactory() {
            private final AtomicInteger mCount = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, prefix + "-" + mCount.getAndIncrement());
                thread.setDaemon(true);
                return thread;
            }
        };
        this.executorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2, factory);
        LogUtils.d("NetworkDetector", "线程池已初始化");
    }

    public final void reset() {
        // The output maps are cleared under lock so an append running on a worker thread never
        // lands in a half-cleared map. The bookkeeping maps after it are concurrent and need no
        // lock.
        synchronized (this.lock) {
            this.hostResults.clear();
            this.traceOutputs.clear();
            this.traceInfos.clear();
        }
        this.telnetRunning.clear();
        this.traceRunning.clear();
        this.pendingHosts.clear();
        this.traceRoutes.clear();
        this.targetUrls.clear();
        this.taskQueue.clear();
        CountlyUtil.mNetCheckReportCloudID = "";
    }

    public final void startTelnet(String url) {
        int port = UrlParser.extractPort(url);
        if (url == null || url.trim().isEmpty()) {
            LogUtils.e("NetworkDetector", "主机地址不能为空");
            return;
        }
        // Accepts ports 1 through 65535; anything outside that, including 0, is logged and
        // dropped.
        if (port < 1 || port > 65535) {
            LogUtils.e("NetworkDetector", String.format("端口号无效: %d，应在 %d-%d 之间", new Object[]{Integer.valueOf(port), Integer.valueOf(1), Integer.valueOf(65535)}));
            return;
        }
        String host = UrlParser.extractHost(url);
        if (host == null) {
            LogUtils.e("NetworkDetector", "无法从 URL 中提取 host: " + url);
            return;
        }
        Boolean running = (Boolean) this.telnetRunning.get(host);
        // A second request for a host whose check is still marked running is ignored, not queued.
        if (running != null && running) {
            LogUtils.w("NetworkDetector", "Telnet 检测正在运行中 [" + host + "]，请等待完成");
            return;
        }
        // The host is marked busy before the task is queued, so a repeat call arriving meanwhile
        // is rejected above. Any earlier telnet output for the host is replaced by a fresh buffer.
        this.telnetRunning.put(host, Boolean.TRUE);
        this.telnetPorts.put(host, Integer.valueOf(port));
        synchronized (this.lock) {
            this.hostResults.put(host, new StringBuilder());
        }
        TelnetSocketListener telnetSocketListener = new TelnetSocketListener(this, host);
        TelnetTask task = new TelnetTask(host, port, telnetSocketListener);
        this.taskQueue.offer(task);
        drainQueue();
    }

    // Telnet checks run one at a time; the next queued task starts only when none is running
    public final void drainQueue() {
        TelnetTask task;
        synchronized (this.queueLock) {
            // While a task is running, nothing is polled and new tasks wait in the queue. Setting
            // running and calling execute inside the same lock keeps two concurrent callers from
            // both dispatching.
            if (!this.running) {
                task = (TelnetTask) this.taskQueue.poll();
                if (task == null) {
                    return;
                }
                if (this.executorService == null || this.executorService.isShutdown()) {
                    LogUtils.w("NetworkDetector", "executorService 不可用，重新初始化");
                    initExecutor();
                }
                this.running = true;
                this.executorService.execute(new ActionRunnable(this, task, 19));
            }
        }
    }

    /**
     * Uses startJNITelnet only when the two flags allow it. If that throws UnsatisfiedLinkError,
     * it retries through netSocket.execUseJava, like the other branch. Only a failed start releases the
     * queue here.
     */
    public final void runTelnet(final LDNetSocket netSocket, TelnetTask task) {
        Integer port = Integer.valueOf(task.port);
        final String host = task.host;
        LogUtils.d("NetworkDetector", String.format("开始执行 Telnet 检测， [%s:%d]", new Object[]{host, port}));
        // The Java path is used when native telnet is turned off for this socket or the native
        // library was not loaded.
        if (!netSocket.useNativeTelnet || !LDNetSocket.nativeLoaded) {
            if (!netSocket.execUseJava(port.intValue())) {
                onTelnetFailed(task, "Telnet 检测启动失败");
                return;
            }
            LogUtils.i("NetworkDetector", "开始执行 Telnet 检测 [" + host + "]");
            return;
        }
        try {
            netSocket.startJNITelnet(host, String.valueOf(port.intValue()));
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            LogUtils.i("LDNetSocket", "call jni failed, call execUseJava");
            if (!netSocket.execUseJava(port.intValue())) {
                onTelnetFailed(task, "Telnet 检测启动失败");
                return;
            }
        }
        LogUtils.i("NetworkDetector", "开始执行 Telnet 检测 [" + host + "]");
    }

    public final void onTelnetFailed(TelnetTask task, String message) {
        // Marking the host not running lets a later startTelnet for it be accepted again.
        telnetRunning.put(task.host, false);
        // The queue is released before drainQueue is called. Otherwise drainQueue would see
        // running still true and the next queued task would never start.
        synchronized (queueLock) {
            running = false;
        }
        LogUtils.e("NetworkDetector", message + " [" + task.host + "]");
        drainQueue();
    }

    public final void startTraceRoute(String url) {
        if (url == null || url.trim().isEmpty()) {
            LogUtils.e("NetworkDetector", "主机地址不能为空");
            return;
        }
        String host = UrlParser.extractHost(url);
        if (host == null || host.trim().isEmpty()) {
            LogUtils.e("NetworkDetector", "无法从 URL 中提取 host: " + url);
            return;
        }
        // The URL is recorded even when the request is rejected below as a duplicate.
        this.targetUrls.put(host, url);
        Boolean running = (Boolean) this.traceRunning.get(host);
        if (running != null && running) {
            LogUtils.w("NetworkDetector", "TraceRoute 检测正在运行中 [" + host + "]，请等待完成");
            return;
        }
        // The host is marked busy and given fresh trace buffers before the task is submitted, so
        // the task's listener always finds them present unless reset runs in between.
        this.traceRunning.put(host, Boolean.TRUE);
        synchronized (this.lock) {
            this.traceOutputs.put(host, new StringBuilder());
            this.traceInfos.put(host, new ArrayList());
        }
        if (this.executorService == null || this.executorService.isShutdown()) {
            LogUtils.w("NetworkDetector", "executorService 不可用，重新初始化");
            initExecutor();
        }
        this.executorService.execute(new TraceRouteTask(this, host, url));
    }

    // Fills the socket's resolved addresses from a fallback lookup; failures are only logged
    public static void resolveHostFallback(LDNetSocket netSocket, String host) {
        try {
            Object resolved = DnsResolver.resolve(host).get("remoteInet");
            // Also covers a missing "remoteInet" entry, since a null value fails the instanceof
            // check.
            if (!(resolved instanceof InetAddress[])) {
                return;
            }
            InetAddress[] addresses = (InetAddress[]) resolved;
            if (addresses != null && addresses.length > 0) {
                netSocket.remoteAddresses = addresses;
                // The list is rebuilt from scratch. Null entries in the array are skipped, so it
                // can be shorter than remoteAddresses.
                netSocket.remoteIpList = new ArrayList();
                for (InetAddress address : addresses) {
                    if (address != null) {
                        netSocket.remoteIpList.add(address.getHostAddress());
                    }
                }
                LogUtils.d("NetworkDetector", String.format("域名解析成功（备用）[%s]: %s", new Object[]{host, netSocket.remoteIpList}));
            }
        } catch (Exception e) {
            LogUtils.d("NetworkDetector", "域名解析异常（不影响 native 执行）[" + host + "]: " + e.getMessage());
        }
    }

    public final void appendOutput(final String host, final String info) {
        synchronized (this.lock) {
            StringBuilder sbHost = (StringBuilder) this.hostResults.get(host);
            // Creates the buffer on demand when the host was never started or was cleared by
            // reset. Chunks are joined with no separator.
            if (sbHost == null) {
                sbHost = new StringBuilder();
                this.hostResults.put(host, sbHost);
            }
            sbHost.append(info);
        }
    }

    public static void detectNetworkFromUrl(String url) {
        if (url == null || url.trim().isEmpty()) {
            LogUtils.w("NetworkDetector", "detectNetworkFromUrl: URL is empty");
            return;
        }
        LogUtils.i("NetworkDetector", "detectNetworkFromUrl: " + url);
        try {
            String publicUrl = Constants.CONFIG_NETWORK_DIAGNOSIS_PUBLIC_URL;
            // The four starts run in order: telnet and trace for the given URL, then for the
            // configured public URL. The two telnets share the serial queue, while both traces
            // start at once. An exception stops the remaining starts; invalid input is already
            // logged and skipped inside each start method.
            NetworkDetector detector = getInstance();
            detector.startTelnet(url);
            detector.startTraceRoute(url);
            detector.startTelnet(publicUrl);
            detector.startTraceRoute(publicUrl);
        } catch (Exception e) {
            LogUtils.e("NetworkDetector", "detectNetworkFromUrl: Exception occurred: " + e.getMessage());
            e.printStackTrace();
        }
    }

    public final String getOutput(String host) {
        String output;
        synchronized (this.lock) {
            StringBuilder sb = (StringBuilder) this.hostResults.get(host);
            // The string is a copy taken under lock, so later appends don't change it. A host with
            // no buffer yields an empty string.
            output = sb != null ? sb.toString() : "";
        }
        return output;
    }

    public static String describeException(Exception e) {
        String message = e.getMessage();
        if (message != null) {
            return message;
        }
        // Used when there is no message. For example, a NullPointerException with no message gives
        // "NullPointerException: java.lang.NullPointerException", since Throwable.toString falls
        // back to the class name.
        return e.getClass().getSimpleName() + ": " + e.toString();
    }

    /**
     * Immutable hand-off from startTelnet to the executor; callback is the TelnetSocketListener
     * built for the same host.
     */
    public static final class TelnetTask {
        public final String host;
        public final int port;
        public final LDNetSocket.SocketListener callback;

        public TelnetTask(String host, int port, LDNetSocket.SocketListener cb) {
            this.host = host;
            this.port = port;
            callback = cb;
        }
    }
}
