// The hmcp SDK's HmcpVideoViewImplExtension (com.privilin.hmcp.widgets.HmcpVideoViewImplExtension), the layer
// between HmcpVideoViewImplBase and HmcpVideoViewImpl; HmcpVideoViewImpl's callers need no member of its own.
package com.privilin.hmcp.widgets;

import android.content.Context;
import android.util.AttributeSet;

public abstract class HmcpVideoViewImplExtension extends HmcpVideoViewImplBase {

    public HmcpVideoViewImplExtension(Context context, String streamType) {
        super(context, streamType);
    }

    public HmcpVideoViewImplExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HmcpVideoViewImplExtension(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
