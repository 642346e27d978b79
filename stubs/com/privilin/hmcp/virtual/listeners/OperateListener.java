// Stand-in for the hmcp cloud-game SDK's edit-panel listener (com.privilin.hmcp.virtual.listeners.OperateListener):
// the actions of the virtual-key edit panel.
package com.privilin.hmcp.virtual.listeners;

import com.privilin.virtualkey.bean.HmVirtualViewBean;

public interface OperateListener {
    void onAdd(HmVirtualViewBean bean);

    void onSave();

    void onReset();

    void onDelete();
}
