// Stand-in for the hmcp SDK's instance message to the app (com.privilin.hmcp.beans.InstanceMessage), sent as JSON.
package com.privilin.hmcp.beans;

public class InstanceMessage {
    public String type;
    public int result;
    public String message;
}
