/*
 * Runs the system ping command on a background thread, joins its output lines with "|" and reports
 * one summary string to a PingListener. The constructor sets count, packet size and host.
 * doInBackground takes any parenthesized address out of the host through TargetHost, builds the
 * command, reads stdout until it ends or the task is cancelled, then classifies the output and
 * calls the listener from the worker thread. The running flag is set true when the work starts and
 * false again in onPostExecute on the main thread.
 */
package com.sellemex.LDNetDiagnoService;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.privilin.hmcp.utils.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Asynchronous Ping task
 */
public final class PingTask extends AsyncTask<Object, String, Object> {
    /**
     * Called once for each run that completes without cancellation, on the background thread
     * rather than the UI thread.
     */
    public final PingListener listener;
    public String host;
    public int count = 6;
    public int packetSize = 56;
    public boolean running = false;

    public interface PingListener {
        void OnNetPingFinished(String callBack);
    }

    public PingTask(PingListener listener, int count, int packetSize, String host) {
        this.listener = listener;
        // Out-of-range values keep the defaults, and both bounds are exclusive: count 0, 1 or 51
        // leaves 6, while count 10 is used.
        if (count > 1 && count < 51) this.count = count;
        if (packetSize > 1 && packetSize < 1048576) this.packetSize = packetSize;
        this.host = host;
    }

    /**
     * This constructor does no bounds check and leaves host null, so doInBackground switches to
     * its default target.
     */
    public PingTask(PingListener listener, int count) {
        this.listener = listener;
        this.count = count;
    }

    @Override
    public final Object doInBackground(Object[] objects) {
        String target = host;
        // A null or empty host is replaced by a fixed default target.
        if (TextUtils.isEmpty(target)) {
            target = "www.baidu.com";
        }

        Process process = null;
        BufferedReader bufferedReader = null;
        String result = "";
        running = true;
        TargetHost targetHost = new TargetHost(target);

        StringBuilder stringBuilder = new StringBuilder(256);
        String command = "ping -s " + this.packetSize + " -c ";
        try {
            // Start the ping process
            process = Runtime.getRuntime().exec(command + this.count + " " + targetHost.host);
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));

            // Read the output of the ping command line
            String line;
            // readLine returns null at end of stream once ping exits. Cancellation is checked on
            // each line, so a cancelled task stops reading early but keeps what it has already
            // read.
            while ((line = bufferedReader.readLine()) != null) {
                if (isCancelled()) {
                    break;
                }
                result += line + "|";
            }
            bufferedReader.close();
            // Waits for ping to exit after its output has been fully read. An interrupt lands in
            // the catch, and whatever output was collected is still classified below.
            process.waitFor();
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        } finally {
            // The process is only destroyed if closing the reader succeeded
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (process != null) {
                    process.destroy();
                }
            } catch (Exception e) {
                // Ignored
            }
        }

        if (!isCancelled()) {
            // Success means some line contains "from <address>: icmp_seq=1 ttl=", that is, a reply
            // to the first probe. The lookarounds capture only the address part.
            Pattern pattern = Pattern.compile("(?<=from ).*(?=: icmp_seq=1 ttl=)");
            Matcher m = pattern.matcher(result);

            if (m.find()) {
                LogUtils.i("LDNetPing", "status" + result);
                // On success the whole raw output, prefixed with a tab, is passed on, not just the
                // matched address.
                stringBuilder.append("\t").append(result);
            } else {
                // Empty output means ping printed nothing on stdout and is reported as an unknown
                // host or network error. Any other output without a first reply is reported as a
                // timeout.
                if (result.length() == 0) {
                    stringBuilder.append("unknown host or network error");
                } else {
                    stringBuilder.append("timeout");
                }
            }

            listener.OnNetPingFinished(stringBuilder.toString());
        }

        // The result travels through the listener, so onPostExecute receives null.
        return null;
    }


    @Override
    public final void onPostExecute(Object o) {
        super.onPostExecute(o);
        running = false;
        LogUtils.i("NetPing", "ping finish");
    }


    public final class TargetHost {
        public String host;

        public TargetHost(String url) {
            this.host = url;
            // Use the address in parentheses if present
            String patternStr = "(?<=\\().*?(?=\\))";
            Pattern pattern = Pattern.compile(patternStr);
            Matcher matcher = pattern.matcher(url);
            if (matcher.find()) {
                this.host = matcher.group();
            }
        }
    }
}
