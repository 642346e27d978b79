// Listener of the hmcp SDK's input-op model (com.privilin.hmcp.listeners.InputOpModelListener): a mapped touch
// the model hands back to the view to send.
package com.privilin.hmcp.listeners;

import com.privilin.hmcp.beans.FPoint;

public interface InputOpModelListener {
    void onInputOpEvent(int action, FPoint fPoint, boolean isAddCache);
}
