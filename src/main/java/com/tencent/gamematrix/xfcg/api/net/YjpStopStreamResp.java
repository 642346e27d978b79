/*
 * Holds the error code and message of a stop-stream response and prints both in toString.
 */
package com.tencent.gamematrix.xfcg.api.net;

public class YjpStopStreamResp {

    public int errcode;
    public String errmsg;

    @Override
    public String toString() {
        return "YjpStopStreamResp{" +
                "errcode=" + errcode +
                ", errmsg='" + errmsg + '\'' +
                '}';
    }
}
