// Stand-in for the hmcp SDK's message envelope (com.privilin.hmcp.beans.BaseMessageBean): the data text.
package com.privilin.hmcp.beans;

public class BaseMessageBean {
    public String data;

    public String getData() {
        return data;
    }
}
