// The hmcp SDK's event-mapping model (com.privilin.hmcp.model.EventMappingModel), written from the view that uses
// it: the game's button mappings from the meta info (gamepad/d-pad schemes under "key_map_content_tv", keyboard
// keys under "key_map_content_keyboard"), read through the SDK's ButtonMappingUtil; the input mode they call
// for goes to the listener.
package com.privilin.hmcp.model;

import android.text.TextUtils;

import com.privilin.hmcp.beans.ButtonMappings;
import com.privilin.hmcp.beans.PointCoord;
import com.privilin.hmcp.listeners.EventMappingModelListener;
import com.privilin.hmcp.utils.ButtonMappingUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventMappingModel {
    private EventMappingModelListener listener;
    private ButtonMappingUtil buttonMappingUtil;
    private boolean nativeDpadGame;

    public void setListener(EventMappingModelListener listener) {
        this.listener = listener;
    }

    public void setNativeDpadGame(boolean nativeDpadGame) {
        this.nativeDpadGame = nativeDpadGame;
    }

    public void setConfig(HashMap<String, String> configs) {
        String buttons = configs == null ? null : configs.get("key_map_content_tv");
        String keyboard = configs == null ? null : configs.get("key_map_content_keyboard");
        if (TextUtils.isEmpty(buttons) && TextUtils.isEmpty(keyboard)) {
            buttonMappingUtil = null;
            return;
        }
        buttonMappingUtil = new ButtonMappingUtil().initButtonMappings(buttons);
        if (!TextUtils.isEmpty(keyboard)) {
            buttonMappingUtil.initKeyboardMappings(keyboard);
        }
        int mode = buttonMappingUtil.getInputMode(buttons, keyboard);
        if (listener != null) {
            listener.onInputMode(nativeDpadGame && mode == 4 ? 5 : mode);
        }
    }

    public ButtonMappingUtil getButtonMappingUtil() {
        return buttonMappingUtil;
    }

    public ButtonMappings getCurrentButtonMapping() {
        return buttonMappingUtil == null ? null : buttonMappingUtil.getButtonMapping();
    }

    /** The game's button-mapping schemes; the current one while only it is known. */
    public List<ButtonMappings> getButtonMappings() {
        List<ButtonMappings> list = new ArrayList<>();
        if (getCurrentButtonMapping() != null) {
            list.add(getCurrentButtonMapping());
        }
        return list;
    }

    public Map<Integer, PointCoord> getMappingEventMap() {
        return buttonMappingUtil == null ? null : buttonMappingUtil.getMappingEventMap();
    }

    public Map<Integer, PointCoord> getKeyboardEventMap() {
        return buttonMappingUtil == null ? null : buttonMappingUtil.getKeyboardEventMap();
    }

    public boolean hasMappingEvent() {
        return getMappingEventMap() != null && !getMappingEventMap().isEmpty();
    }

    public boolean hasKeyboardMappingEvent() {
        return getKeyboardEventMap() != null && !getKeyboardEventMap().isEmpty();
    }

    /** The mapped point of a key: keyboard keys first, then the gamepad scheme. */
    public PointCoord getMappedPoint(int keyCode) {
        PointCoord coord = hasKeyboardMappingEvent() ? getKeyboardEventMap().get(keyCode) : null;
        if (coord == null && hasMappingEvent()) {
            coord = getMappingEventMap().get(keyCode);
        }
        return coord;
    }
}
