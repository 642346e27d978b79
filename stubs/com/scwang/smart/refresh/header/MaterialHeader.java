// Stand-in for SmartRefreshLayout's material header (refresh-header-material has no androidx build
// at the served 3.0.0-alpha): a plain refresh header on the served kernel's SimpleComponent.
package com.scwang.smart.refresh.header;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

public class MaterialHeader extends SimpleComponent implements RefreshHeader {
    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }
}
