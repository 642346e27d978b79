/*
 * DNSParse resolves one hostname when it runs and keeps either the address or the error text for a
 * later get(). Its synchronized accessors let the thread that calls get() see what run stored. The
 * deprecated method only reports a fixed message through its argument.
 */
package com.privilin.hmcp.utils;

import android.net.Uri;

import java.net.InetAddress;

public class NetTestUtil {


    public static final String TAG = "NetTestUtil";

    /**
     * Deprecated api.
     */
    @Deprecated
    public void isNetWorkAvailableOfDNS(String requestSuccess, Comparable<String> requestFailed) {
        // The Comparable acts as a callback: compareTo receives the message, and its result is
        // ignored.
        if (requestFailed!=null){
            requestFailed.compareTo("Deprecated api.");
        }
    }

    /**
     * 获取hostname，从URL中截取即可
     *
     * @param url 地址
     */
    private String getHostName(String url) {
        return Uri.parse(url).getHost();
    }

    public class DNSParse implements Runnable {
        private String hostname;
        private InetAddress address;
        private String error;

        public DNSParse(String hostname) {
            this.hostname = hostname;
        }

        @Override
        public void run() {
            try {
                set(InetAddress.getByName(hostname));
            } catch (Exception e) {
                setError(e.getLocalizedMessage());
                LogUtils.e(TAG, "DNSParse: " + e.getLocalizedMessage());
            }
        }

        public synchronized void set(InetAddress add) {
            this.address = add;
        }

        public synchronized void setError(String error) {
            this.error = error;
        }

        public synchronized String get() {
            // Returns null until run has stored either an address or an error.
            if (address != null)
                return address.toString();
            else
                return error;
        }
    }

}
