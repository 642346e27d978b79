/*
 * Lets page scripts ask whether the app already holds the Android permissions behind a named
 * capability. checkPermission maps the type string to a permission list, checks each one against
 * the stored context, logs the result and returns a boolean; it never requests anything.
 */
package com.privilin.cloudpc.android.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.webkit.JavascriptInterface;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.LogUtils;
import com.privilin.cloudpc.android.utils.StringFormatter;


public final class PermissionJsInterface {
    Context mContext;

    public PermissionJsInterface(Context context) {
        this.mContext = context;
    }

    /**
     * The annotation exposes this method to JavaScript once the object is registered with a
     * WebView. A null type makes the String switch throw NullPointerException.
     */
    @JavascriptInterface
    public boolean checkPermission(String type) {
        // Unknown types need no permission and are reported as granted
        String[] permissions = new String[0];
        switch (type) {
            case "camera":
                permissions = new String[]{"android.permission.CAMERA"};
                break;
            case "record_audio":
                permissions = new String[]{"android.permission.RECORD_AUDIO"};
                break;
            case "file":
                // On API 33 and above, only the image media permission is checked. Older versions
                // need both storage permissions; for example, read granted but write denied
                // returns false.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissions = new String[]{"android.permission.READ_MEDIA_IMAGES"};
                } else {
                    permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
                }
                break;
        }
        for (String permission : permissions) {
            // The first missing permission is logged and ends the check with false.
            if (ContextCompat.checkSelfPermission(this.mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                LogUtils.d("WebAppInterface", StringFormatter.concat("checkPermission ", permission, "  false"));
                return false;
            }
        }
        LogUtils.d("WebAppInterface", StringFormatter.concat("checkPermission  ", type, " true"));
        return true;
    }
}
