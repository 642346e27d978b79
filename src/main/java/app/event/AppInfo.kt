/*
 * Holds app-wide values that are computed once, when AppInfo is first accessed: a client type
 * cached under "spInfo", plus the channel, the package name, the version name and a fixed array of
 * app ids.
 */
package app.event

import android.text.TextUtils
import com.blankj.utilcode.util.AppUtils
import com.privilin.cloudpc.android.utils.SpHelper
import com.privilin.cloudpc.android.utils.AppDeviceUtils

object AppInfo {
    // Read from preferences; on first use derived from the device type and stored
    val clientType: String =
        SpHelper.getInstance("spInfo").getString("sp_client_type").takeIf {
            // A null stored value and an empty one are handled the same way: both lead to deriving
            // the client type again and storing it.
            !TextUtils.isEmpty(it)
        } ?: (if (AppDeviceUtils.isPad) "ANDROID_PAD" else "ANDROID").also {
            SpHelper.getInstance("spInfo").putString("sp_client_type", it, false)
        }

    val channel: String = AppDeviceUtils.getAppChannel()

    val packageName: String = AppUtils.getAppPackageName()

    val versionName: String = AppUtils.getAppVersionName()

    val testAppIds = arrayOf(
        "y000004594",
        "y000004519",
        "y000004518",
        "y000004520",
        "y000004521"
    )
}
