// The SDK's permission check (com.privilin.hmcp.utils.PermissionUtil), written from its callers: whether the app
// holds a permission.
package com.privilin.hmcp.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtil {
    public static boolean checkSelfPermission(Context context, String permission) {
        return context != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
