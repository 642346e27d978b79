/*
 * Plain data holder for message-server connection details: IP, port, socket URL and a list of
 * URLs.
 */
package com.privilin.hmcp.beans;

import java.util.List;

/**
 * description: 与消息服务器通信时的相关信息
 *
 */

public class MessageServerInfo {

    public String serverIp;
    public String serverPort;
    public String socketUrl;
    public List<String> socketUrlList;

}
