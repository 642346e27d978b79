// Listener of the hmcp cloud-game SDK (com.privilin.hmcp.listeners.MappingInputTypeModelListener), written
// from its callers: what the input-type model asks the view about its key mappings.
package com.privilin.hmcp.listeners;

public interface MappingInputTypeModelListener {
    boolean hasBattleMapping();

    boolean hasCurrentButtonMapping();

    boolean hasInputOpMapping();

    boolean hasKeyboardMappingEvent();

    boolean hasMappingEvent();

    boolean isAllowSet();

    boolean isBattle();

    void clearKeyEvent();

    void showMouse(boolean isShow);
}
