/*
 * Declares the callbacks for a menu's actions. They cover ending the session, copying text,
 * switching input and display features on or off, and changing quality, keep time, zoom, cursor
 * and virtual-key settings.
 */
package com.privilin.cloudpc.android.widget;

import com.privilin.cloudpc.android.network.entity.Resolution;

public interface MenuClickListener {
    void onMenuQuitGame();

    void onMenuCloseDesk();

    void onMenuCopy(String text);

    void onMenuDismiss();

    /**
     * Each toggle method receives the target on or off state as a boolean, not a request to flip
     * the current state.
     */
    void toggleVirtualKey(boolean enabled);

    void toggleVirtualMouse(boolean enabled);

    void toggleKeyboard(boolean enabled);

    void toggleMouseMode(boolean enabled);

    void toggleShowNetwork(boolean enabled);

    void toggleRecordAudio(boolean enabled);

    void toggleBluetoothController(boolean enabled);

    void toggleVibrate(boolean enabled);

    void playGuide();

    void feedBack();

    void openPictureInPicture();

    /**
     * Quality is passed as a Resolution entity, not as separate numbers.
     */
    void changeQuality(Resolution resolution);

    void changeKeepTime(long keepTime);

    void gamePadTest();

    void openCloudAlbum();

    void changeScreenZoom(float screenRate);

    void changeCursorRatio(float cursorRatio);

    void changeCursorSensitivity(float cursorSen);

    void changeModeSensitivity(float fingerMcs);

    void onKeyLayoutModeChanged(int layoutMode, boolean changed);

    void onInteractionModeChanged(int interactionMode);

    void onEditVirtualKey(boolean groupEditable);

    void onVirtulaKeyOpacityChanged(int keyOpacity);
}
