// Stand-in for the QQ open SDK (com.tencent.tauth, not served): the SDK entry point
// No QQ app is on this device, so shares end in onError with "QQ not installed" and nothing is ever granted.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
    /** The SDK's code when the QQ app is missing. */
    public static final int ERROR_QQ_NOT_INSTALLED = -6;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }

    /** Opens a QQ mini app; answers the not-installed code. */
    public int startMiniApp(Activity activity, String miniAppId, String path, String version) {
        return ERROR_QQ_NOT_INSTALLED;
    }

    /** No QQ activity ever returns a result here, so there is nothing to hand to the listener. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    private static void notInstalled(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ not installed", null));
        }
    }
}
