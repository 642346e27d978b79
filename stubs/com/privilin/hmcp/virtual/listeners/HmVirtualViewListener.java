// Stand-in for the hmcp cloud-game SDK's virtual-key listener (com.privilin.hmcp.virtual.listeners.HmVirtualViewListener):
// what a virtual key reports to the layout that holds it.
package com.privilin.hmcp.virtual.listeners;

import com.privilin.hmcp.virtual.views.HmBaseVirtualView;
import com.privilin.virtualkey.bean.HmVirtualViewBean;

import java.util.List;

public interface HmVirtualViewListener {
    /** A tap on the view in edit mode. */
    void onClickListener(HmBaseVirtualView view);

    /** The view is being edited (moved) in edit mode. */
    void onViewEdit();

    /** The view was dragged further than the touch slop. */
    void onBtnMoveEvent(HmBaseVirtualView view);

    void onCheckBoxStateChanged(boolean checked, float sensitivity);

    /** state 0 is a press and 1 a release of the given keys. */
    void onBtnTouchEvent(int state, List<HmVirtualViewBean.KeysDTO> keys, int sourceType, int keyType);
}
