// Stand-in for the hmcp cloud-game SDK's public video view (com.privilin.hmcp.widgets.HmcpVideoView); the
// SDK copy in src/main/java extends the SDK's renderer and stays out of the build. See BaseVideoView.
package com.privilin.hmcp.widgets;

import android.content.Context;
import android.util.AttributeSet;

public class HmcpVideoView extends BaseVideoView {

    public HmcpVideoView(Context context) {
        super(context);
    }

    public HmcpVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HmcpVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
