// Listener of the hmcp SDK's local keyboard model (com.privilin.hmcp.listeners.LocalKeyboardModelListener),
// written from the view that implements it: the text and keys typed on the local keyboard and its show/hide.
package com.privilin.hmcp.listeners;

import com.privilin.hmcp.enums.ScreenOrientation;

public interface LocalKeyboardModelListener {
    void onCallbackLocalKeyboardShow();

    void onCheckImeType(GetCloudIMECallback callback);

    void onCheckImeTypeFinished(GetCloudIMECallback callback);

    void onInputHide();

    void onRegisterKeyboardListener();

    void onScreenOrientationForKeyboard(ScreenOrientation targetOrientation);

    void onSendKeyboardHeightPercent();

    void onSendText(String content);

    void onKeyboardEvent(String action, int keyCode);

    void onKeyboardEvent(String keyType, String keyCode);
}
