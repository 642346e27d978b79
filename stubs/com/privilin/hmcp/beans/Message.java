// Stand-in for the hmcp SDK's SaaS socket message (com.privilin.hmcp.beans.Message): sender, receiver, the
// payload text, its id, the user, whether it is an acknowledgement and its type.
package com.privilin.hmcp.beans;

public class Message implements java.io.Serializable {
    public String from;
    public String to;
    public String payload;
    public String mid;
    public String uid;
    public int ack;
    public int type;
    /** The answer's code ("200": done). */
    public String code;
}
