// Stand-in for the Tencent RTC SDK's filtered video view (com.tencent.gamematrix.xfcg.rtc.video.FilterSurfaceViewRenderer):
// plain, it draws nothing; the super-resolution filters are native and absent, so enabling one only records it.
package com.tencent.gamematrix.xfcg.rtc.video;

import android.content.Context;

import com.tencent.gamematrix.gmvideofilter.VideoFilter;

public class FilterSurfaceViewRenderer extends XfSurfaceViewRenderer {
    private boolean mSgsrEnabled;
    private boolean mTegSrEnabled;

    public FilterSurfaceViewRenderer(Context context) {
        super(context);
    }

    public void enableSGSR(boolean hardwareDecode, VideoFilter.Callback callback) {
        mSgsrEnabled = true;
    }

    public void enableTegSR(boolean hardwareDecode) {
        mTegSrEnabled = true;
    }
}
