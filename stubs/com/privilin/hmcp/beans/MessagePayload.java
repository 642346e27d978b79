// Stand-in for the hmcp SDK's message to the app (com.privilin.hmcp.beans.MessagePayload), sent as JSON.
package com.privilin.hmcp.beans;

public class MessagePayload {
    public int code;
    public String uid;
    public String description;
}
