// Stand-in for SmartRefreshLayout's ball-pulse footer (refresh-footer-ball has no androidx build at
// the served 3.0.0-alpha): a plain load-more footer on the served kernel's SimpleComponent.
package com.scwang.smart.refresh.footer;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

public class BallPulseFooter extends SimpleComponent implements RefreshFooter {
    private boolean noMoreData;

    public BallPulseFooter(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return true;
    }
}
