/*
 * Serializable endpoint of the NAT-traversal server, with host and port kept in separate public
 * fields and printed by toString for logging.
 */
package com.privilin.hmcp.beans;

import java.io.Serializable;

public class GSMUsbNatData implements Serializable {
    private static final long serialVersionUID = 1L;
    public String  usbNatIp;//内网穿透服务器的IP和端口
    public int usbNatPort;
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("GSMUsbNatData{");
        sb.append("usbNatIp='").append(usbNatIp).append('\'');
        sb.append(", usbNatPort=").append(usbNatPort);
        sb.append('}');
        return sb.toString();
    }
}
