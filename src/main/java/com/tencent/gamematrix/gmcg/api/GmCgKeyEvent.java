/*
 * Describes one key input with its action, key code, device source, source and device id, and
 * reuses instances through a static stack of at most 20 entries. obtain pops the top pooled event
 * or creates a new one, and recycle resets every field and pushes the event back while there is
 * room. Builder gets its event from obtain and writes fields directly through chained setters, so
 * build may hand out a reused object.
 */
package com.tencent.gamematrix.gmcg.api;

public class GmCgKeyEvent {

    // =========================================================
    // |                       对象池相关                        |
    // =========================================================

    private static final int                POOL_SIZE   = 20;
    /**
     * Index of the top pooled event; -1 means the pool is empty, and recycle keeps it at most
     * POOL_SIZE - 1.
     */
    private static       int                poolPointer = -1;
    private static final GmCgKeyEvent[] pool        = new GmCgKeyEvent[POOL_SIZE];

    // =========================================================
    // |                        成员变量                         |
    // =========================================================

    @GmCgKeyActionType
    private int pKeyAction;
    private int pKeyCode;

    private GmCgInputDeviceSource pDeviceSource;
    private int                   pSource;
    private int                   pDeviceId;

    // =========================================================
    // |                      重置/对象池                        |
    // =========================================================

    private void clearState() {
        pKeyAction = 0;
        pKeyCode = 0;
        pDeviceSource = null;
        pSource = 0;
        pDeviceId = 0;
    }

    public static GmCgKeyEvent obtain() {
        // Pops from the top and nulls the slot, so the pool no longer references an event that has
        // been handed out.
        if (poolPointer >= 0) {
            GmCgKeyEvent event = pool[poolPointer];
            pool[poolPointer] = null;
            poolPointer--;
            return event;
        }
        return new GmCgKeyEvent();
    }

    public int getDeviceId() {
        return pDeviceId;
    }

    public GmCgInputDeviceSource getDeviceSource() {
        return pDeviceSource;
    }

    public int getKeyAction() {
        return pKeyAction;
    }

    public int getKeyCode() {
        return pKeyCode;
    }

    public int getSource() {
        return pSource;
    }

    public void recycle() {
        // Once 20 events are pooled (poolPointer at 19), the event is not stored and is left to
        // the garbage collector; otherwise its fields are zeroed before it becomes reusable.
        if (poolPointer < (POOL_SIZE - 1)) {
            poolPointer++;
            clearState();
            pool[poolPointer] = this;
        }
    }

    private GmCgKeyEvent() {
    }

    public static class Builder {

        private final GmCgKeyEvent event;

        public Builder() {
            // The event may be a recycled one, so any field that no setter touches keeps the 0 or
            // null that clearState left.
            event = obtain();
        }

        public GmCgKeyEvent build() {
            return event;
        }

        public Builder setDeviceId(int deviceId) {
            event.pDeviceId = deviceId;
            return this;
        }

        public Builder setDeviceSource(GmCgInputDeviceSource deviceSource) {
            event.pDeviceSource = deviceSource;
            return this;
        }

        public Builder setKeyAction(@GmCgKeyActionType int keyAction) {
            event.pKeyAction = keyAction;
            return this;
        }

        public Builder setKeyCode(int keyCode) {
            event.pKeyCode = keyCode;
            return this;
        }

        public Builder setSource(int source) {
            event.pSource = source;
            return this;
        }
    }

}
