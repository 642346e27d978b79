package com.privilin.hmcp.beans;

import android.text.TextUtils;

import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StreamerIPInfo {
    public static final int IP_FORMAT_IPV4 = 0;
    public static final int IP_FORMAT_IPV6 = 1;
    public static final int IP_PRIORITY_PRIMARY = 0;
    public static final int IP_PRIORITY_BACKUP = 1;
    String ip;
    int ipFormat;
    int ipPriority;

    public static List<StreamerIPInfo> parseIPList(String ipListStr) {
        List<StreamerIPInfo> list = new ArrayList<>();
        if (TextUtils.isEmpty(ipListStr)) {
            return list;
        }

        // Items are not trimmed, so "a, b" gives a backup of " b". Input made only of commas, such
        // as ",,", splits into an empty array because trailing empty strings are dropped, and the
        // length check then returns an empty list.
        String[] ips = ipListStr.split(",");
        if (ips == null || ips.length == 0) {
            return list;
        }

        StreamerIPInfo primary = new StreamerIPInfo();
        primary.ip = ips[0];
        primary.ipFormat = Utils.isIpv4AddressWithPort(primary.ip) ? IP_FORMAT_IPV4 : IP_FORMAT_IPV6;
        primary.ipPriority = IP_PRIORITY_PRIMARY;
        list.add(primary);

        if (ips.length > 1) {
            StreamerIPInfo backup = new StreamerIPInfo();
            backup.ip = ips[1];
            backup.ipFormat = Utils.isIpv4AddressWithPort(backup.ip) ? IP_FORMAT_IPV4 : IP_FORMAT_IPV6;
            backup.ipPriority = IP_PRIORITY_BACKUP;
            list.add(backup);
        }
        return list;
    }
    public static JSONObject parseIPListToJSON(String ipListStr){
        JSONObject needObj = new JSONObject();
        if (TextUtils.isEmpty(ipListStr)) {
            return needObj;
        }

        JSONArray jsonArray = new JSONArray();

        String[] ips = ipListStr.split(",");
        if (ips == null || ips.length == 0) {
            return needObj;
        }
        try {
            JSONObject primary = new JSONObject();
            primary.put("ip", ips[0]);
            primary.put("ipFormat",Utils.isIpv4AddressWithPort(ips[0]) ?
                    IP_FORMAT_IPV4 : IP_FORMAT_IPV6);
            primary.put("ipPriority", IP_PRIORITY_PRIMARY);
            jsonArray.put(primary);

            if (ips.length > 1) {
                JSONObject backup = new JSONObject();
                backup.put("ip", ips[1]);
                backup.put("ipFormat", Utils.isIpv4AddressWithPort(ips[1]) ?
                        IP_FORMAT_IPV4 : IP_FORMAT_IPV6);
                backup.put("ipPriority", IP_PRIORITY_BACKUP);
                jsonArray.put(backup);
            }
            // ipList is added last, so if an earlier put throws, the catch returns the object
            // without that key, the same shape as for empty input.
            needObj.put("ipList",jsonArray);
        } catch (Exception e) {
            LogUtils.e("StreamerIPInfo",e.getMessage());
        }
        return needObj;
    }



}
