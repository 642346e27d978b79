/*
 * Declares a LinearLayout with an empty listener interface and two setters whose bodies store
 * nothing.
 */
package com.privilin.virtualkey.views;

import android.widget.LinearLayout;

public class HmVirtualOperatorView extends LinearLayout {

    public interface OperateListener{

    }

    protected HmVirtualOperatorView() {
        super(null);
    }

    public void setVirType(int virType) {
    }

    public void setOperateListener(OperateListener listener) {
    }
}
