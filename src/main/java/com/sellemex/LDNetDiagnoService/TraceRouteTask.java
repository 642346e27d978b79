/*
 * Runs one traceroute on a pool thread for NetworkDetector.startTraceRoute. It creates an
 * LDNetTraceRoute, registers it in the detector's traceRoutes and caps it at the detector's hop
 * limit. It then attaches a listener that appends every update to the detector's traceOutputs and
 * traceInfos under detector.lock and posts it to the main thread. On finish it clears the host's
 * traceRunning flag and posts the whole text plus a copy of the hop list; if setup or start
 * throws, the catch clears the flag instead.
 */
package com.sellemex.LDNetDiagnoService;

import com.privilin.cloudpc.android.dialog.DialogHelper;
import com.privilin.cloudpc.android.widget.datepicker.SwitchDispatchRunnable;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.TraceRouterInfo;

import java.util.ArrayList;
import java.util.List;

public final class TraceRouteTask implements Runnable {
    public final NetworkDetector detector;
    public final String target;
    public final String url;

    public TraceRouteTask(NetworkDetector detector, String target, String url) {
        this.detector = detector;
        this.target = target;
        this.url = url;
    }

    @Override
    public final void run() {
        String target = this.target;
        final NetworkDetector detector = this.detector;
        try {
            LDNetTraceRoute traceRoute = new LDNetTraceRoute();
            // Registered before the trace starts, so the detector can reach the running instance
            // by host.
            detector.traceRoutes.put(target, traceRoute);
            traceRoute.setTraceTimes(detector.maxHops);
            traceRoute.initListenter(new LDNetTraceRoute.LDNetTraceRouteListener() {
                @Override
                public final void OnNetTraceUpdated(String routeInfo, TraceRouterInfo traceInfo) {
                    String host = TraceRouteTask.this.target;
                    NetworkDetector networkDetector = detector;
                    // Updates with null text are dropped entirely, including any TraceRouterInfo
                    // they carry.
                    if (routeInfo != null && host != null) {
                        synchronized (networkDetector.lock) {
                            StringBuilder output = (StringBuilder) networkDetector.traceOutputs.get(host);
                            // The buffer is recreated if reset cleared the maps while this trace
                            // was still running.
                            if (output == null) {
                                output = new StringBuilder();
                                networkDetector.traceOutputs.put(host, output);
                            }
                            output.append(routeInfo);
                            // Separate consecutive chunks unless the chunk already ends with whitespace
                            if (routeInfo.length() > 0) {
                                char last = routeInfo.charAt(routeInfo.length() - 1);
                                if (last != '\n' && last != ' ' && last != '\t') {
                                    output.append(" ");
                                }
                            }
                            if (traceInfo != null) {
                                List list = (List) networkDetector.traceInfos.get(host);
                                if (list == null) {
                                    list = new ArrayList();
                                    networkDetector.traceInfos.put(host, list);
                                }
                                list.add(traceInfo);
                            }
                        }
                        LogUtils.d("NetworkDetector", "TraceRoute 更新 [" + host + "]: " + routeInfo);
                        // The volatile listener field is read once into a local, so the null check
                        // and the post use the same object. The post runs on the main looper via
                        // mainHandler.
                        NetworkDetector.NullDetectListener listener = networkDetector.listener;
                        if (listener != null) {
                            networkDetector.mainHandler.post(new SwitchDispatchRunnable(listener, host, routeInfo, traceInfo, 3));
                        }
                    }
                }

                @Override
                public final void OnNetTraceFinished() {
                    String host = TraceRouteTask.this.target;
                    NetworkDetector networkDetector = detector;
                    if (host != null) {
                        // The flag is cleared before results are posted, so a new startTraceRoute
                        // for this host is accepted from here on.
                        networkDetector.traceRunning.put(host, Boolean.FALSE);
                        DialogHelper.appendStringAndLogDebug(new StringBuilder("TraceRoute 完成 [").append(host), "]", "NetworkDetector");
                        NetworkDetector.NullDetectListener listener = networkDetector.listener;
                        if (listener != null) {
                            String info;
                            List list;
                            synchronized (networkDetector.lock) {
                                StringBuilder s = (StringBuilder) networkDetector.traceOutputs.get(host);
                                info = s != null ? s.toString() : "";
                                List list2 = (List) networkDetector.traceInfos.get(host);
                                // The hop list is copied under lock so the main-thread consumer
                                // never sees appends made after the trace finished.
                                list = list2 != null ? new ArrayList(list2) : new ArrayList();
                            }
                            networkDetector.mainHandler.post(new SwitchDispatchRunnable(listener, host, info, list, 2));
                        }
                    }
                }
            });
            LogUtils.i("NetworkDetector", String.format("开始执行 TraceRoute 检测 [%s] (原始输入: %s), 最大跳数: %d", new Object[]{target, this.url, Integer.valueOf(detector.maxHops)}));
            traceRoute.startTraceRoute(target);
        } catch (Exception e) {
            // Clears the busy flag on failure too; without this the host would reject every later
            // traceroute request.
            detector.traceRunning.put(target, Boolean.FALSE);
            LogUtils.e("NetworkDetector", "执行 TraceRoute 检测时发生异常 [" + target + "]: " + NetworkDetector.describeException(e));
            e.printStackTrace();
        }
    }
}
