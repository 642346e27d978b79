// Stand-in for the cloud game's archive-skip helper (archive.ArchiveSkipHelper): skipping an archive upload is a
// message of the stream protocol that only the YJP client speaks; the signal-server and Xianfeng clients have
// none, so the request is logged and dropped.
package archive;

import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.xfcg.compat.WebRtcSdkCompat;
import com.tencent.gamematrix.xfcg.compat.XfRtcSdkCompat;

public final class ArchiveSkipHelper {
    private ArchiveSkipHelper() {
    }

    public static void skip(XfRtcSdkCompat rtc, int action) {
        CGLog.w("skipArchive(" + action + ") not supported by the Xianfeng client");
    }

    public static void skipArchive(WebRtcSdkCompat rtc, int action) {
        CGLog.w("skipArchive(" + action + ") not supported by the signal-server client");
    }
}
