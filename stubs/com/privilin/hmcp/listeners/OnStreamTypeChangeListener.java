// Listener of the hmcp SDK (com.privilin.hmcp.listeners.OnStreamTypeChangeListener): the stream-type switch that
// the player asks its outer view to carry out.
package com.privilin.hmcp.listeners;

import com.privilin.hmcp.beans.SwitchStreamTypeData;

public interface OnStreamTypeChangeListener {
    void onChange(SwitchStreamTypeData switchStreamTypeData);
}
