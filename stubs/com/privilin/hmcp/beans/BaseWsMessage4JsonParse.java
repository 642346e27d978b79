// Stand-in for the hmcp SDK's socket message read with fastjson into a typed data bean (com.privilin.hmcp.beans.BaseWsMessage4JsonParse), written from its callers.
package com.privilin.hmcp.beans;

public class BaseWsMessage4JsonParse<T> {
    public T data;
}
