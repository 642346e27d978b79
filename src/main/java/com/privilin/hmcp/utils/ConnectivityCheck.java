/*
 * Runs network reachability diagnostics for a named service endpoint on one background
 * HandlerThread. postCheckTask is gated by the static flag that config sets; it validates its
 * input and picks CheckIpTask for literal IP addresses or CheckHostTask for host names, then
 * queues the task on CheckHandler. The handler runs tasks one at a time in posting order and warns
 * when one takes longer than 15 seconds. Each task combines InetAddress.isReachable with a TCP
 * connect and reports the outcome as an analytics event and a log line. The singleton from
 * getInstance owns the thread; release quits its looper and clears the instance, so the next
 * getInstance builds a new thread.
 */
package com.privilin.hmcp.utils;


import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;


import com.privilin.hmcp.countly.CountlyUtil;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import com.privilin.cloudpc.android.utils.StringFormatter;

/**
 * 网络检查，包括ping检查和connect检查
 */
public class ConnectivityCheck {
  private static final String TAG = ConnectivityCheck.class.getSimpleName();

  private static final int WHAT = 0;
  /**
   * Timeout in ms for each isReachable call; with the 10 s connect timeout, a host check over both
   * address families can take about 30 s and pass the 15 s warning threshold.
   */
  private static final int PING_TIME_OUT = 5000;
  private static final int TCP_CONNECT_TIME_OUT = 10000;

  /**
   * Read only when a task is posted, so tasks already queued still run after the feature is turned
   * off.
   */
  public static boolean mConnCheckEnable = false;

  private static final long ELAPSED_THRESHOLD_MS = TimeUnit.SECONDS.toMillis(15);

  @SuppressLint("StaticFieldLeak")
  private static ConnectivityCheck sInstance;

  private final CheckHandler mHandler;

  /**
   * The name shows up in toString, which both the result strings and the handler logs embed, for
   * example "ConnectivityCheck[name]".
   */
  public abstract static class NamedRunnable implements Runnable {
    final public String name;

    public NamedRunnable(String name) {
      this.name = name;
    }

    @Override
    public String toString() {
      return new StringBuilder("ConnectivityCheck[").append(name).append("]").toString();
    }
  }

  public enum CheckType {
    IPADDRESS,
    HOST
  }

  /**
   * Any positive value enables checks; zero or a negative value disables them.
   */
  public static void config(int val) {
    LogUtils.ifmt(TAG, "config set connCheckEnable: %d", val);

    if (val <= 0) {
      mConnCheckEnable = false;
    } else {
      mConnCheckEnable = true;
    }
  }

  private ConnectivityCheck() {
    this(createHandlerThread());
  }

  private ConnectivityCheck(Looper looper) {
    mHandler = new CheckHandler(looper);
    LogUtils.d(TAG, "Created EventLoop for thread '" +
      looper.getThread().getName() + "(id: " + looper.getThread().getId() + ")'");
  }

  /**
   * HandlerThread.getLooper blocks until the started thread has prepared its looper, so start must
   * come first.
   */
  private static Looper createHandlerThread() {
    HandlerThread handlerThread = new HandlerThread(TAG,
      Process.THREAD_PRIORITY_BACKGROUND);
    handlerThread.start();

    return handlerThread.getLooper();
  }

  /**
   * An unmatched type leaves task null, which postRunnable ignores.
   */
  private NamedRunnable createTask(CheckType type, String serviceName, String host, int port) {
    NamedRunnable task = null;

    switch(type) {
      case IPADDRESS:
        task = new CheckIpTask(serviceName, host, port);
        break;
      case HOST:
        task = new CheckHostTask(serviceName, host, port);
        break;
      default:
    }

    return task;
  }

  public static class CheckIpTask extends NamedRunnable {
    private String host;
    private int port;

    public CheckIpTask(String serviceName, String host, int port) {
      super(serviceName);
      this.host = host;
      this.port = port;
    }

    @Override
    public void run() {
      // Both probes run one after the other on the handler thread, with no DNS step because host
      // is already an IP literal.
      boolean pingCheckResult = ConnectivityCheck.pingCheck(host);
      boolean tcpConnectResult = ConnectivityCheck.tcpConnectCheck(host, port);

      String result = String.format("%s check ip:%s , port:%d pingResult:%s,doTcpConnectResult:%s",
        this, host, port,
        pingCheckResult ? "Reachable" : "NOT Reachable",
        tcpConnectResult ? "SUCCEED" : "FAILED"
      );

      CountlyUtil.recordEvent("13334", result);
      LogUtils.d(TAG, result);
    }
  }

  public static class CheckHostTask extends NamedRunnable {
    private String host;
    private int port;

    public CheckHostTask(String serviceName, String host, int port) {
      super(serviceName);
      this.host = host;
      this.port = port;
    }

    /**
     * Resolves host three times: once for the report, then once each for the first IPv4 and the
     * first IPv6 address. A family with no address adds nothing to the report, and each address
     * found is pinged and connected separately.
     */
    @Override
    public void run() {
      StringBuilder builder = new StringBuilder();
      String dnsCheckResult = ConnectivityCheck.dnsCheck(host);
      builder.append(String.format("%s check host:%s,port:%d dnsCheckResult:[%s]", this, host, port, dnsCheckResult));
      LogUtils.d(TAG, "host:" + host + "--" + dnsCheckResult);

      InetAddress inet4Address = ConnectivityCheck.getIpv4Address(host);
      InetAddress inet6Address = ConnectivityCheck.getIpv6Address(host);
      // IPv4 support
      if (null != inet4Address) {
        boolean pingResult = ConnectivityCheck.pingForInetAddress(host, inet4Address);
        boolean tcpConnectResult = ConnectivityCheck.tcpConnectForInetAddress(host, port, inet4Address);
        builder.append(",ipv4PingResult:"+(pingResult?"Reachable":"NOT Reachable"));
        builder.append(",ipv4TcpConnectResult:"+(tcpConnectResult?"SUCCEED":"FAILED"));
      }

      // IPv6 support
      if (null != inet6Address) {
        boolean pingResult = ConnectivityCheck.pingForInetAddress(host, inet6Address);
        boolean tcpConnectResult = ConnectivityCheck.tcpConnectForInetAddress(host, port, inet6Address);
        builder.append(",ipv6PingResult:"+(pingResult?"Reachable":"NOT Reachable"));
        builder.append(",ipv6TcpConnectResult:"+(tcpConnectResult?"SUCCEED":"FAILED"));
      }

      CountlyUtil.recordEvent("13334", builder.toString());
      LogUtils.d(TAG, builder.toString());
    }
  }

  // Returns the resolved addresses, or the host itself when resolution fails
  private static String dnsCheck(String host) {
    String result = host;
    try {
      result = dumpAddresses(InetAddress.getAllByName(host));
    } catch (Exception e) {
      LogUtils.iUpload(TAG, host + " dnsCheck InetAddress got Exception: " + Utils.exceptionStackTrace(e));
    }

    return result;
  }

  /**
   * Joins host addresses, each followed by ";", so two addresses give "A;B;" and an empty array
   * gives "".
   */
  private static String dumpAddresses(InetAddress[] addresses) {
    StringBuilder builder = new StringBuilder();
    for(InetAddress inetAddr: addresses) {
      builder.append(inetAddr.getHostAddress());
      builder.append(";");
    }

    return builder.toString();
  }

  public static ConnectivityCheck getInstance() {
    if (sInstance == null) {
      sInstance = new ConnectivityCheck();
    }

    return sInstance;
  }

  private static InetAddress getIpv4Address(String host) {
    InetAddress inetAddress = null;
    try {
      InetAddress[] addrList = InetAddress.getAllByName(host);
      for(InetAddress inetAddr: addrList) {
        if (inetAddr instanceof Inet4Address) {
          inetAddress = inetAddr;
          break;
        }
      }
    } catch(Exception e) {
      LogUtils.iUpload(TAG, host + " getIpv4Address got Exception: " + Utils.exceptionStackTrace(e));
    }

    return inetAddress;
  }

  private static InetAddress getIpv6Address(String host) {
    InetAddress inetAddress = null;
    try {
      InetAddress[] addrList = InetAddress.getAllByName(host);
      for(InetAddress inetAddr: addrList) {
        if (inetAddr instanceof Inet6Address) {
          inetAddress = inetAddr;
          break;
        }
      }
    } catch(Exception e) {
      LogUtils.iUpload(TAG, host + " getIpv6Address got Exception: " + Utils.exceptionStackTrace(e));
    }

    return inetAddress;
  }

  /**
   * For an IP literal, getByName parses the text without a DNS query; any failure counts as
   * unreachable.
   */
  private static boolean pingCheck(String host) {
    boolean result = false;
    try {
      InetAddress address = InetAddress.getByName(host);
      result = address.isReachable(PING_TIME_OUT);
    } catch (Exception e) {
      LogUtils.iUpload(TAG, "pingCheck get Exception: " + Utils.exceptionStackTrace(e));
    }

    return result;
  }

  private static boolean pingForInetAddress(String host, InetAddress address) {
    boolean result = false;
    try {
      result = address.isReachable(PING_TIME_OUT);
    } catch (Exception e) {
      LogUtils.iUpload(TAG, host + " pingForInetAddress got Exception: " + Utils.exceptionStackTrace(e));
    }

    return result;
  }

  /**
   * A zero delay and no front insertion append the task at the back of the queue, which keeps
   * checks in posting order.
   */
  private void postRunnable(NamedRunnable task) {
    if (null != mHandler && null != task) {
      mHandler.post(task, 0L, false);
    }
  }

  /**
   * Returns true only when the connect finishes within 10 s. The socket is closed in finally
   * whether or not it connected, and errors from close are ignored.
   */
  private static boolean tcpConnectCheck(String host, int port) {
    boolean result = false;

    Socket socket = null;
    try {
      socket = new Socket();
      socket.connect(new InetSocketAddress(host, port), TCP_CONNECT_TIME_OUT);
      result = socket.isConnected();
    } catch(Exception e) {
      LogUtils.iUpload(TAG, "doTcpConnect for " + host + ", got Exception: " + Utils.exceptionStackTrace(e));
    } finally {
      if (null != socket) {
        try {
          socket.close();
        } catch(Exception e) {
        }
      }
    }

    return result;
  }

  /**
   * Passes the address's text form so the connect goes to that exact address instead of resolving
   * host again.
   */
  private static boolean tcpConnectForInetAddress(String host, int port, InetAddress address) {
    boolean result = false;
    try {
      result = tcpConnectCheck(address.getHostAddress(), port);
    } catch(Exception e) {
      LogUtils.iUpload(TAG, host + " tcpConnectForInetAddress got Exception: " + Utils.exceptionStackTrace(e));
    }

    return result;
  }

  /**
   * Rejects an empty host, a port outside 1..65535 or an empty service name. A host that Utils
   * recognises as neither an IP literal nor a host name is dropped without a log entry.
   */
  public void postCheckTask(String serviceName, String host, int port) {
    if (!mConnCheckEnable) {
      LogUtils.d(TAG, "postCheck not run for feature is disabled");
      return;
    }

    if (null == host || TextUtils.isEmpty(host) || port <= 0 || port > 65535 || TextUtils.isEmpty(serviceName)) {
      LogUtils.iUpload(TAG, StringFormatter.newBuilder("postCheck parameter is not valid ", serviceName, ":", host, ":").append(port).toString());
      return;
    }

    if (Utils.isIpv4Address(host) || Utils.isIPv6Address(host)) {
      postRunnable(createTask(CheckType.IPADDRESS, serviceName, host, port));
    } else if (Utils.isHostName(host)) {
      postRunnable(createTask(CheckType.HOST, serviceName, host, port));
    }
  }

  /**
   * Looper.quit discards messages not yet delivered, and later posts on the old handler return
   * false and log a warning.
   */
  public void release() {
    if (null != mHandler) {
      Looper looper = mHandler.getLooper();
      LogUtils.d(TAG, "Destroying EventLoop for thread " +
        looper.getThread().getName() + " (id: " + looper.getThread().getId() + ")");
      looper.quit();
    }

    sInstance = null;
  }

  public class CheckHandler extends Handler {
    public CheckHandler(Looper looper) {
      super(looper);
    }

    /**
     * sendMessage* returns false once the looper is quitting, which is the only failure reported
     * here.
     */
    private boolean post(NamedRunnable task, long delayMillis, boolean atFront) {
      Message message = obtainMessage(WHAT, task);
      boolean added;
      if (atFront) {
        added = sendMessageAtFrontOfQueue(message);
      } else {
        added = sendMessageDelayed(message, delayMillis);
      }
      if (!added) {
        LogUtils.w(TAG, task + "not posted since looper is exiting");
      }

      return added;
    }

    /**
     * Logs only on API 24 and above, where android.icu is available. The elapsed time is formatted
     * with US grouping, so 16234 ms prints as "16,234".
     */
    private void logIfExceedsThreshold(long thresholdMs, long startTimeMs, NamedRunnable task, String message) {
      long elapsedTimeMs = SystemClock.elapsedRealtime() - startTimeMs;
      if(elapsedTimeMs > thresholdMs && Build.VERSION.SDK_INT >= 24) {
        String timeStr = android.icu.text.NumberFormat.getInstance(Locale.US).format(Long.valueOf(elapsedTimeMs));
        LogUtils.w(TAG, task + " " + message + " " + timeStr);
      }
    }

    @Override
    public void handleMessage(Message message) {
      NamedRunnable task = (NamedRunnable)message.obj;
      LogUtils.i(TAG, "executing "+ task);

      long startTimeMs = SystemClock.elapsedRealtime();

      try {
        task.run();
      } catch(Exception e) {
        LogUtils.iUpload(TAG, "handleMessage get Exception: " + Utils.exceptionStackTrace(e));
      } finally {
        logIfExceedsThreshold(ELAPSED_THRESHOLD_MS, startTimeMs, task, "check spend time:");
      }
    }
  }
}
