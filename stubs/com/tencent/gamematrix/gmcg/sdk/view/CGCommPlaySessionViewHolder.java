// Stand-in for the Tencent cloud-game SDK's common session view holder
// (com.tencent.gamematrix.gmcg.sdk.view.CGCommPlaySessionViewHolder). The SDK's view holder draws the stream, which
// is absent here: its two posted steps only log.
package com.tencent.gamematrix.gmcg.sdk.view;

import com.tencent.gamematrix.gmcg.base.log.CGLog;

public class CGCommPlaySessionViewHolder {
    private static final String TAG = "CGCommPlaySessionViewHolder";

    public static void runPrimaryTask(CGCommPlaySessionViewHolder holder) {
        CGLog.i(TAG, "primary task");
    }

    public static void runSecondaryTask(CGCommPlaySessionViewHolder holder) {
        CGLog.i(TAG, "secondary task");
    }
}
