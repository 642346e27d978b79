/*
 * Describes one motion input, holding action, button type, four axis values, x and y offsets,
 * wheel delta and device fields, and reuses instances through a static stack of at most 20
 * entries. obtain pops the top pooled event or allocates one, and recycle zeroes all fields and
 * pushes the event back while the stack has room. Builder takes its event from obtain and sets
 * fields through chained setters, so the event it returns may be one recycled earlier. After
 * recycle, a caller that still holds the event may see its fields reset or overwritten by a later
 * builder.
 */
package com.tencent.gamematrix.gmcg.api;

public class GmCgMotionEvent {

    // =========================================================
    // |                       对象池相关                        |
    // =========================================================

    private static final int                   POOL_SIZE   = 20;
    /**
     * Top-of-stack index into pool; it is -1 when the pool is empty and never goes above POOL_SIZE
     * - 1, because recycle checks it first.
     */
    private static       int                   poolPointer = -1;
    private static final GmCgMotionEvent[] pool        = new GmCgMotionEvent[POOL_SIZE];

    // =========================================================
    // |                        成员变量                         |
    // =========================================================

    @GmCgMotionActionType
    private int pMotionAction;
    @GmCgMotionButtonType
    private int pMotionButtonType;

    private float pAxisX;
    private float pAxisY;
    private float pAxisZ;
    private float pAxisRZ;
    private float pOffsetX;
    private float pOffsetY;

    private int pWheelDelta;

    private GmCgInputDeviceSource pDeviceSource;
    private int                   pSource;
    private int                   pDeviceId;

    // =========================================================
    // |                      重置/对象池                        |
    // =========================================================

    private void clearState() {
        // Every field goes back to its default here, so a reused event carries no values from its
        // previous use.
        pMotionAction = 0;
        pMotionButtonType = 0;
        pAxisX = 0F;
        pAxisY = 0F;
        pAxisZ = 0F;
        pAxisRZ = 0F;
        pOffsetX = 0F;
        pOffsetY = 0F;
        pWheelDelta = 0;
        pDeviceSource = null;
        pSource = 0;
        pDeviceId = 0;
    }

    public static GmCgMotionEvent obtain() {
        // Pop: read the top slot, clear it so the array drops the reference, then move the pointer
        // down; with an empty pool, a fresh event is created.
        if (poolPointer >= 0) {
            GmCgMotionEvent event = pool[poolPointer];
            pool[poolPointer] = null;
            poolPointer--;
            return event;
        }
        return new GmCgMotionEvent();
    }

    public float getAxisRZ() {
        return pAxisRZ;
    }

    public float getAxisX() {
        return pAxisX;
    }

    public float getAxisY() {
        return pAxisY;
    }

    public float getAxisZ() {
        return pAxisZ;
    }

    public int getDeviceId() {
        return pDeviceId;
    }

    public GmCgInputDeviceSource getDeviceSource() {
        return pDeviceSource;
    }

    public int getMotionAction() {
        return pMotionAction;
    }

    public int getMotionButtonType() {
        return pMotionButtonType;
    }

    public float getOffsetX() {
        return pOffsetX;
    }

    public float getOffsetY() {
        return pOffsetY;
    }

    public int getSource() {
        return pSource;
    }

    public int getWheelDelta() {
        return pWheelDelta;
    }

    public void recycle() {
        // With 20 events already pooled, the call does nothing and the event is not kept; for
        // example, poolPointer 19 fails the 19 < 19 test.
        if (poolPointer < (POOL_SIZE - 1)) {
            poolPointer++;
            clearState();
            pool[poolPointer] = this;
        }
    }

    /**
     * Private, so events come only from obtain or Builder.
     */
    private GmCgMotionEvent() {
    }

    public static class Builder {

        private final GmCgMotionEvent event;

        public Builder() {
            // Fields not set on this builder read as 0, 0F or null, whether the event is new or
            // recycled.
            event = obtain();
        }

        /**
         * Returns the same object on each call rather than a copy.
         */
        public GmCgMotionEvent build() {
            return event;
        }

        public Builder setAxisRZ(float axisRZ) {
            event.pAxisRZ = axisRZ;
            return this;
        }

        public Builder setAxisX(float axisX) {
            event.pAxisX = axisX;
            return this;
        }

        public Builder setAxisY(float axisY) {
            event.pAxisY = axisY;
            return this;
        }

        public Builder setAxisZ(float axisZ) {
            event.pAxisZ = axisZ;
            return this;
        }

        public Builder setDeviceId(int deviceId) {
            event.pDeviceId = deviceId;
            return this;
        }

        public Builder setDeviceSource(GmCgInputDeviceSource deviceSource) {
            event.pDeviceSource = deviceSource;
            return this;
        }

        public Builder setMotionAction(@GmCgMotionActionType int motionAction) {
            event.pMotionAction = motionAction;
            return this;
        }

        public Builder setMotionButtonType(@GmCgMotionButtonType int motionButtonType) {
            event.pMotionButtonType = motionButtonType;
            return this;
        }

        public Builder setOffsetX(float offsetX) {
            event.pOffsetX = offsetX;
            return this;
        }

        public Builder setOffsetY(float offsetY) {
            event.pOffsetY = offsetY;
            return this;
        }

        public Builder setSource(int source) {
            event.pSource = source;
            return this;
        }

        public Builder setWheelDelta(int wheelDelta) {
            event.pWheelDelta = wheelDelta;
            return this;
        }

    }

}
