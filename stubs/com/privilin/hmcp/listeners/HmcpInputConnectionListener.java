// Stand-in for the hmcp SDK's listener com.privilin.hmcp.listeners.HmcpInputConnectionListener, written from
// HmcpHideEditText's override: takes the key events the soft keyboard sends; true when consumed.
package com.privilin.hmcp.listeners;

import android.view.KeyEvent;

public interface HmcpInputConnectionListener {
    boolean onSendKeyEvent(KeyEvent event);
}
