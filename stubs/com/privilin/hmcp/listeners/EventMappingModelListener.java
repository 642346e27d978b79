// Listener of the hmcp SDK's event-mapping model (com.privilin.hmcp.listeners.EventMappingModelListener): the
// input mode a loaded mapping asks the view to take.
package com.privilin.hmcp.listeners;

public interface EventMappingModelListener {
    void onInputMode(int mode);
}
