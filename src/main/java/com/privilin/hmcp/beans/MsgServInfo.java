/*
 * Carries server address, port and socket URLs as payload data, all as public strings.
 */
package com.privilin.hmcp.beans;

import java.util.List;

public class MsgServInfo implements IPayloadData {

    public String serverIp;
    public String serverPort;
    public String socketUrl;
    public List<String> socketUrlList;
}
