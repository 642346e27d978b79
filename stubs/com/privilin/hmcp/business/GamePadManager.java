// Stand-in for the hmcp SDK's gamepad manager for the ARM cloud phone (com.privilin.hmcp.business.GamePadManager),
// written from its callers: it numbers the connected pads (the lowest free of 0..3; further pads share the
// default slot 0 and get no number of their own), tells its listeners when pads come and go, and sends
// "startGamePad:<num>" / "stopGamePad:<num>" (num "" for slot 0) through the first listener's onEvent, once per
// start until reset or stop. The socket argument is the view's; the messages take the listener's channel.
package com.privilin.hmcp.business;

import android.content.Context;
import android.hardware.input.InputManager;
import android.view.InputDevice;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class GamePadManager {
    public interface InputChangeListener {
        void onDeviceAdded(InputDevice device);

        void onDeviceRemoved(InputDevice device);

        boolean onEvent(String msg, boolean isDiscardable);
    }

    private static final int MAX_PADS = 4;
    private static GamePadManager instance;

    private final Map<Integer, InputDevice> devices = new LinkedHashMap<>();
    private final Map<Integer, Integer> indices = new LinkedHashMap<>();
    private final List<Integer> shareDefaultIndexList = new ArrayList<>();
    private final Set<Integer> started = new HashSet<>();
    private final List<InputChangeListener> listeners = new CopyOnWriteArrayList<>();
    private InputManager inputManager;

    private final InputManager.InputDeviceListener deviceListener = new InputManager.InputDeviceListener() {
        @Override
        public void onInputDeviceAdded(int deviceId) {
            InputDevice device = InputDevice.getDevice(deviceId);
            if (isGamePad(device) && !devices.containsKey(deviceId)) {
                track(device);
                for (InputChangeListener listener : listeners) {
                    listener.onDeviceAdded(device);
                }
            }
        }

        @Override
        public void onInputDeviceRemoved(int deviceId) {
            InputDevice device = devices.get(deviceId);
            if (device == null) {
                return;
            }
            for (InputChangeListener listener : listeners) {
                listener.onDeviceRemoved(device);
            }
            devices.remove(deviceId);
            indices.remove(deviceId);
            shareDefaultIndexList.remove(Integer.valueOf(deviceId));
            started.remove(deviceId);
        }

        @Override
        public void onInputDeviceChanged(int deviceId) {
        }
    };

    public static synchronized GamePadManager getInstance() {
        if (instance == null) {
            instance = new GamePadManager();
        }
        return instance;
    }

    /** Takes the pads already connected. */
    public void init(Context context) {
        for (int id : InputDevice.getDeviceIds()) {
            InputDevice device = InputDevice.getDevice(id);
            if (isGamePad(device) && !devices.containsKey(id)) {
                track(device);
            }
        }
    }

    public void registerDeviceChangeListener(Context context, InputChangeListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        if (inputManager == null && context != null) {
            inputManager = (InputManager) context.getSystemService(Context.INPUT_SERVICE);
            if (inputManager != null) {
                inputManager.registerInputDeviceListener(deviceListener, null);
            }
        }
    }

    public void unregisterDeviceChangeListener(InputChangeListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty() && inputManager != null) {
            inputManager.unregisterInputDeviceListener(deviceListener);
            inputManager = null;
        }
    }

    /** The pad's slot, or -1 for a device without one. */
    public int getGamePadIndex(InputDevice device) {
        Integer index = device == null ? null : indices.get(device.getId());
        return index == null ? -1 : index;
    }

    /** 0 for a pad that shares the default slot, null for any other device. */
    public Integer findIndexFromShareDefaultIndexList(InputDevice device) {
        return device != null && shareDefaultIndexList.contains(device.getId()) ? 0 : null;
    }

    /** The pad number in messages: "" for slot 0 and for devices without a slot. */
    public String getGamePadNum(InputDevice device) {
        int index = getGamePadIndex(device);
        return index <= 0 ? "" : String.valueOf(index);
    }

    public void reset() {
        started.clear();
    }

    public void sendStartGamepad(IWebSocket webSocket, InputDevice device) {
        int index = getGamePadIndex(device);
        if (index >= 0 && started.add(device.getId())) {
            send("startGamePad:" + getGamePadNum(device));
        }
    }

    public void sendStartAllGamepad(IWebSocket webSocket, Context context) {
        init(context);
        for (InputDevice device : new ArrayList<>(devices.values())) {
            sendStartGamepad(webSocket, device);
        }
    }

    public void sendStopGamePad(IWebSocket webSocket, InputDevice device, boolean needStop) {
        if (device != null && started.remove(device.getId()) && needStop) {
            send("stopGamePad:" + getGamePadNum(device));
        }
    }

    public void sendStopAllGamePad(IWebSocket webSocket, boolean needStop) {
        for (InputDevice device : new ArrayList<>(devices.values())) {
            sendStopGamePad(webSocket, device, needStop);
        }
    }

    private void track(InputDevice device) {
        devices.put(device.getId(), device);
        for (int i = 0; i < MAX_PADS; i++) {
            if (!indices.containsValue(i)) {
                indices.put(device.getId(), i);
                return;
            }
        }
        shareDefaultIndexList.add(device.getId());
    }

    private boolean send(String msg) {
        return !listeners.isEmpty() && listeners.get(0).onEvent(msg, false);
    }

    private static boolean isGamePad(InputDevice device) {
        if (device == null || device.isVirtual()) {
            return false;
        }
        int sources = device.getSources();
        return (sources & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD
                || (sources & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK;
    }
}
