/*
 * Generic websocket message envelope that carries the routing strings type, cid, bid and mid
 * together with a payload of type T. dataIsValid returns true unless a subclass overrides it, and
 * toString prints every field.
 */
package com.privilin.hmcp.beans;

public abstract class BaseWsMessage<T> {

    public String type;
    public String cid;
    public String bid;
    public String mid;

    public T data;
    

    public boolean dataIsValid() {
        return true;
    }

    @Override
    public String toString() {
        return "BaseWsMessage{" +
                "type='" + type + '\'' +
                ", cid='" + cid + '\'' +
                ", bid='" + bid + '\'' +
                ", mid='" + mid + '\'' +
                ", data=" + data +
                '}';
    }
}
