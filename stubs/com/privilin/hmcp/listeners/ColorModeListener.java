// Listener of the hmcp SDK (com.privilin.hmcp.listeners.ColorModeListener): the answer to a colour-mode change.
package com.privilin.hmcp.listeners;

public interface ColorModeListener {
    void onColorModeResult(boolean succeeded, String errorMessage);
}
