// Stand-in for the Tencent cloud-game SDK's log sink (com.tencent.gamematrix.gmcg.api.GmCgLogger): the
// SDK hands its log lines to an app-supplied implementation, one method per level (GmCgLoggerAdapter).
package com.tencent.gamematrix.gmcg.api;

public interface GmCgLogger {
    void v(String tag, String msg);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);
}
